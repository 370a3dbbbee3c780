/*
 * Opens a server page in a WebView with the title bar hidden and JavaScript enabled. The path
 * comes from the targetUrl extra, or falls back to the agreement page, and is appended to the
 * server base URL. The page can close the activity by calling mtapp.goback() or by navigating to
 * javascript:history.go(-1). A load error shows the empty-data layout. Both the back key and
 * onBack walk back through the web history before finishing.
 */
package com.galveto.maitian.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.MyNetUtils;

public class FX_UserGuideActivity extends HFBaseActivity {

	private WebView mWebView;
	private LinearLayout fx_act_data_null;
	private String targetUrl = "";

	/**
	 * Registered under the name "mtapp" in initText, so page scripts can call goback() to close
	 * the activity.
	 */
	public class JavaScriptObject {
		@JavascriptInterface
		public void goback() {
			finish();
		}
	}

	@Override
	public void initView() {
		targetUrl = getIntent().getStringExtra("targetUrl");
		// A null or empty extra selects the default agreement page.
		if (!TextUtils.isEmpty(targetUrl)) {
			targetUrl = HttpClientConfig.BJ_SERVER_URL + targetUrl;
		} else {
			targetUrl = HttpClientConfig.BJ_SERVER_URL
					+ "banners/agreement.html";
		}
		fx_act_data_null = (LinearLayout) findViewById(R.id.fx_act_data_null);
		title_rl.setVisibility(View.GONE);
		mWebView = (WebView) findViewById(R.id.webview_user_agree);

		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		//设置支持JavaScript
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 设置可以支持缩放
		mWebView.getSettings().setSupportZoom(true);
		// 设置出现缩放工具
		mWebView.getSettings().setBuiltInZoomControls(true);
		//扩大比例的缩放
		mWebView.getSettings().setUseWideViewPort(true);
		// The cache mode is chosen once, from connectivity at creation. Offline, cached copies are
		// used even when stale.
		if (MyNetUtils.isConnected(context, 0)) {
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control决定是否从网络上取数据。
		} else {
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 没网，则从本地获取，即离线加载
		}
		mWebView.requestFocusFromTouch();
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		initText();
	}

	private void initText() {
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 当点击时进入到这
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

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The empty-data layout is only ever made visible in this class and stays shown
				// after an error.
				fx_act_data_null.setVisibility(View.VISIBLE);
			}
		});

		// JS调用Android方法
		mWebView.addJavascriptInterface(new JavaScriptObject(), "mtapp");
		mWebView.loadUrl(targetUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history first and only reaches the default handling
		// once there is nothing to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBack() {
		// Follows the same rule as the back key, but finishes directly instead of deferring to the
		// superclass.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		}else{
			finish();
		}
	}

	@Override
	public int layoutResID() {
		return R.layout.fx_user_agree;
	}
}
