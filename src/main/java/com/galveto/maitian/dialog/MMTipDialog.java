/*
 * Shows a centred tip dialog with a title, main text, an optional second line and either two
 * buttons or one. initView routes all three buttons to onClick. setOnSingleClickListener switches
 * to single-button mode by showing that button and hiding the two-button row. onClick calls the
 * matching listener without a null check and then dismisses, so the listener for whichever buttons
 * are visible must be set before show.
 */
package com.galveto.maitian.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.util.DensityUtil;

/**
 * 通用提示的dialog
 */
public class MMTipDialog extends BaseDialog implements View.OnClickListener{


    private TextView tv_tip, tv_content, tv_second_content;
    private TextView btn_ok, btn_cancel,btnOkSingle;
    private LinearLayout layoutDoubleBtn;
    private OnBtnClickListener listener;
    private SingleClickListener singleListener;
    private Context context;

    public MMTipDialog(Context context) {
        super(context, R.style.SimpleDialog);
        this.context = context;
        View v = View.inflate(context, R.layout.dialog_tip, null);
        setContentView(v);
        initView(v);
    }

    private void initView(View v) {
        tv_tip = (TextView) v.findViewById(R.id.tv_tip);
        tv_content = (TextView) v.findViewById(R.id.tv_content);
        btn_cancel = (TextView) v.findViewById(R.id.btn_cancel);
        btn_ok = (TextView) v.findViewById(R.id.btn_ok);
        btnOkSingle = (TextView) v.findViewById(R.id.btn_ok_single);
        layoutDoubleBtn = (LinearLayout) v.findViewById(R.id.layout_double_btn);
        tv_second_content = (TextView) v.findViewById(R.id.tv_second_content);
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        // Handlers are attached at construction; the listener setters later only swap the stored
        // callback.
        btnOkSingle.setOnClickListener(this);
    }

    public MMTipDialog setTipTitle(String tab) {
        tv_tip.setText(tab);
        return this;
    }
    public MMTipDialog setTitleGravity(int gravity) {
        tv_tip.setGravity(gravity);
        return this;
    }

    public MMTipDialog setLeftRightText(String left,String right) {
        btn_cancel.setText(left);
        btn_ok.setText(right);
        return this;
    }

    public MMTipDialog setSingleText(String text) {
        btnOkSingle.setText(text);
        return this;
    }

    /**
     * visible takes a View visibility constant such as View.VISIBLE or View.GONE; the CharSequence
     * overload keeps styled text.
     */
    public MMTipDialog setContent(String err, int visible) {
        tv_content.setVisibility(visible);
        tv_content.setText(err);
        return this;
    }

    public MMTipDialog setContent(CharSequence err, int visible) {
        tv_content.setVisibility(visible);
        tv_content.setText(err);
        return this;
    }

    public MMTipDialog setupLoadInfo(String data) {
        // Always makes the second line visible; nothing in this class hides it again.
        tv_second_content.setVisibility(View.VISIBLE);
        tv_second_content.setText(data);
        return this;
    }

    public MMTipDialog setOnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        return this;
    }

    public MMTipDialog setOnSingleClickListener(SingleClickListener listener) {
        this.singleListener = listener;
        btnOkSingle.setOnClickListener(this);
        btnOkSingle.setVisibility(View.VISIBLE);
        // Single- and two-button modes exclude each other: the row holding btn_cancel and btn_ok
        // is hidden.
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
        // Each case calls its listener first and dismisses after the callback returns.
        switch (v.getId()) {
            case R.id.btn_cancel:
                listener.onLeftBtnClick();
                dismiss();
                break;
            case R.id.btn_ok:
                listener.onRightBtnClick();
                dismiss();
                break;
            case R.id.btn_ok_single:
                singleListener.singleClick();
                dismiss();
                break;
            default:
                break;

        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // dialog弹出这种效果
        wl.width = DensityUtil.getScreenSize(context).x - DensityUtil.dp2px(context, 60);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(wl);

    }

}
