/*
 * Shows a server-hosted permission page in a WebView and lets that page close the screen through a
 * JavaScript bridge named "mtapp". initView builds the URL from two HttpClientConfig constants.
 * When offline it shows the empty view and stops. Otherwise it configures the WebView, installs
 * its clients and loads the page. The page calls agreement or disAgreement, and both store
 * "isPower2" as false, open WelcomeActivity and finish. goback, the back key and onBack walk back
 * through WebView history before finishing.
 */
package com.galveto.maitian.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;

/**
 * 
 * Description: 网页加载界面
 */
public class PrivacyPrivilegesSelectWebAvtivity extends BaseActivity {
	/**
	 * Assigned in initView before any early return, so onKeyDown, onBack and the bridge can
	 * dereference it.
	 */
	private WebView mWebView;
	private LinearLayout emptyView;
	private String targetUrl = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
           super.onCreate(savedInstanceState);
          
           initView();
      
    } 

	public void initView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		emptyView = (LinearLayout) this.findViewById(R.id.empty_view);
		mWebView = (WebView) findViewById(R.id.webview);
		// Concatenating two nulls gives "nullnull", so the empty check below is true only when
		// both constants are empty strings.
		targetUrl = HttpClientConfig.BJ_SERVER_URL + HttpClientConfig.USER_PERMISSIOM_URL;
		if (TextUtils.isEmpty(targetUrl)){
			finish();
			return;
		}
		// When offline, setView returns true and the WebView is never configured or loaded, so
		// only the empty view is shown.
		if (setView()) return;
		initWebView();
		setWebViewTitle();
		mWebView.loadUrl(targetUrl);
		
	}

	private boolean setView() {
		if (!MyNetUtils.isConnected(context, 0)) {
			emptyView.setVisibility(View.VISIBLE);
			return true;
		}
		emptyView.setVisibility(View.GONE);
		return false;
	}

	/**
	 * Runs after initWebView, so this chrome client replaces the one installed there. Its title
	 * callback only posts an emptiness test to the UI thread and updates no view.
	 */
	private void setWebViewTitle() {
		
		WebChromeClient webChromeClient = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, final String title) {
				super.onReceivedTitle(view, title);
				PrivacyPrivilegesSelectWebAvtivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						TextUtils.isEmpty(title);
					}
				});
			}
		};
		mWebView.setWebChromeClient(webChromeClient);
	}

	@SuppressLint("JavascriptInterface")
	@SuppressWarnings("deprecation")
	private void initWebView() {
		// Any exception while applying settings is printed and swallowed, and the clients below
		// are still installed.
		try {
			mWebView.getSettings().setDefaultTextEncodingName("utf-8");// 设置默认为utf-8
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setBlockNetworkImage(false);// 解决图片不显示
			mWebView.getSettings().setSupportZoom(false); // 是否支持手势缩放
			mWebView.getSettings().setBuiltInZoomControls(true); // 是否需要控制缩放按钮
			mWebView.getSettings().setUseWideViewPort(false);
			mWebView.requestFocusFromTouch();
			mWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			mWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

			// Exposes a JavaScriptObject to page scripts as window.mtapp; only its
			// @JavascriptInterface methods are callable from the page.
			mWebView.addJavascriptInterface(new JavaScriptObject(), "mtapp");

			// setMixedContentMode exists only from Lollipop; compatibility mode lets an https page
			// load some http content.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);// 混合内容兼容模式
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		WebChromeClient webChromeClient = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		};

		mWebView.setWebChromeClient(webChromeClient);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The page's back link arrives as a navigation and closes the screen instead of
				// being loaded.
				if (url.equals("javascript:history.go(-1);")) {
					finish();
					return true;
				}
				// 如果是http协议跳转
				if (url.startsWith("http:") || url.startsWith("https:")) {
					return false;
				}
				// Other schemes go to the system. If no app handles them, the exception is printed
				// and the load is still cancelled.
				try {
					// 其它协议跳转
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, final String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancels the load on any certificate error, so such pages never display.
				handler.cancel();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps through WebView history first, and default handling happens only when
		// there is none.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	@Override
	public void onBack() {

		if (mWebView.canGoBack()) {
			mWebView.goBack();// 返回上一页面

		} else {
			finish();// 关闭页面
		}


	}

	@Override
	protected int getContentViewResId() {
		return R.layout.act_prvacy_privileges_select_web;
	}
	public class JavaScriptObject {

		@JavascriptInterface
		public void goback() {
			// Bridge methods run off the UI thread, so the WebView calls are posted to it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mWebView.canGoBack()) {

						mWebView.goBack();

					} else {

						finish();
					}

				}
			});

		}

		@JavascriptInterface
		public void disAgreement(String[] ret) {

			// The flag is written before WelcomeActivity starts and this screen finishes.
			new MyPerference(context).saveBoolean("isPower2", false);

			Log.d("AAAAAAAAAAAAAAA", "权限");

			startActivity(new Intent(PrivacyPrivilegesSelectWebAvtivity.this, WelcomeActivity.class));

			finish();
		}

		@JavascriptInterface
		public void agreement(String[] ret) {

			// Same effect as disAgreement: the same false flag, the same next screen.
			new MyPerference(context).saveBoolean("isPower2", false);

			Log.d("AAAAAAAAAAAAAAA", "权限");

			startActivity(new Intent(PrivacyPrivilegesSelectWebAvtivity.this, WelcomeActivity.class));

			finish();
		}




	}
}
