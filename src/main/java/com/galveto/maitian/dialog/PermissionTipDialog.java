/*
 * Shows the same title, text and one-or-two-button tip dialog as the general tip dialog, with its
 * own style and layout, and touches outside the window do not close it. Buttons are routed to
 * onClick at construction. Each click calls its listener without a null check and then dismisses,
 * so the listeners for the visible buttons must be set before show. show sizes the window with
 * this class's own dp2px.
 */
package com.galveto.maitian.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.util.DensityUtil;

/**
 * 通用的权限开启提示框
 */
public class PermissionTipDialog extends BaseDialog implements View.OnClickListener {


    private TextView tv_tip, tv_content, tv_second_content;
    private TextView btn_ok, btn_cancel, btnOkSingle;
    private LinearLayout layoutDoubleBtn;
    private OnBtnClickListener listener;
    private SingleClickListener singleListener;
    private Context context;

    public PermissionTipDialog(Context context) {
        super(context, R.style.mis_SimpleDialog);
        this.context = context;
        View v = View.inflate(context, R.layout.mis_dialog_tip, null);
        // Outside touches are ignored; the buttons and the back key can still close it.
        setCanceledOnTouchOutside(false);
        setContentView(v);
        initView(v);
    }

    private void initView(View v) {
        tv_tip = (TextView) v.findViewById(R.id.tv_tip);
        // Only tv_tip is looked up on v. The rest use Dialog.findViewById, which searches the
        // content view and so works only because setContentView ran before initView.
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btnOkSingle = (TextView) findViewById(R.id.btn_ok_single);
        layoutDoubleBtn = (LinearLayout) findViewById(R.id.layout_double_btn);
        tv_second_content = (TextView) findViewById(R.id.tv_second_content);
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        btnOkSingle.setOnClickListener(this);
    }

    public PermissionTipDialog setTipTitle(String tab) {
        tv_tip.setText(tab);
        return this;
    }

    public PermissionTipDialog setTitleGravity(int gravity) {
        tv_tip.setGravity(gravity);
        return this;
    }

    public PermissionTipDialog setLeftRightText(String left, String right) {
        btn_cancel.setText(left);
        btn_ok.setText(right);
        return this;
    }

    public PermissionTipDialog setSingleText(String text) {
        btnOkSingle.setText(text);
        return this;
    }

    public PermissionTipDialog setContent(String err, int visible) {
        tv_content.setVisibility(visible);
        tv_content.setText(err);
        return this;
    }

    public PermissionTipDialog setContent(CharSequence err, int visible) {
        tv_content.setVisibility(visible);
        tv_content.setText(err);
        return this;
    }

    public PermissionTipDialog setupLoadInfo(String data) {
        tv_second_content.setVisibility(View.VISIBLE);
        tv_second_content.setText(data);
        return this;
    }

    public PermissionTipDialog setOnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        return this;
    }

    public PermissionTipDialog setOnSingleClickListener(SingleClickListener listener) {
        this.singleListener = listener;
        btnOkSingle.setOnClickListener(this);
        btnOkSingle.setVisibility(View.VISIBLE);
        // Hides the two-button row so only the single button remains.
        layoutDoubleBtn.setVisibility(View.GONE);
        return this;
    }

    public interface OnBtnClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    public interface SingleClickListener {
        void singleClick();
    }


    @Override
    public void onClick(View v) {
        // Ids are checked in turn; each branch notifies its listener, then dismisses.
        if (v.getId() == R.id.btn_cancel) {
            listener.onLeftBtnClick();
            dismiss();
        } else if (v.getId() == R.id.btn_ok) {
            listener.onRightBtnClick();
            dismiss();
        } else if (v.getId() == R.id.btn_ok_single) {
            singleListener.singleClick();
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // dialog弹出这种效果
        wl.width = DensityUtil.getScreenSize(context).x - dp2px(context, 60);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(wl);

    }

    public int dp2px(Context context, float dipValue) {
        // applyDimension multiplies by the display density and the cast truncates, e.g. 60dp at
        // density 1.33 is 79.8, giving 79.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }
}
