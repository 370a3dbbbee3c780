/*
 * Builds a two-button confirmation dialog: chained setters collect texts, and setData pushes them
 * into the inflated views. setData runs only from setOnClickListener while the dialog is hidden,
 * and it is also the only place the buttons get a click handler. So content, title and button
 * texts must be set before setOnClickListener, and show comes last. Colour and size setters write
 * to the views at once. Button clicks reach onClick, which notifies the listener and then
 * dismisses unless auto-dismiss was turned off; show and dismiss each notify their own optional
 * listener.
 */
package com.galveto.maitian.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.util.DensityUtil;

/**
 * Dialog的统一类
 * <p/>
 */
public class MMDialog extends BaseDialog implements View.OnClickListener {

    private String content;
    TextView tv_tip;
    TextView tv_content;
    TextView btn_ok, btn_cancel;
    private OnDissmisListener dismissListener;
    private OnShowListener onShowListener;
    private OnBtnClickListener listener;
    private DialogOnKeyDownListener dialogOnKeyDownListener;
    private String leftText, rightText;
    RelativeLayout rl_main;
    private OnLinkClickListener linkListener;
    private String hintText;
    private String titlte;
    private String placeHolderText;
    private Context context;
    /**
     * Passed to setCancelable in the constructor while it is still true, so back-key cancelling
     * starts enabled.
     */
    private boolean cancelable = true;
    /**
     * When false, button clicks still reach the listeners but the dialog stays open until dismiss
     * is called.
     */
    private boolean isAutoDismiss = true;
    private DialogType type;
    private int maxLength = 20;
    private boolean isVisibilityCount = true;

    /**
     * Views are bound before setContentView, and context and type are stored only at the end, so
     * nothing earlier in this constructor may read them.
     */
    public MMDialog(Context context, final DialogType type) {
        super(context, R.style.SimpleDialog);
        View v = View.inflate(context, R.layout.dialog_mt_common, null);
        initView(v);
        setContentView(v);
        setCancelable(cancelable);
        this.context = context;
        this.type = type;
    }

    private void initView(View v) {
        btn_ok = (TextView) v.findViewById(R.id.btn_ok);
        btn_cancel = (TextView) v.findViewById(R.id.btn_cancel);
        rl_main = (RelativeLayout) v.findViewById(R.id.rl_main);
        tv_content = (TextView) v.findViewById(R.id.tv_content);
        tv_tip = (TextView) v.findViewById(R.id.tv_tip);
    }

    public MMDialog setOnDissmissListener(OnDissmisListener dismiss) {
        this.dismissListener = dismiss;
        return this;
    }

    public MMDialog setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
        return this;
    }

    /**
     * Only stored here; setData later copies it into tv_tip when non-empty, replacing text written
     * by the other setTitleTip overloads.
     */
    public MMDialog setTitleTip(String titlte) {
        this.titlte = titlte;
        return this;
    }

    public MMDialog setTitleColor(int titleColor) {
        tv_tip.setTextColor(titleColor);
        return this;
    }

    public MMDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public MMDialog setContentStyle(int color) {
        tv_content.setTextColor(color);
        tv_content.setTextSize(14);
        return this;
    }

    public MMDialog setTipColor(int color) {
        tv_tip.setTextColor(color);
        return this;
    }


    /**
     * Writes straight to the view with 16sp centred text, so it needs no setData pass.
     */
    public MMDialog setTitleTip(String tab, int color) {
        tv_tip.setText(tab);
        tv_tip.setTextColor(color);
        tv_tip.setTextSize(16);
        tv_tip.setGravity(Gravity.CENTER_HORIZONTAL);
        return this;
    }

    public MMDialog setTitleTip(String tab, int color, float size, boolean isSingLine) {
        tv_tip.setText(tab);
        tv_tip.setTextColor(color);
        tv_tip.setTextSize(size);
        tv_tip.setSingleLine(isSingLine);
        tv_tip.setGravity(Gravity.CENTER_HORIZONTAL);
        return this;
    }

    public MMDialog setIsAutoDismiss(boolean dismiss) {
        this.isAutoDismiss = dismiss;
        return this;
    }

    /**
     * Runs setData only while the dialog is hidden; calling this after show leaves stored texts
     * unapplied.
     */
    public MMDialog setOnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
        if (!isShowing()) {
            setData();
        }
        return this;
    }
    public MMDialog setLeftRightText(String left, String right) {
        this.leftText = left;
        this.rightText = right;
        return this;
    }
    public MMDialog setDialogOnKeyDownListener(DialogOnKeyDownListener listener) {
        this.dialogOnKeyDownListener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (onShowListener != null) {
            // Runs after super.show, so the listener sees a dialog that is already showing.
            onShowListener.OnShow();
        }
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        //dialog弹出这种效果
        wl.width = DensityUtil.getScreenSize(context).x - DensityUtil.dp2px(context, 60);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.OnLeftCilck();
                }
                if (linkListener != null) {
                    linkListener.OnLeftCilck();
                }
                if (isAutoDismiss) {
                    dismiss();
                }
                break;
            case R.id.btn_ok:
                if (listener != null) {
                    // The right button always reports an empty string.
                    listener.OnRightCilck("");
                }
                if (isAutoDismiss) {
                    dismiss();
                }
                break;
            default:
                break;

        }

    }
    @Override
    public void dismiss() {
        // Android's Dialog routes cancel through dismiss, so the listener also hears about
        // back-key cancels.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.OnDismiss();
        }
    }

    public MMDialog setIsVisibilityCount(boolean bool) {
        this.isVisibilityCount = bool;
        return this;
    }

    public interface OnLinkClickListener {
        public void OnLeftCilck();

        public void OnRightCilck(String state, String shareUrl);
    }

    public interface DialogOnKeyDownListener{
        public void onKeyDownListener(int keyCode, KeyEvent event);
    }
    public interface OnBtnClickListener {
        public void OnLeftCilck();

        public void OnRightCilck(String str);
    }

    public interface OnDissmisListener {
        public void OnDismiss();
    }

    public interface OnShowListener {
        public void OnShow();
    }

    private void setData() {
        // A null or empty value leaves the layout's own text and visibility untouched; only
        // non-empty content makes rl_main and tv_content visible.
        if (!TextUtils.isEmpty(content)) {
            rl_main.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }
        if(!TextUtils.isEmpty(titlte)){
            tv_tip.setText(titlte);
        }
        // SINGLEEDIT dialogs hide the title whatever setTitleTip stored.
        if(type == DialogType.SINGLEEDIT){
            tv_tip.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftText)) {
            btn_cancel.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            btn_ok.setText(rightText);
        }
        // Click handling is attached here and nowhere else in this class.
        btn_cancel.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener only observes the key; the return value still comes from super, so it
        // cannot consume the event.
        if(dialogOnKeyDownListener != null){
            dialogOnKeyDownListener.onKeyDownListener(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

}
