/*
 * Builds a waiting dialog entirely in code: a dark rounded panel stacks a spinner, a title line
 * and a progress line. The window background is made transparent so only the panel shows. Callers
 * update the two text lines through setTitle and setProgress at any time after construction.
 */
package com.galveto.maitian.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * H5资源更新时的等待框：转圈、标题（如“资源更新中”）和下载进度文字；不能用返回键关闭。
 */
public class H5LoadingDialog extends BaseDialog {

    private final TextView tvTitle;
    private final TextView tvProgress;

    public H5LoadingDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 20dp to pixels; for example, density 2.0 gives 40px of padding and a 20px
        // corner radius.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // ARGB colour for partly transparent black, so the white text stands out while the screen
        // behind still shows faintly.
        bg.setColor(0xcc000000);
        bg.setCornerRadius(pad / 2f);
        layout.setBackgroundDrawable(bg);
        layout.addView(new ProgressBar(context));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setGravity(Gravity.CENTER);
        tvProgress = new TextView(context);
        tvProgress.setTextColor(Color.WHITE);
        tvProgress.setGravity(Gravity.CENTER);
        layout.addView(tvTitle);
        layout.addView(tvProgress);
        setContentView(layout);
        // Guarded because getWindow may return null. The transparent window lets the panel's
        // rounded corners show instead of the theme's rectangular background.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The back key no longer dismisses it, so whoever shows the dialog must also dismiss it.
        setCancelable(false);
    }

    /**
     * Writes into the panel's own title line, not the window title, which FEATURE_NO_TITLE has
     * removed.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** 进度文字，如“35%”；空串时不显示进度 */
    public void setProgress(String progress) {
        tvProgress.setText(progress);
    }
}
