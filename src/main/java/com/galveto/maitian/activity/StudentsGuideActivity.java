/*
 * Shows a guide web page for the school id passed in the intent, with the native title bar hidden.
 * initView configures the WebView, then initText installs the client, exposes JavaScriptObject as
 * "mtapp" and loads a URL built from the server, the current city code and value, and the school
 * id. The page can close the screen either by navigating to the exact history-back javascript URL
 * or by calling mtapp.goback(). The back key and onBack walk through web history before finishing.
 */
package com.galveto.maitian.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.HttpClientConfig;

public class StudentsGuideActivity extends HFBaseActivity {
	private WebView mWebView;
	private String schoolId;
	@Override
	public void initView() {
		title_rl.setVisibility(View.GONE);
		// May be null if the extra is missing; it is appended to the query as is.
		schoolId = getIntent().getStringExtra("schoolId");
		mWebView = (WebView) findViewById(R.id.webview_app);
		// 设置WebView默认编码
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);          //支持缩放
		mWebView.getSettings().setBuiltInZoomControls(true);  //启用内置缩放装置
		mWebView.getSettings().setUseWideViewPort(true);      //使用宽视口
		mWebView.requestFocusFromTouch();
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.getSettings().setLoadWithOverviewMode(true);   //自适应屏幕
		initText();
	}
	
	//加载html网页
	private void initText() {
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Exact string match only; every other URL returns false, so the WebView loads it
				// itself inside this screen.
				if (url.equals("javascript:history.go(-1);")) {
					finish();
					return true;
				}
				return false;
			}
			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}
		});
		// Registered before loadUrl so the interface is present when the first page runs its
		// scripts.
		mWebView.addJavascriptInterface(new JavaScriptObject(), "mtapp");
		final String url = HttpClientConfig.SERVER+"Regulations/RegulationsView?AreaKey="+Constants.CITY_CODE_CURRENT+"&AreaValue="+Constants.CITY_VALUE_CURRENT+"&SchoolId="+schoolId;
		mWebView.loadUrl(url);
	}
	
	public class JavaScriptObject {
		@JavascriptInterface
		public void goback() {
			finish();
		}
	}
	
	@Override
	public int layoutResID() {
		return R.layout.item_students_guide;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key while there is web history; at the first page it falls through to
		// the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBack() {
		// Same rule for the navigation bar's back action: go back in the page, or close when there
		// is no history left.
		if(mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}
	
}
