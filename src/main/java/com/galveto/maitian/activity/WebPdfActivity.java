/*
 * Shows one page, given as the "targetUrl" intent extra, in a WebView and titles the navigation
 * bar from that page once it loads. initView checks the extra and the network, then sets up the
 * WebView, installs the title handler and loads the URL. setWebViewTitle must run after
 * initWebView, because each installs a chrome client and the later one replaces the earlier. Back
 * presses step back through the WebView history before the activity closes.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.util.MyNetUtils;

public class WebPdfActivity extends HFBaseActivity {
	private LinearLayout emptyView;
	private WebView mWebView;
	/**
	 * Starts empty and is replaced in initView by the intent extra, which may be null.
	 */
	private String targetUrl = "";

	@Override
	public void initView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		// The title stays blank until the page reports its own through the chrome client.
		initNavigationBar("");
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		mWebView = (WebView) findViewById(R.id.webview);
		targetUrl = getIntent().getStringExtra("targetUrl");
		// With a missing or empty URL there is nothing to show, so the activity closes before the
		// WebView is touched.
		if (TextUtils.isEmpty(targetUrl)) {
			finish();
			return;
		}
		
		// When offline, the empty view is shown and the WebView is neither set up nor loaded.
		if (setView()) {return;}
		initWebView();
		setWebViewTitle();
		mWebView.loadUrl(targetUrl);
	}
	
	/**
	 * Returns true when there is no connection, after setting the empty view to match, so the
	 * caller can stop early.
	 */
	private boolean setView() {
		if (!MyNetUtils.isConnected(context, 0)) {
			emptyView.setVisibility(View.VISIBLE);
			return true;
		}else {
			emptyView.setVisibility(View.GONE);
			return false;
		}
	}
	
	private void setWebViewTitle()
    {
        WebChromeClient webChromeClient = new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, final String title)
            {
                super.onReceivedTitle(view, title);
                // Posts the update to the UI thread, and an empty title is ignored so the bar
                // keeps its previous text.
                WebPdfActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!TextUtils.isEmpty(title))
                        initNavigationBar(title);
                    }
                });
            }
        };
        // A WebView holds one chrome client at a time, so this one replaces the client set in
        // initWebView.
        this.mWebView.setWebChromeClient(webChromeClient);
    }
	private void initWebView() {
		// A failure while applying settings is printed, and setup carries on with the clients
		// below.
		try {
			WebSettings settings = mWebView.getSettings();
			settings.setDefaultTextEncodingName("utf-8");
			settings.setJavaScriptEnabled(true);
			settings.setBlockNetworkImage(false);
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			settings.setUseWideViewPort(true);
			mWebView.requestFocusFromTouch();
			// A wide viewport with overview mode opens the page zoomed out to fit the screen
			// width.
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);		
			settings.setLoadWithOverviewMode(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Mixed content mode exists only from Lollipop on, and here it lets HTTP resources
				// load inside HTTPS pages.
				mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		WebChromeClient webChromeClient = new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title2) {
				super.onReceivedTitle(view, title2);
			}
		};
		mWebView.setWebChromeClient(webChromeClient);
		
		WebViewClient webViewClient = new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link that equals exactly this script string is treated as a request to leave,
				// so it closes the activity and is not loaded.
				if (url.equals("javascript:history.go(-1);")) {
					finish();
					return true;
				}
				// 如果是http或https请求则进入webview加载，其它交由本地处理
				if (!url.startsWith("http:") && !url.startsWith("https:")) {
					// Non-web schemes go to whatever app handles ACTION_VIEW. If none can, the
					// exception is printed and the WebView still does not load the link.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
				return false;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			
			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}
			
			@Override
			public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
				// Cancelling stops the load on any certificate error.
				handler.cancel();
			}
		};
		mWebView.setWebViewClient(webViewClient);

	}

	/** 点击回退按钮 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key first walks the WebView history, and the default handling runs
		// only when there is no history left.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBack() {
		// The navigation bar's back button matches the hardware key: it goes back in history, or
		// closes when there is none.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		}else {
			finish();
		}
	}

	@Override
	public int layoutResID() {
		return R.layout.act_web_bj_rent_pdf;
	}
}
