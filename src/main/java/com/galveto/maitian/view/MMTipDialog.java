/*
 * Tip dialog with a title, content text, an optional second line, and either two buttons or one.
 * Setters return the dialog so calls can be chained before show. setOnSingleClickListener hides
 * the two-button row and shows the single button. Each button runs its listener and then
 * dismisses, and show sets the window width to the screen width minus a fixed margin.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.dialog.BaseDialog;
import com.galveto.maitian.util.DensityUtil;

public class MMTipDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_tip;
    private TextView tv_content;
    private TextView btn_cancel;
    private TextView btn_ok;
    private TextView btnOkSingle;
    private TextView tv_second_content;
    private LinearLayout layoutDoubleBtn;
    private OnBtnClickListener listener;
    private SingleClickListener singleListener;
    private Context context;


    public MMTipDialog(Context context) {
        super(context, R.style.SimpleDialog);
        this.context = context;
        View contentView = View.inflate(context, R.layout.dialog_tip, null);
        setContentView(contentView);
        initView(contentView);
    }

    private void initView(View contentView) {
        tv_tip = (TextView) contentView.findViewById(R.id.tv_tip);
        tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        btn_cancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        btn_ok = (TextView) contentView.findViewById(R.id.btn_ok);
        btnOkSingle = (TextView) contentView.findViewById(R.id.btn_ok_single);
        layoutDoubleBtn = (LinearLayout) contentView.findViewById(R.id.layout_double_btn);
        tv_second_content = (TextView) contentView.findViewById(R.id.tv_second_content);
    }

    public MMTipDialog setTipTitle(String title) {
        tv_tip.setText(title);
        return this;
    }

    public MMTipDialog setTitleGravity(int gravity) {
        tv_tip.setGravity(gravity);
        return this;
    }

    public MMTipDialog setLeftRightText(String leftText, String rightText) {
        btn_cancel.setText(leftText);
        btn_ok.setText(rightText);
        return this;
    }

    public MMTipDialog setSingleText(String singleText) {
        btnOkSingle.setText(singleText);
        return this;
    }

    public MMTipDialog setContent(String content, int gravity) {
        // The int is applied as the content view's visibility, not its text gravity, so pass
        // View.VISIBLE, INVISIBLE or GONE.
        tv_content.setVisibility(gravity);
        tv_content.setText(content);
        return this;
    }
    public MMTipDialog setContent(CharSequence charSequence, int gravity) {
        // Same as the String form; a CharSequence also keeps spans such as colored parts.
        tv_content.setVisibility(gravity);
        tv_content.setText(charSequence);
        return this;
    }

    public MMTipDialog setupLoadInfo(String startString) {
        // Makes the second content line visible before filling it.
        tv_second_content.setVisibility(View.VISIBLE);
        tv_second_content.setText(startString);
        return this;
    }

    public MMTipDialog setOnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
        // The two buttons get their click handler only here, so onClick's cases for them can run
        // only after a listener has been stored.
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        return this;
    }

    public MMTipDialog setOnSingleClickListener(SingleClickListener listener) {
        singleListener = listener;
        btnOkSingle.setOnClickListener(this);
        // Switches to one-button mode: the single button is shown and the two-button row is
        // removed from layout.
        btnOkSingle.setVisibility(View.VISIBLE);
        layoutDoubleBtn.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each case calls its listener before dismissing, so the callback runs while the dialog is
        // still showing.
        switch (v.getId()) {
            case R.id.btn_cancel:
                listener.onLeftBtnClick();
                this.dismiss();
                break;
            case R.id.btn_ok:
                listener.onRightBtnClick();
                this.dismiss();
                break;
            case R.id.btn_ok_single:
                singleListener.singleClick();
                this.dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show, once the window is set up. The width is the
        // screen width less 60dp; if dp2px turns 60dp into 180 px, a 1080 px screen gives a 900 px
        // dialog, centered.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtil.getScreenSize(context).x - DensityUtil.dp2px(context, 60);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(params);
    }

    public interface OnBtnClickListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    public interface SingleClickListener {
        void singleClick();
    }
}
