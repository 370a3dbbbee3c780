/*
 * Shows a consent dialog with agree and disagree buttons and a sentence whose two links open the
 * user agreement and the privacy policy pages. The constructor inflates the layout, binds the
 * buttons and builds the linked text, and show() then sizes and centres the window. Agreeing calls
 * the optional listener, starts IM and app initialization, writes two preference flags and opens
 * the welcome screen. Disagreeing calls the listener and dismisses. Button clicks and link clicks
 * are both dropped when RepeatClickUtils reports a fast repeat.
 */
package com.galveto.maitian.view;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galveto.maitian.App;
import com.galveto.maitian.R;
import com.galveto.maitian.dialog.BaseDialog;
import com.galveto.maitian.activity.FX_UserGuideActivity;
import com.galveto.maitian.activity.PermissionsGuideActivity;
import com.galveto.maitian.activity.WelcomeActivity;
import com.galveto.maitian.util.DensityUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.netease.nim.NimApp;

public class PermissionsGuideDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvAgree;
    private TextView tvNotAgree;
    /**
     * Host activity, used for resources and for starting activities. After consent it is also
     * finished, but only when it is a PermissionsGuideActivity.
     */
    private Activity context;
    private TextView tvAgreement;
    /**
     * Optional callback set through setOnClickListener. It may stay null, and both buttons still
     * do their own work without it.
     */
    private OnClickListener listener;

    public PermissionsGuideDialog(Activity context) {
        super(context, R.style.SimpleDialog);
        this.context = context;
        // The view is inflated with a null parent and then set as content, so initView's
        // findViewById calls on the dialog can find it. Those calls must run after setContentView.
        View view = View.inflate(context, R.layout.dialog_permissions_guide, null);
        this.setContentView(view);
        initView(view);
        setAgreementContent();
    }

    private void initView(View view) {
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        tvNotAgree = (TextView) findViewById(R.id.tv_not_agree);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvAgree.setOnClickListener(this);
        tvNotAgree.setOnClickListener(this);
    }

    /**
     *  设置用户协议
     */
    private void setAgreementContent() {

        // Gives the link its brand colour and turns off the span's own underline. The underline
        // comes from the inset UnderlineSpans added below.
        final ClickableSpan userAgreementClickable = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_f5ab00));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                if (RepeatClickUtils.isFastDoubleClick())
                    return;
                // Opens the guide activity with no targetUrl extra, unlike the privacy link below.
                Intent intent = new Intent(context, FX_UserGuideActivity.class);
                context.startActivity(intent);
            }
        };
        final ClickableSpan privacyPolicyClickable = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_f5ab00));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                if (RepeatClickUtils.isFastDoubleClick())
                    return;
                Intent intent = new Intent(context, FX_UserGuideActivity.class);
                // Opens the same activity as the agreement link; the two differ only by this
                // targetUrl extra.
                intent.putExtra("targetUrl", "banners/privacyPolicyInfo.html");
                context.startActivity(intent);
            }
        };

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String beforeText = context.getString(R.string.text_before_agreement);
        String userAgreementText = context.getString(R.string.tv_user_agreement);
        String joinText = context.getString(R.string.text_agreement_append);
        String privacyPolicyText = context.getString(R.string.tv_user_agreement_1);
        String endText = context.getString(R.string.text_end_agreement);
        builder.append(beforeText);
        builder.append(userAgreementText);
        builder.append(joinText);
        builder.append(privacyPolicyText);
        builder.append(endText);
        // Span offsets are running lengths of the parts in append order. For example, if beforeText
        // has 4 chars and userAgreementText has 6, the link covers [4, 10). Reordering the appends
        // requires changing these offsets.
        builder.setSpan(userAgreementClickable, beforeText.length(), (beforeText + userAgreementText).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(privacyPolicyClickable, (beforeText + userAgreementText + joinText).length(), (beforeText + userAgreementText + joinText + privacyPolicyText).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each underline starts one character after its link and ends one before it, so the link's
        // first and last characters stay plain. For a link at [4, 10), the underline covers [5,
        // 9).
        builder.setSpan(new UnderlineSpan(), beforeText.length() + 1, (beforeText + userAgreementText).length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), (beforeText + userAgreementText + joinText).length() + 1, (beforeText + userAgreementText + joinText + privacyPolicyText).length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(builder);
        // The TextView sends taps to the ClickableSpans only when LinkMovementMethod is set.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show(), once the window exists. Width is the screen
        // width minus 60dp: if 60dp is 180px on a 1080px-wide screen, the width is 900px. The
        // window is centred with 0.4 dim behind it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DensityUtil.getScreenSize(context).x
                - DensityUtil.dp2px(context, 60.0f);
        params.dimAmount = 0.4f;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(params);
    }

    /**
     * 点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (RepeatClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_agree:
                if (listener != null) {
                    // The listener runs first, so its work happens before initialization and
                    // before the welcome screen starts.
                    listener.onAgree(v);
                }
                // After consent, app and IM initialization runs, the two flags are cleared and the
                // welcome screen opens. Any exception stops the remaining steps and is only
                // printed. This branch dismisses the dialog only before finishing the guide activity.
                try {
                    NimApp.getInstance(App.getInstance()).onCreate(App.getInstance());
                    App.getInstance().initialization();
                    MyPerference myPerference=new MyPerference(context);
                    myPerference.saveBoolean("isPower2",false);
                    myPerference.saveBoolean("isDisagreeAgreement",false);
                    context.startActivity(new Intent(context, WelcomeActivity.class));
                    if (context instanceof PermissionsGuideActivity) {
                        dismiss();
                        context.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_not_agree:
                // Declining only notifies the listener and dismisses. Unlike agreeing, it never
                // finishes the host activity.
                if (listener != null) {
                    listener.onNotAgree(v);
                }
                if (context instanceof PermissionsGuideActivity) {
                    new MyPerference(context);
                    dismiss();
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the two buttons. Each method receives the clicked view and is called before the
     * dialog's own handling.
     */
    public interface OnClickListener {
        void onAgree(View view);
        void onNotAgree(View view);
    }

}
