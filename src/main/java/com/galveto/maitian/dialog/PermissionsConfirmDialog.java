/*
 * Shows a centred consent dialog with a title, a body that may carry clickable links, and three
 * actions: agree, basic services and exit. Button handlers are attached only in
 * setOnClickListener, so without it the three actions do nothing. Once attached, each click calls
 * its callback and then dismisses. The exit action and its divider can be hidden together, and
 * show widens the dialog and darkens the screen behind it.
 */
package com.galveto.maitian.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.util.DensityUtil;

/**
 * 统一的权限成功提示
 */
public class PermissionsConfirmDialog extends BaseDialog implements View.OnClickListener{


    private TextView tv_tip, tv_content, tv_agree;
    private TextView tv_base, tv_exit;
    private View v_exit_line;
    private OnButtonClickListener listener;
    private Context context;

    public PermissionsConfirmDialog(Context context) {
        super(context, R.style.SimpleDialog);
        this.context = context;
        View v = View.inflate(context, R.layout.dialog_permissions_confirm, null);
        setContentView(v);
        initView(v);
    }

    private void initView(View v) {
        tv_tip = (TextView) v.findViewById(R.id.tv_tip);
        tv_content = (TextView) v.findViewById(R.id.tv_content);
        tv_base = (TextView) v.findViewById(R.id.tv_base);
        tv_agree = (TextView) v.findViewById(R.id.tv_agree);
        // The divider is looked up by the tv_exit_line id but kept as a plain View.
        v_exit_line = v.findViewById(R.id.tv_exit_line);
        tv_exit = (TextView) v.findViewById(R.id.tv_exit);
    }

    public PermissionsConfirmDialog setTipTitle(String tab) {
        tv_tip.setText(tab);
        return this;
    }
    public PermissionsConfirmDialog setTipTitleSize(float textSize) {
        tv_tip.setTextSize(textSize);
        return this;
    }
    public PermissionsConfirmDialog setTitleGravity(int gravity) {
        tv_tip.setGravity(gravity);
        return this;
    }

    public PermissionsConfirmDialog setButtonText(String agreeText, String baseText, String exitText) {
        tv_agree.setText(agreeText);
        tv_base.setText(baseText);
        tv_exit.setText(exitText);
        return this;
    }

    /**
     * Java picks this overload for String arguments, so link handling is not switched on here.
     */
    public PermissionsConfirmDialog setContent(String err, int visible) {
        tv_content.setVisibility(visible);
        tv_content.setText(err);
        return this;
    }
    public PermissionsConfirmDialog setContent(CharSequence err) {
        // The CharSequence argument resolves to the CharSequence overload below, so the body
        // becomes visible and its links respond.
        setContent(err, View.VISIBLE);
        return this;
    }
    public PermissionsConfirmDialog setContent(CharSequence err, int visible) {
        tv_content.setVisibility(visible);
        tv_content.setText(err);
        // LinkMovementMethod lets clickable spans in the text receive taps; the transparent
        // highlight stops a tapped link staying coloured.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        //消除点击后的选中颜色的恢复
        tv_content.setHighlightColor(Color.TRANSPARENT);
        return this;
    }

    /**
     * Hides or shows the exit action and its divider line together; returns void, so it cannot be
     * chained.
     */
    public void setExitVisibility(int visible) {
        tv_exit.setVisibility(visible);
        v_exit_line.setVisibility(visible);
    }

    public PermissionsConfirmDialog setOnClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        tv_agree.setOnClickListener(this);
        tv_base.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        return this;
    }

    public interface OnButtonClickListener {
        void onAgreeClick();
        void onBaseServicesClick();
        void onExitClick();
    }


    @Override
    public void onClick(View v) {
        // Each branch calls its callback before dismissing, so the callback sees the dialog still
        // showing.
        if(v.getId() == R.id.tv_agree) {
            listener.onAgreeClick();
            dismiss();
        } else if (v.getId() == R.id.tv_base) {
            listener.onBaseServicesClick();
            dismiss();
        } else if (v.getId() == R.id.tv_exit) {
            listener.onExitClick();
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // dialog弹出这种效果
        wl.width = DensityUtil.getScreenSize(context).x - DensityUtil.dp2px(context,60);
        // 0.7 on the 0 (no dimming) to 1 (fully dark) scale darkens what lies behind the dialog.
        wl.dimAmount = 0.7f;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(wl);

    }

}
