/*
 * Adapts the sticky-header scroll-view fragment to web content. A subclass supplies a WebView
 * through createWebView. The final createView wraps that WebView in a NestingWebViewScrollView,
 * returns the wrapper as the fragment's scroll view, and keeps the WebView for getWebView.
 */
package com.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.library.scroll.NestingWebViewScrollView;

public abstract class StickHeaderWebViewFragment extends StickHeaderScrollViewFragment {
    WebView webView;
    int layoutId;

    public StickHeaderWebViewFragment() {
    }

    public StickHeaderWebViewFragment(int layoutId){
        this.layoutId = layoutId;
    }

    /**
     * Final, so subclasses cannot skip the wrapping; getWebView returns null until this method has
     * run.
     */
    public final ScrollView createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        webView =createWebView(inflater,container,savedInstanceState);
        NestingWebViewScrollView scrollView = new NestingWebViewScrollView(getActivity());
        scrollView.addView(webView);
        return scrollView;
    }

    public WebView getWebView() {
        return webView;
    }

    public abstract WebView createWebView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


}
