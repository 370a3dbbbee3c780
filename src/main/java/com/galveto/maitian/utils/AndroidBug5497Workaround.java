/*
 * Resizes an activity's content view so it stays above the soft keyboard. assistActivity builds an
 * instance that hangs a global layout listener on the first child of the android.R.id.content
 * frame, and that listener keeps the instance reachable, so the caller needs no reference. On each
 * layout pass possiblyResizeChildOfContent gets the visible height from computeUsableHeight. When
 * that height has changed, it writes it into the child's FrameLayout layout params and requests a
 * new layout. It must be called after the content view is set, or there is no child to attach to.
 */
package com.galveto.maitian.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 修复虚拟键盘弹出后页面布局显示错额的bug
 */
public class AndroidBug5497Workaround {


    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private View mChildOfContent;
    /**
     * Last height applied. It starts at 0, so the first layout pass always resizes, and comparing
     * against it stops the requestLayout call from causing endless resizes once the height holds
     * steady.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(final Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);

        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent(activity);
                    }
                });
        frameLayoutParams = (FrameLayout.LayoutParams)
                mChildOfContent.getLayoutParams();
    }

    /**
     * 重新布局页面
     *
     * @param activity 调用布局的页面
     */
    private void possiblyResizeChildOfContent(Activity activity) {
        int usableHeightNew = computeUsableHeight(activity);
        if (usableHeightNew != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNew;
            // A loss of more than a quarter of the root height is read as the keyboard being open.
            // Example: root 1920 and usable 1000 give a difference of 920, which is above 480;
            // usable 1850 gives 70, which is below it. Both branches set the height to
            // usableHeightNew.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘显示出来了
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘隐藏了
                frameLayoutParams.height = usableHeightNew;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNew;
        }
    }


    private int computeUsableHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;

        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // From API 19 the status bar height, taken as the top of the decor view's visible frame,
        // is added back. Example: frame top 60 and r spanning 60 to 1000 give 940 + 60 = 1000.
        if (Build.VERSION.SDK_INT >= 19) {
            //API大于19，其实高度等于屏幕高度-底部虚拟导航高度，其中r.bottom是指屏幕高度-底部导航虚拟栏的高度
            return (r.bottom - r.top) + statusBarHeight;
        } else {
            //API<=19 ，其实高度等于屏幕高度-statusBarHeight-底部虚拟导航高度,其中r.bottom是指屏幕高度-statusBarHeight-底部导航虚拟栏的高度
            return r.bottom - r.top;
        }
    }
}
