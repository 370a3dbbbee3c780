/*
 * Shows a consent dialog whose agreement text holds two tappable links, each opening
 * AgreementActivity with its own type extra, plus agree and decline buttons that report to a
 * listener the caller sets. The constructor inflates the layout, binds the views and then builds
 * the link text, so the views exist before setAgreementContent writes to them. show() resizes and
 * centres the window after the base show call. Every button and link tap first passes through
 * RepeatClickUtils.isFastDoubleClick. The dialog never dismisses itself on a button tap, so
 * closing it is left to the listener.
 */
package com.galveto.maitian.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.AgreementActivity;
import com.galveto.maitian.util.DensityUtil;
import com.galveto.maitian.util.RepeatClickUtils;

public class PermissionsGuideDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Held as an Activity because it is used for resources, for screen measurements in show() and
     * for starting AgreementActivity from the links.
     */
    private Activity context;
    private TextView tvAgreement;
    private TextView tvAgree, tvNotAgree;
    /**
     * Stays null until setOnClickListener is called, and until then taps on agree or decline do
     * nothing.
     */
    private OnClickListener listener;

    public PermissionsGuideDialog(Activity context) {
        super(context, R.style.SimpleDialog);
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_permissions_guide, null);
        setContentView(view);
        initView(view);
        setAgreementContent();
    }

    private void initView(View view) {
        tvAgree = findViewById(R.id.tv_agree);
        tvNotAgree = findViewById(R.id.tv_not_agree);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvAgree.setOnClickListener(this);
        tvNotAgree.setOnClickListener(this);
    }

    private void setAgreementContent() {
        // The link colour is set here and the default underline is turned off, so the visible
        // underline comes only from the separate UnderlineSpan added below.
        ClickableSpan userAgreement = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_f5ab00));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // A second tap that comes too soon is dropped, so AgreementActivity is not started
                // twice.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtra("type", AgreementActivity.USER_AGREEMENT);
                context.startActivity(intent);
            }
        };
        // Works like the user-agreement link, but it passes PRIVACY_POLICY as the type extra.
        ClickableSpan privacyPolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_f5ab00));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtra("type", AgreementActivity.PRIVACY_POLICY);
                context.startActivity(intent);
            }
        };

        // The five strings are joined in order, and each link's range is taken from the summed
        // lengths before it. Example: if beforeText is 10 chars and userAgreementText is 6, the
        // user-agreement link covers [10, 16).
        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        String beforeText = context.getString(R.string.text_before_agreement);
        String userAgreementText = context.getString(R.string.tv_user_agreement1);
        String joinText = context.getString(R.string.text_agreement_append);
        String privacyPolicyText = context.getString(R.string.tv_user_agreement_1);
        String endText = context.getString(R.string.text_end_agreement);

        spanStr.append(beforeText);
        spanStr.append(userAgreementText);
        spanStr.append(joinText);
        spanStr.append(privacyPolicyText);
        spanStr.append(endText);

        spanStr.setSpan(userAgreement, beforeText.length(), (beforeText + userAgreementText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy link starts after the join text. For example, with the lengths 10 and 6 from
        // above and a join text of 3, it covers [19, 25).
        spanStr.setSpan(privacyPolicy, (beforeText + userAgreementText + joinText).length(), (beforeText + userAgreementText + joinText + privacyPolicyText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each underline is inset by one character at both ends, so a link on [10, 16) is
        // underlined on [11, 15). Both link strings therefore need at least two characters, or the
        // end falls before the start.
        spanStr.setSpan(new UnderlineSpan(), beforeText.length() + 1, (beforeText + userAgreementText).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new UnderlineSpan(), (beforeText + userAgreementText + joinText).length() + 1, (beforeText + userAgreementText + joinText + privacyPolicyText).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spanStr);
        // The ClickableSpan links get taps only when this movement method is set.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog is the screen width minus 60dp wide. On a 1080px screen where dp2px returns
        // 180, that is 900px. The background behind it is dimmed to 0.4.
        params.width = DensityUtil.getScreenSize(context).x - DensityUtil.dp2px(context, 60);
        params.dimAmount = 0.4f;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // A too-fast repeat tap is ignored. Otherwise the view id chooses which callback runs, and
        // the tapped view is passed to it.
        if (RepeatClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_agree:
                if (null != listener) {
                    listener.onAgree(v);
                }
                break;
            case R.id.tv_not_agree:
                if (null != listener) {
                    listener.onNotAgree(v);
                }
                break;
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }


    public interface OnClickListener {
        void onAgree(View view);

        void onNotAgree(View view);
    }
}
