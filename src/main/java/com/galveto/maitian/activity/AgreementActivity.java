/*
 * Shows either the user agreement or the privacy policy, chosen by the int "type" extra, by
 * loading a server HTML page into a TextView through WebContentLoader with the back button and a
 * matching title.
 */
package com.galveto.maitian.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.utils.WebContentLoader;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {
    private TextView htmlView;

    /**
     * Holds the "type" extra; only 1 or 2 do anything, and any other value (0 when the extra is
     * missing) leaves the title and text unset.
     */
    private int type;
    String targetUrl = "";
    //用户协议的type
    public static int USER_AGREEMENT = 1;
    //隐私政策的type
    public static int PRIVACY_POLICY = 2;

    @Override
    protected String getUniqueTag() {
        return "";
    }

    @Override
    protected void startWork(Bundle bundle) {
        htmlView = (TextView) findViewById(R.id.tv_Agreement);
        type = getIntent().getIntExtra("type", 0);
        if (type == USER_AGREEMENT) {
            setLeftButton(0);
            setContentTitle(R.string.tv_user_agreement);
            // The agreement page is requested with permission=true, while the privacy page below
            // is requested with no query string.
            targetUrl = HttpClientConfig.BJ_SERVER_URL + "/banners/newPolicy/agreement.html?permission=true";

            new WebContentLoader().loadAndHidePrivacyTitle(this, targetUrl, htmlView, 10, 10, 10);
        } else if (type == PRIVACY_POLICY) {
            setLeftButton(0);
            setContentTitle(R.string.tv_privacy_policy);

            targetUrl = HttpClientConfig.BJ_SERVER_URL + "/banners/newPolicy/privacyPolicyInfo.html";
            new WebContentLoader().loadAndHidePrivacyTitle(this, targetUrl, htmlView, 10, 10, 10);
        }
    }

    @Override
    protected void stopWork() {

    }

    @Override
    protected int getContentResource() {
        return R.layout.agreement_activity;
    }
}
