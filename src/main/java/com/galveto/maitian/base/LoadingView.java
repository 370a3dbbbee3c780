/*
 * Full-size overlay that takes touches, because it is clickable, and shows an indeterminate
 * spinner in its centre. startAnimation and stopAnimation only show or hide the spinner, never the
 * overlay itself.
 */
package com.galveto.maitian.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 盖在页面上的加载视图：居中显示转动的进度圈
 */
public class LoadingView extends FrameLayout {

    private final ProgressBar progressBar;

    public LoadingView(Context context) {
        super(context);
        setClickable(true);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * 开始转动
     */
    public void startAnimation() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * 停止转动
     */
    public void stopAnimation() {
        progressBar.setVisibility(View.GONE);
    }
}
