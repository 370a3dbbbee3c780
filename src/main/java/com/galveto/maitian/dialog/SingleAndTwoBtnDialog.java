/*
 * A reusable prompt dialog that shows a title and a message with either a left/right button pair
 * or a single button, set up through chained setters that each return the dialog. A button gets
 * click handling only when a listener setter is called. The two-button setters wire the pair,
 * while setOnSingleClickListener wires the single button and hides the pair. onClick calls each
 * listener that is set for the tapped button and then dismisses the dialog.
 */
package com.galveto.maitian.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;

public class SingleAndTwoBtnDialog extends BaseDialog implements View.OnClickListener {

    TextView tvTitle;
    TextView tvContent;
    TextView btnCancel, btnOk, btnOkSingle;
    LinearLayout layoutDoubleBtn;
    private Context context;
    private OnBtnClickListener listener;
    private OnBtnParamClickListener paramListener;
    private SingleClickListener singleListener;
    /**
     * This value is handed back to OnBtnParamClickListener so that one listener can tell dialogs
     * apart. It stays 0 if setType is never called.
     */
    private int type;

    public SingleAndTwoBtnDialog(Context context) {
        super(context, R.style.SimpleDialog);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_single_btn, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnOk = (TextView) view.findViewById(R.id.btn_ok);
        btnOkSingle = (TextView) view.findViewById(R.id.btn_ok_single);
        layoutDoubleBtn = (LinearLayout) view.findViewById(R.id.layout_double_btn);

        // A tap outside the dialog does not close it, so the buttons are the intended way out.
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    public SingleAndTwoBtnDialog setLeftRightText(String leftText, String rightText) {
        btnCancel.setText(leftText);
        btnOk.setText(rightText);
        return this;
    }

    public SingleAndTwoBtnDialog setSingleText(String String) {
        btnOkSingle.setText(String);
        return this;
    }

    public SingleAndTwoBtnDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public SingleAndTwoBtnDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public SingleAndTwoBtnDialog setContent(CharSequence content) {
        tvContent.setText(content);
        return this;
    }

    public SingleAndTwoBtnDialog setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * The two overloads store their listener in separate fields. Setting one does not clear the
     * other, so if both are set, both fire on each tap.
     */
    public SingleAndTwoBtnDialog setOnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        return this;
    }

    public SingleAndTwoBtnDialog setOnClickListener(OnBtnParamClickListener listener) {
        this.paramListener = listener;
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        return this;
    }

    /**
     * This switches the dialog to single-button mode for good, since no setter shows the pair
     * again.
     */
    public SingleAndTwoBtnDialog setOnSingleClickListener(SingleClickListener listener) {
        this.singleListener = listener;
        btnOkSingle.setOnClickListener(this);
        btnOkSingle.setVisibility(View.VISIBLE);
        layoutDoubleBtn.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The callbacks run while the dialog is still showing, and dismiss() follows each one. A
        // button with no listener still closes the dialog.
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (null != listener) {
                    listener.onLeftBtnClick();
                }
                if (null != paramListener) {
                    paramListener.onLeftBtnClick(type);
                }
                dismiss();
                break;
            case R.id.btn_ok:
                if (null != listener) {
                    listener.onRightBtnClick();
                }
                if (null != paramListener) {
                    paramListener.onRightBtnClick(type);
                }
                dismiss();
                break;
            // The single button only gets this handler after setOnSingleClickListener, so this
            // case is reached only in single-button mode.
            case R.id.btn_ok_single:
                if (null != singleListener) {
                    singleListener.singleClick();
                }
                dismiss();
                break;
        }
    }

    public interface OnBtnClickListener {
        public void onLeftBtnClick();

        public void onRightBtnClick();
    }


    public interface OnBtnParamClickListener {
        public void onLeftBtnClick(int type);

        public void onRightBtnClick(int type);
    }

    public interface SingleClickListener {
        public void singleClick();

    }
}
