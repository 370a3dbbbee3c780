/*
 * Shows store details (image, name, address, distance, plus two tappable rows) in a full-width
 * popup that callers fill and wire up through the getters and setters. The constructor inflates
 * the layout, looks up each child view and wraps the result in a PopupWindow with a transparent
 * background. showAsDropDown places the popup relative to a parent view, choosing the placement by
 * platform level. Every dismissal, whether from an outside touch or from dissmiss(), runs
 * onDismiss, which reports it through the listener's cancel callback.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.util.ViewUtils;

/**
 * 门店信息pop窗口。
 */

public class StorePopWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    /**
     * Filled in the constructor from the inflated layout; a setter replaces only this reference,
     * not the view already inside the popup content.
     */
    ImageView pop_store_iv;
    TextView pop_store_name_tv;
    TextView pop_store_address_tv;
    TextView pop_store_distance_tv;

    /**
     * Clickable rows whose click handling is attached by the caller through the getters.
     */
    RelativeLayout pop_store_gowhere_rl;
    RelativeLayout pop_store_phone_rl;

    public RelativeLayout getPop_store_gowhere_rl() {
        return pop_store_gowhere_rl;
    }

    public void setPop_store_gowhere_rl(RelativeLayout pop_store_gowhere_rl) {
        this.pop_store_gowhere_rl = pop_store_gowhere_rl;
    }

    public RelativeLayout getPop_store_phone_rl() {
        return pop_store_phone_rl;
    }

    public void setPop_store_phone_rl(RelativeLayout pop_store_phone_rl) {
        this.pop_store_phone_rl = pop_store_phone_rl;
    }

    public TextView getPop_store_address_tv() {
        return pop_store_address_tv;
    }

    public void setPop_store_address_tv(TextView pop_store_address_tv) {
        this.pop_store_address_tv = pop_store_address_tv;
    }

    public TextView getPop_store_distance_tv() {
        return pop_store_distance_tv;
    }

    public void setPop_store_distance_tv(TextView pop_store_distance_tv) {
        this.pop_store_distance_tv = pop_store_distance_tv;
    }

    public TextView getPop_store_name_tv() {
        return pop_store_name_tv;
    }

    public void setPop_store_name_tv(TextView pop_store_name_tv) {
        this.pop_store_name_tv = pop_store_name_tv;
    }

    public ImageView getPop_store_iv() {
        return pop_store_iv;
    }

    public void setPop_store_iv(ImageView pop_store_iv) {
        this.pop_store_iv = pop_store_iv;
    }

    private PopupWindow popupWindow;
    private Context context;

    int count = 1;

    public StorePopWindow(Context context) {
        this.context = context;
        // Inflated with a null root, so the popup's own width and height (set below) decide its
        // size rather than a parent.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.pop_store, null);
        pop_store_iv = (ImageView) contentView.findViewById(R.id.pop_store_iv);
        pop_store_name_tv = (TextView) contentView.findViewById(R.id.pop_store_name_tv);
        pop_store_address_tv = (TextView) contentView
                .findViewById(R.id.pop_store_address_tv);
        pop_store_distance_tv = (TextView) contentView
                .findViewById(R.id.pop_store_distance_tv);

        pop_store_gowhere_rl = (RelativeLayout) contentView.findViewById(R.id.pop_store_gowhere_rl);

        pop_store_phone_rl = (RelativeLayout) contentView.findViewById(R.id.pop_store_phone_rl);
        // 创建PopupWindow实例,宽度铺满,高度自适应
        popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // A non-null background lets PopupWindow handle outside touches and back presses on older
        // platforms; the colour is fully transparent so only the layout draws.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOnDismissListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    /**
     * Runs after the popup closes for any reason, so onClickCanclePop also fires for closes
     * started by dissmiss(), not only for user cancels.
     */
    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onClickCanclePop();

        }
        this.dissmiss();
    }

    /**
     * Below API 24 the popup is pinned to the bottom of the window. From 24 on, its content is
     * measured at the parent's exact width with unbounded height, then placed with top gravity at
     * y = parent height - popup height + 25dp; e.g. parent 1800px, popup 400px, density 3 gives
     * 1800 - 400 + 75 = 1475px from the top.
     */
    public void showAsDropDown(View parent) {
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            View contentView = popupWindow.getContentView();
            contentView.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            int height1 = contentView.getMeasuredHeight();
            popupWindow.showAtLocation(parent, Gravity.TOP, 0,
                    parent.getMeasuredHeight() - height1 + ViewUtils.dip2px(context, 25.0F));
        }

        // These flags change after the popup is already shown, so update() is needed to apply them
        // to the live window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * Callback target for this popup; onClickCanclePop is invoked from onDismiss each time the
     * popup closes.
     */
    public interface OnItemClickListener {
        public void onClickOKPop(int num);

        public void onClickCanclePop();
    }

    /**
     * Closing here also routes through onDismiss, which notifies the listener.
     */
    public void dissmiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

        }
    }
}
