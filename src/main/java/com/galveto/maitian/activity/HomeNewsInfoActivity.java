/*
 * Displays a web page whose URL comes from an intent extra, closing at once if the URL is empty.
 * Title and description extras replace defaults and feed both the navigation bar and a share
 * popup. A JavaScript bridge named "mtapp" lets the page call jumpPage to open a house-list screen
 * with the link's query string. Both the hardware back key and onBack step back through WebView
 * history before leaving the screen.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.view.SharePopupWindow;

public class HomeNewsInfoActivity extends HFBaseActivity {

	private WebView mWebView;
	private String url;
	/**
	 * Defaults kept when the title or description extras are empty; both are used in the share
	 * popup.
	 */
	private String newsTitle = "示例资讯";
	private String newsDescription = "示例资讯";
	
	/**广告页链接关键字*/
	public static String AD_INFO = "ad_info";
	
	@Override
	public int layoutResID() {
		return R.layout.baiduapp;
	}

	@Override
	public void initView() {	
		getRightImg(R.drawable.message_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareHouseInfo();
			}
		});
		
		mWebView =  (WebView) findViewById(R.id.webview_app);
		// JavaScript must be on for page scripts to reach the mtapp bridge registered below.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDisplayZoomControls(false);
		// Wide viewport together with overview mode makes pages fit the screen width when they
		// first load.
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		
		// setMixedContentMode only exists from API 21, so older devices skip it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { 
			 mWebView.getSettings().setMixedContentMode( 
			 WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 5.0以上https页面中的http混合内容使用兼容模式(5.0以下默认允许，5.0+默认禁止) 
		}

		
		// Registered before loadUrl so scripts on the first page can already call mtapp.jumpPage.
		mWebView.addJavascriptInterface(new JavaScriptObject(),"mtapp");
		url = getIntent().getStringExtra(Constants.HOME_NEWS_INFO);
		if(!TextUtils.isEmpty(getIntent().getStringExtra(Constants.HOME_NEWS_TITLE))){
			newsTitle =  getIntent().getStringExtra(Constants.HOME_NEWS_TITLE);
		}
		if(!TextUtils.isEmpty(getIntent().getStringExtra(Constants.HOME_NEWS_DESCRIPTION))){
			newsDescription =  getIntent().getStringExtra(Constants.HOME_NEWS_DESCRIPTION);
		}
		// The navigation bar title is set only when there is a URL to show; otherwise the activity
		// finishes.
		if (!TextUtils.isEmpty(url)) {
			initNavigationBar(newsTitle);
			initText(url);
		}else{
			this.finish();
		}

		
	}
	
	private void initText(String url) {
		
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false lets this WebView load clicked links itself instead of
					// handing them to another app.
					return false;
			}
		});
		mWebView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks WebView history and only falls through to the default handling when
		// there is nothing to go back to.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBack() {
		// Same history-first behaviour as onKeyDown, applied when onBack is invoked.
		if(mWebView.canGoBack()){
			mWebView.goBack();
		}else{
			this.finish();
		}
	}

	private SharePopupWindow sharePopWindow ;
	private void shareHouseInfo() {
		
		// The popup is built once with the title, description and URL set in initView, and reused
		// on later taps.
		if (sharePopWindow == null)
			sharePopWindow = new SharePopupWindow(context, newsTitle, newsDescription, "", 
					R.drawable.maitian_logo, url,
					new SHARE_PLATFORM[]{
					SHARE_PLATFORM.WEIXIN, SHARE_PLATFORM.WEIXIN_CIRCLE,
					SHARE_PLATFORM.QQ,
					SHARE_PLATFORM.SINA
					});
		// Anchored to view at the bottom centre of the window.
		sharePopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * H5数据交互
	 */
	public class JavaScriptObject {
		/**
		 * Callable from page scripts as mtapp.jumpPage. When CITY_CODE_CURRENT equals BJ_CODE it
		 * opens LookHouseActivity with entry 241. Otherwise it opens
		 * FX_LookHouseSecAndVillActivity with entry 242 for paths containing "villalist" and 241
		 * for all others. For example, outside that city, "x/villalist?a=1" opens the villa list
		 * with SIFTING_BOUTIQUE "a=1". An empty path does nothing.
		 */
		@JavascriptInterface
		public void jumpPage(String path) {
			if (!TextUtils.isEmpty(path)) {

				if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {// 进入看房界面
					Intent mIntent = new Intent(context, LookHouseActivity.class);
					if (!TextUtils.isEmpty(path) && path.contains("?")) {
						// Everything after the first "?" is passed on as the filter string; a path
						// without "?" sends no filter.
						mIntent.putExtra("SIFTING_BOUTIQUE", path.substring(path.indexOf("?") + 1));
					}
					mIntent.putExtra("arg_entry", 241);
					context.startActivity(mIntent);
				} else {
					if (path.contains("villalist")) {// 别墅
						Intent mIntent = new Intent(context, FX_LookHouseSecAndVillActivity.class);
						if (!TextUtils.isEmpty(path) && path.contains("?")) {
							mIntent.putExtra("SIFTING_BOUTIQUE", path.substring(path.indexOf("?") + 1));
						}
						mIntent.putExtra("arg_entry", 242);
						context.startActivity(mIntent);
					} else {
						Intent mIntent = new Intent(context, FX_LookHouseSecAndVillActivity.class);
						if (!TextUtils.isEmpty(path) && path.contains("?")) {
							mIntent.putExtra("SIFTING_BOUTIQUE", path.substring(path.indexOf("?") + 1));
						}
						mIntent.putExtra("arg_entry", 241);

						context.startActivity(mIntent);
					}
				}
			}

		}
	}
}
