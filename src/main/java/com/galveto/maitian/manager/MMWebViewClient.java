/*
 * Decides per navigation whether the WebView loads a URL itself or hands it to another app, and
 * reports the page title and finish to an optional callback when a page completes.
 */
package com.galveto.maitian.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * H5页面的WebViewClient：网页在本WebView中打开，电话、短信、邮件等交给系统；加载完成时回调标题
 */
public class MMWebViewClient extends WebViewClient {

    public interface WebViewClientCallback {
        void setTitle(String title);

        void onPageFinished(WebView view, String url);
    }

    private final Context context;
    private final WebViewClientCallback callback;

    public MMWebViewClient(Context context, WebViewClientCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Newer WebViews call this overload, older ones the String version; both share handleUrl.
        return handleUrl(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(Uri.parse(url));
    }

    private boolean handleUrl(Uri uri) {
        String scheme = uri.getScheme();
        // A missing scheme or a web, file, data, about or javascript scheme returns false, letting
        // the WebView load it; anything else, such as tel or mailto, goes to the system.
        if (scheme == null || "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)
                || "about".equals(scheme) || "javascript".equals(scheme) || "data".equals(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // True even when no app can open it, so the WebView does not try to load a scheme it
        // cannot show.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) {
            callback.setTitle(view.getTitle());
            callback.onPageFinished(view, url);
        }
    }
}
