/*
 * Shows a full-screen, focusable hint popup whose image is chosen by a position code. mPopupWindow
 * is the only shared state: show builds a new PopupWindow each time and stores it, and hide
 * dismisses and clears it. Tapping the image or touching outside the popup both go through hide.
 */
package com.galveto.maitian.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galveto.maitian.R;

/**
 * Full-screen hint overlay with only one window at a time. A new one can be shown only after
 * the previous one is dismissed.
 */
public class WindowKnow implements View.OnClickListener {
    private Context mContext = null;
    /**
     * Null when no popup has been built, after hide(), or after show() fails.
     */
    private volatile PopupWindow mPopupWindow = null;
    private ImageView know;

    public interface onItemClickListener {
        void onItemClick(int position);

    }

    public WindowKnow(Context context) {
        this.mContext = context;
    }

    /**
     * Affects only the popup currently held; before show() or after hide() this does nothing.
     * Because each show() builds a new PopupWindow, the listener has to be set after show()
     * returns.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        if (mPopupWindow != null) {
            mPopupWindow.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Returns null if a window is already showing. The context must be an Activity: otherwise the cast
     * throws and the exception is caught.
     */
    public PopupWindow show(View view, int positon) {
        if (mPopupWindow != null && mPopupWindow.isShowing())
            return null;
        try {
            final View cView = ((Activity) this.mContext).getLayoutInflater().inflate(R.layout.window_know, null);
            // Only used by position 1, which gives it a half-transparent black background.
            RelativeLayout pop_view_root = (RelativeLayout) cView.findViewById(R.id.show_background);
            // 绑定事件
            know = (ImageView) cView.findViewById(R.id.know);
            know.setOnClickListener(this);

            // Fills the window in both directions and is focusable, so it takes input while shown.
            mPopupWindow = new PopupWindow(cView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    true);
            // A background drawable lets the popup handle outside touches and back presses on
            // older platforms.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // Outside touches are consumed and routed to hide(), which also clears the stored
            // reference; any other event returns false and reaches the content views.
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 关闭弹出窗口
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        hide();
                        return true;
                    }

                    return false;
                }
            });
            // Position 1 shows the matching hint with horizontal padding and a dimmed background,
            // 2 the VIP hint and 3 the map hint; any other value keeps the image defined in the
            // layout.
            switch (positon) {
                case 1:
                    know.setImageResource(R.drawable.know_matching);
                    know.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin),0,mContext.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin),0);
                    pop_view_root.setBackgroundColor(mContext.getResources().getColor(R.color.black_50));
                    break;
                case 2:
                    know.setImageResource(R.drawable.know_vip);
                    break;
                case 3:
                    know.setImageResource(R.drawable.know_map);
                    break;
            }

            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            // On failure the reference is reset, so the caller receives null, just as when a popup
            // is already showing.
            e.printStackTrace();
            mPopupWindow = null;
        }
        return mPopupWindow;
    }

    public void hide() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            // show() checks this reference and whether its window is still showing, so the
            // reference is cleared here.
            mPopupWindow = null;
        }
    }

    /**
     * For the know view, hide() runs inside the switch and again after it; the second call finds a
     * null reference and does nothing. Any other clicked view is also closed by the trailing
     * hide().
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.know:
                hide();
                break;
        }
        hide();
    }

}
