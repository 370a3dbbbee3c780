/*
 * Web page for a banner's internal link. It reads the HomeBannar passed under AD_INFO, titles the
 * bar with the banner's image name and loads its link in a WebView with JavaScript and DOM storage
 * enabled. Without a usable link the page closes, and without a network it shows the empty view
 * and loads nothing. The back key steps back through web history before leaving the page.
 */
package com.galveto.maitian.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.net.HomeBannerResponse;
import com.galveto.maitian.util.MyNetUtils;

/**
 * 广告（内部链接）页：用网页打开轮播图的链接，标题为广告名。
 * 调用方在AD_INFO里放入被点的HomeBannerResponse.HomeBannar。
 */
public class CommunityServiceActivity extends HFBaseActivity {

	public static final String AD_INFO = "ad_info";

	private WebView mWebView;

	@Override
	public void initView() {
		HomeBannerResponse.HomeBannar adInfo = (HomeBannerResponse.HomeBannar) getIntent().getSerializableExtra(AD_INFO);
		// A missing banner or empty link closes the page before any view setup, so mWebView stays
		// null.
		if (adInfo == null || TextUtils.isEmpty(adInfo.getLinkTo())) {
			finish();
			return;
		}
		// A null image name gives an empty title.
		initNavigationBar(adInfo.getImageName() == null ? "" : adInfo.getImageName());
		LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty_view);
		mWebView = (WebView) findViewById(R.id.webview);
		// When offline, the empty view is shown and the method returns before any settings or
		// loading, and this page never retries.
		if (!MyNetUtils.isConnected(context, 0)) {
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		emptyView.setVisibility(View.GONE);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// A wide viewport with overview mode lays pages out by their viewport width and zooms out
		// to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(adInfo.getLinkTo());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the web history first; with no history, or when the page closed before
		// loading, the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public int layoutResID() {
		// The layout must contain the empty_view and webview ids that initView looks up.
		return R.layout.act_web_bj_rent_pdf;
	}
}
