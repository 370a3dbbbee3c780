/*
 * A confirmation dialog for permissions with a tip title, a content text and three buttons: agree,
 * basic features only, and exit. The constructor inflates and binds every view, so the chained
 * setters, which return this, work straight after construction. Button taps reach the
 * OnButtonClickListener and then dismiss the dialog. show() sizes the window to the screen width
 * minus 60dp, centers it, and dims what lies behind it.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.dialog.BaseDialog;
import com.galveto.maitian.util.DensityUtil;

/**
 * 权限提示弹窗
 */
public class PermissionsConfirmDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private TextView tv_content;
    private TextView tv_tip;
    private TextView tv_base;
    private TextView tv_agree;
    private TextView tv_exit;
    private View v_exit_line;

    public PermissionsConfirmDialog(Context context) {
        super(context, R.style.SimpleDialog);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_permissions_confirm, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view) {
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_content = view.findViewById(R.id.tv_content);
        tv_base = view.findViewById(R.id.tv_base);
        tv_agree = view.findViewById(R.id.tv_agree);
        v_exit_line = view.findViewById(R.id.tv_exit_line);
        tv_exit = view.findViewById(R.id.tv_exit);
    }

    public PermissionsConfirmDialog setTipTitle(String title){
        tv_tip.setText(title);
        return this;
    }
    public PermissionsConfirmDialog setTipTitleSize(float size){
        tv_tip.setTextSize(size);
        return this;
    }

    public PermissionsConfirmDialog setTitleGravity(int gravity){
        tv_tip.setGravity(gravity);
        return this;
    }

    /**
     * Order matters: text goes to agree, text1 to basic services, text2 to exit.
     */
    public PermissionsConfirmDialog setButtonText(String text, String text1,String text2){
        tv_agree.setText(text);
        tv_base.setText(text1);
        tv_exit.setText(text2);
        return this;
    }
    /**
     * The int is passed to setVisibility, so it should be a visibility constant such as
     * View.VISIBLE. This String overload does not set a movement method, so links in the text are
     * not tappable.
     */
    public PermissionsConfirmDialog setContent(String content, int gravity){
        tv_content.setVisibility(gravity);
        tv_content.setText(content);
        return this;
    }
    public PermissionsConfirmDialog setContent(CharSequence content){
        // content is statically a CharSequence here, so this calls the CharSequence overload
        // below, which makes links tappable.
        setContent(content,View.VISIBLE);
        return this;
    }
    public PermissionsConfirmDialog setContent(CharSequence content, int gravity){
        tv_content.setVisibility(gravity);
        tv_content.setText(content);
        // LinkMovementMethod lets clickable spans in the content receive taps, and the transparent
        // highlight hides the tint they show when pressed.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setHighlightColor(Color.TRANSPARENT);
        return this;
    }

    /**
     * Hides or shows the exit button and its separator line together.
     */
    public void setExitVisibility(int visibility){
        tv_exit.setVisibility(visibility);
        v_exit_line.setVisibility(visibility);
    }

    public interface OnButtonClickListener {
        /**同意*/
        void onAgreeClick();
        /**仅使用基础功能*/
        void onBaseServicesClick();
        /**退出应用*/
        void onExitClick();
    }

    private OnButtonClickListener listener;
    /**
     * Click handlers are attached only here, so without this call the buttons do nothing. The
     * listener must be non-null because onClick calls it without a check.
     */
    public PermissionsConfirmDialog setOnClickListener(OnButtonClickListener occl) {
        this.listener = occl;
        tv_agree.setOnClickListener(this);
        tv_base.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each button notifies the listener first and then dismisses the dialog.
        if (v.getId() == R.id.tv_agree) {
            listener.onAgreeClick();
            dismiss();
        } else if(v.getId()==R.id.tv_base){
            listener.onBaseServicesClick();
            dismiss();
        }else if(v.getId()==R.id.tv_exit){
            listener.onExitClick();
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is the screen width minus 60dp. For example, a 1080px-wide screen at density 3
        // gives 1080 - 180 = 900px. A dimAmount of 0.7 darkens the content behind the dialog.
        attributes.width = DensityUtil.getScreenSize(context).x - DensityUtil.dp2px(context, 60f);
        attributes.dimAmount = 0.7f;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(attributes);
    }

}
