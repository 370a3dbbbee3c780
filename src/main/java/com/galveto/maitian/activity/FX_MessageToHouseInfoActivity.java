/*
 * Shows a web page from the targetUrl extra in a WebView and routes the links it opens. Web links
 * stay in the view, links with vrflag=1 open WebVrActivity, the literal javascript history-back
 * URL closes the screen, and other schemes go to the system through ACTION_VIEW. When isNewHouse
 * is "1", the navigation bar title follows the page title. The back icon, the back key and onBack
 * all step back through WebView history before finishing, and a page script can also close the
 * screen through the mtapp goback bridge.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.handler.WebVrHandler;
import com.galveto.maitian.util.MyNetUtils;

public class FX_MessageToHouseInfoActivity extends HFBaseActivity {
	private TextView navigation_title;
	private WebView mWebView;
	private String targetUrl = "";
	private String areaKey;
	private String isNewHouse;// 新房标示
	private boolean isSiXin;
	private LinearLayout fx_act_data_null;
	private ImageView nav_back_iv;

	@Override
	public void initView() {
		navigation_title = (TextView) findViewById(R.id.navigation_title);
		isNewHouse = getIntent().getStringExtra("isNewHouse");
		targetUrl = getIntent().getStringExtra("targetUrl");
		areaKey = getIntent().getStringExtra("AreaKey");
		isSiXin = getIntent().getBooleanExtra("isSiXin", false);
		fx_act_data_null = (LinearLayout) findViewById(R.id.fx_act_data_null);
		nav_back_iv = (ImageView) findViewById(R.id.nav_back_iv);
		// The base class's title bar is hidden, and this layout's own navigation_title and
		// nav_back_iv take its place.
		title_rl.setVisibility(View.GONE);
		mWebView = (WebView) findViewById(R.id.webview_user_agree);
		// The settings are applied inside a try block, so a failure is printed and any settings
		// not yet reached keep their defaults while the page still loads.
		try {
			mWebView.getSettings().setDefaultTextEncodingName("utf-8");
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setBlockNetworkImage(false);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.requestFocusFromTouch();
			mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			// Android 5.0以上版本，https与http混合内容使用兼容模式
			if (Build.VERSION.SDK_INT >= 21) {
				WebSettings webSettings = mWebView.getSettings();
				// On API 21 and above, only passive http resources such as images may load inside https pages.
				webSettings.setMixedContentMode(mWebView.getSettings().MIXED_CONTENT_COMPATIBILITY_MODE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		initText();
		nav_back_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mWebView != null) {
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					} else {
						finish();
					}
				} else {
					finish();
				}
			}
		});
	}

	private void initText() {
		WebChromeClient webChromeClient = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, final String title) {
				super.onReceivedTitle(view, title);
				if ("1".equals(isNewHouse)) {
					runOnUiThread(new Runnable() {
						public void run() {
							navigation_title.setText(title);
						}
					});
				}
			}
		};
		mWebView.setWebChromeClient(webChromeClient);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// This is checked before any other rule, so the page's own history-back link
				// closes this screen instead of going to the system.
				if (url.equals("javascript:history.go(-1);")) {
					finish();
					return true;
				}
				
				// The VR check comes ahead of the http check, so even an http URL carrying
				// vrflag=1 opens WebVrActivity instead of loading here.
				if (!TextUtils.isEmpty(url) && url.contains("vrflag=1")) {
					startVrActivity(url);
					return true;
				}
				
				// Returning false lets the WebView load http and https pages itself.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					return false;
				}

				// Otherwise allow the OS to handle things like tel, mailto,
				// etc.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// True is returned even when no app handles the link, so the WebView never tries
				// to load an unknown scheme.
				return true;
			}

			@Override
			public void onPageFinished(final WebView view, final String url) {
				super.onPageFinished(view, url);
				if ("1".equals(isNewHouse)) {
					runOnUiThread(new Runnable() {
						public void run() {
							navigation_title.setText(view.getTitle());
						}
					});
				}
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the request, so a page with an invalid certificate
				// does not load.
				handler.cancel();
			}
		});
		// 拦截js
		mWebView.addJavascriptInterface(new JavaScriptObject(), "mtapp");
		// Without a connection, the empty-data view shows and targetUrl is never loaded; nothing
		// in this class retries later.
		if (!MyNetUtils.isConnected(context, 0)) {
			fx_act_data_null.setVisibility(View.VISIBLE);
		} else {
			fx_act_data_null.setVisibility(View.GONE);
			mWebView.loadUrl(targetUrl);
		}
	}
	
	/**
	 * 启动VR
	 * @param url
	 */
	private void startVrActivity(String url) {
		if (context != null && !TextUtils.isEmpty(url)) {
			Intent intent = new Intent(context, WebVrActivity.class);
			intent.putExtra("targetUrl", url);
			intent.putExtra("AreaKey", areaKey);
			// The launch is marked with the value vrFromMsg under KEY_FROM, and areaKey is passed
			// through as received.
			intent.putExtra(Constants.KEY_FROM, "vrFromMsg");
			context.startActivity(intent);
		}
	}

	public class JavaScriptObject {
		@JavascriptInterface
		public void goback() {
			finish();
		}
	}

	@Override
	public int layoutResID() {
		return R.layout.fx_mess_to_houseinfo;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		WebVrHandler mWebVrHandler = new WebVrHandler(context);
		mWebVrHandler.clearWebView(context, mWebView);
		super.onDestroy();
	}
	@Override
	public void onBack() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}
}
