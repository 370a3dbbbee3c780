/*
 * Consent screen shown over the splash logo. A guide dialog that cannot be cancelled asks the user
 * to agree. Agreeing runs App initialization, stores consent in the app cache ("isPower10") and in
 * MyPerference, then opens the local H5 page or WelcomeActivity, depending on the "isH5" extra.
 * Refusing replaces the guide with a confirmation dialog. Its text links to the agreement and
 * privacy screens, and it offers to agree after all, to open a basic-services-only H5 page, or to
 * exit the process.
 */
package com.galveto.maitian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galveto.maitian.App;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.dialog.PermissionsConfirmDialog;
import com.galveto.maitian.dialog.PermissionsGuideDialog;
import com.galveto.maitian.local.Constants;
import com.galveto.maitian.manager.AppCacheManager;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;

/**
 * 权限引导界面
 *
 */
public class PermissionsGuideActivity extends BaseActivity {

    private ImageView imageView;
    /**
     * Kept as a field so onAgree, onNotAgree and onDestroy can each dismiss the same dialog.
     */
    private PermissionsGuideDialog mGuideDialog;

    @Override
    protected void startWork(Bundle bundle) {
        setImageView();
        showGuideDialog();
    }


    /**
     * 设置开屏动画，动态决定图片高度
     */
    private void setImageView() {
        imageView = (ImageView) findViewById(R.id.img_welcome_logo);
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();

                int layoutWidth = context.getWindow().getDecorView().getRootView().getWidth();
                params.width = layoutWidth * 480 / 1080;
                params.height = layoutWidth * 350 / 1080;
                imageView.setLayoutParams(params);
            }
        });

    }

    private void showGuideDialog() {

        mGuideDialog = new PermissionsGuideDialog(this);
        // Back cannot dismiss the guide, so the user has to pick agree or not agree.
        mGuideDialog.setCancelable(false);
        mGuideDialog.setOnClickListener(new PermissionsGuideDialog.OnClickListener() {
            @Override
            public void onAgree(View view) {
                try {
                    // An initialization failure is only logged. Consent is still saved and the
                    // start goes on: the full page (opened by H5WelcomeActivity), else WelcomeActivity.
                    App.getInstance().initialization();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stored before navigating so that H5WelcomeActivity, on later launches, goes
                // straight to the full page.
                AppCacheManager.getCacheManager().put("isPower10", true);
                // WelcomeActivity (and App) read consent from isPower2: opened from there, the
                // start goes on through WelcomeActivity to MainActivity.
                agreed();

                // H5WelcomeActivity passes isH5=true; without the extra this defaults to false and
                // the WelcomeActivity path is taken.
                if (getIntent().getBooleanExtra("isH5", false)) {
                    String url = "file://" + Constants.PATH_HTML + "/dist/index.html?isAgree=true";
                    Intent intentH5 = new Intent(PermissionsGuideActivity.this,
                            OnlineH5WebActivity.class).putExtra("keyWebUrl", url)
                            .putExtra("isHideTitle", true);
                    startActivity(intentH5);
                } else {
                    startActivity(new Intent(PermissionsGuideActivity.this, WelcomeActivity.class));
                }
                // The dialog is dismissed before finish so it is not left attached to a finishing
                // activity.
                if (mGuideDialog != null && mGuideDialog.isShowing()) {
                    mGuideDialog.dismiss();
                }
                finish();
            }

            @Override
            public void onNotAgree(View view) {
                if (mGuideDialog != null && mGuideDialog.isShowing()) {
                    mGuideDialog.dismiss();
                }
                // The guide is closed first so that only the confirmation dialog is on screen.
                showPermissionsConfirmDialog(PermissionsGuideActivity.this);
            }
        });
        mGuideDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only when the dialog was still showing.
        if (mGuideDialog != null && mGuideDialog.isShowing()) {
            mGuideDialog.dismiss();
            mGuideDialog = null;
        }
    }

    @Override
    protected String getUniqueTag() {
        return null;
    }

    @Override
    protected void stopWork() {
    }

    @Override
    protected int getContentResource() {
        return R.layout.act_permissions_guide;
    }

    /**
     * Records consent where WelcomeActivity reads it, as the native guide (view/PermissionsGuideDialog) does.
     */
    private void agreed() {
        MyPerference myPerference = new MyPerference(this);
        myPerference.saveBoolean("isPower2", false);
        myPerference.saveBoolean("isDisagreeAgreement", false);
    }

    //不同意打开简版
    private void gotoSimplifiedPage() {

        // Passes route=BasicsProperty in the query of the same local index page used for the full
        // start.
        String url = "file://" + Constants.PATH_HTML + "/dist/index.html?route=" + "BasicsProperty";
        Intent intent = new Intent(this, OnlineH5WebActivity.class).putExtra("keyWebUrl", url)
                .putExtra("isHideTitle", true);
        startActivity(intent);
        finish();
    }

    private void showPermissionsConfirmDialog(Activity activity) {
        // A null activity shows nothing.
        if (activity == null) {
            return;
        }

        ClickableSpan agreementClick = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_f5ab00));
                // The link is colored but not underlined here; the UnderlineSpans added below
                // decide which characters get an underline.
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View widget) {
                // Ignores rapid repeat taps so that two agreement screens are not opened.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(activity, AgreementActivity.class);
                intent.putExtra("type", AgreementActivity.USER_AGREEMENT);
                activity.startActivity(intent);
            }
        };

        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(activity.getResources().getColor(R.color.color_f5ab00));
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View widget) {
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(activity, AgreementActivity.class);
                intent.putExtra("type", AgreementActivity.PRIVACY_POLICY);
                activity.startActivity(intent);
            }
        };

        SpannableStringBuilder ssbPoint = new SpannableStringBuilder();
        String text1Before1 = context.getString(R.string.text1_before_agreement);
        String text1Before2 = context.getString(R.string.tv_user_agreement1);
        String text1Before3 = context.getString(R.string.tv_user_agreement_1);
        String text1Before4 = context.getString(R.string.text1_end_agreement);

        // The text is laid out as lead-in, agreement link, privacy link, tail; appending "" adds
        // nothing, so the offsets from the concatenated lengths line up.
        ssbPoint.append(text1Before1).append(text1Before2).append("").append(text1Before3).append(text1Before4);
        // Click spans cover each whole link. With lengths 10, 6 and 6, the agreement span is
        // [10,16) and the privacy span is [16,22).
        ssbPoint.setSpan(agreementClick, text1Before1.length(), (text1Before1 + text1Before2).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbPoint.setSpan(privacyPolicyClick, (text1Before1 + text1Before2).length(), (text1Before1 + text1Before2 + text1Before3).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置下划线
        ssbPoint.setSpan(new UnderlineSpan(), text1Before1.length()+1, (text1Before1 + text1Before2).length()-1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbPoint.setSpan(new UnderlineSpan(), (text1Before1 + text1Before2).length()+1, (text1Before1 + text1Before2 + text1Before3).length()-1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        PermissionsConfirmDialog dialog = new PermissionsConfirmDialog(activity);
        // Taps outside do not close this dialog, so one of its three buttons has to be used.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(ssbPoint);
        dialog.setOnClickListener(new PermissionsConfirmDialog.OnButtonClickListener() {
            @Override
            public void onAgreeClick() {
                try {
                    // Both the cache write and the navigation are inside the try; any exception is
                    // only printed and the screen stays open.
                    AppCacheManager.getCacheManager().put("isPower10", true);
                    agreed();
                    // Agreeing here reopens the welcome screen that opened this guide. It now
                    // reads consent as given and goes straight on (H5WelcomeActivity to the full
                    // page, WelcomeActivity to MainActivity).
                    context.startActivity(new Intent(context, getIntent().getBooleanExtra("isH5", false)
                            ? H5WelcomeActivity.class : WelcomeActivity.class));
                    // This screen is finished only when context is the guide activity itself.
                    if (context instanceof PermissionsGuideActivity) {
                        context.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBaseServicesClick() {
                // Stores refusal, so a later launch through H5WelcomeActivity sends the user to
                // this guide again.
                AppCacheManager.getCacheManager().put("isPower10", false);
                gotoSimplifiedPage();
            }

            @Override
            public void onExitClick() {
                // Destroys the splash screen registered under this name in
                // H5WelcomeActivity.onCreate, finishes this screen, then ends the whole process
                // with System.exit(0).
                App.destoryActivity(H5WelcomeActivity.class.getSimpleName());
                context.finish();
                System.exit(0);
            }
        });
        dialog.show();
    }
}
