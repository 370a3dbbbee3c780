package com.library.scroll;

import android.content.Context;
import android.widget.ScrollView;

/**
 * A ScrollView that holds one WebView. Measured without a height limit, the WebView takes the
 * whole height of its page, so the page scrolls here, as one with the header above it, instead of
 * inside the WebView.
 */
public class NestingWebViewScrollView extends ScrollView {

    public NestingWebViewScrollView(Context context) {
        super(context);
        setFillViewport(true);
    }
}
