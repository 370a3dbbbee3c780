/*
 * Hosts a web page in a WebView whose title bar and link handling are set by intent extras and by
 * calls from page script. The "url" extra is loaded, and its host decides which links stay inside
 * the WebView. The "key_page_params" JSON decides whether the title bar shows and what it says.
 * Page script reaches the app through WebInterface under the name "zaixian"; it can open more
 * pages of this same activity, show a permissions dialog and read server addresses for each city.
 * onCreate relies on initView having created the WebView and the interface.
 */
package com.galveto.maitian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.utils.HandlerUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.dialog.PermissionsConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSimplifiedActivity extends HFBaseActivity {
    private WebView mWebView;

    private String url;
    private String mTitle;
    private String params;
    /**
     * Hidden by default. setTitleBar can change this from the page params, and page titles are
     * shown only while it is false.
     */
    private boolean hideNavigationBar = true;


    private void initWebView()
    {
        try
        {
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setBlockNetworkImage(false);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setUseWideViewPort(true);
            mWebView.requestFocusFromTouch();

            // Nothing is cached, and text zoom is fixed at 100 so the system font scale does not
            // resize page text.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setTextZoom(100);
            settings.setAllowFileAccess(true);

            settings.setDatabaseEnabled(true);
            // A private app directory serves as the geolocation database path.
            String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            settings.setGeolocationDatabasePath(dir);
            settings.setGeolocationEnabled(true);
            settings.setDomStorageEnabled(true);

            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setLoadWithOverviewMode(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This static switch turns on remote debugging for every WebView in the process,
                // not only this one.
                WebView.setWebContentsDebuggingEnabled(true);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setAllowUniversalAccessFromFileURLs(false);

            // Created here, so if anything above throws, mInterface stays null and onCreate skips
            // the params.
            mInterface = new WebInterface(WebSimplifiedActivity.this);
            // Page script calls the interface's @JavascriptInterface methods through the global
            // object named zaixian.
            mWebView.addJavascriptInterface(mInterface, "zaixian");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        WebChromeClient webChromeClient = new WebChromeClient()
        {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);

                // A title from the params takes priority. Otherwise the page's own title is used,
                // but only while the bar is visible.
                if (mTitle == null) {
                    if (!hideNavigationBar) {
                        setTitleText(title);
                    }
                }
            }
        };
        this.mWebView.setWebChromeClient(webChromeClient);

        WebViewClient webViewClient = new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // A link that equals exactly this script string closes the activity instead of
                // loading.
                if (url.equals("javascript:history.go(-1);"))
                {
                    finish();
                    return true;
                }
                // Non-web schemes, and web links to a different host, are both handed to an
                // external handler. Returning false loads only http/https links on the starting
                // host in this WebView.
                if ((!url.startsWith("http:") && !url.startsWith("https:")) || !isSameHost(url))
                {
                    try
                    {
                        //启用外部浏览器或其他应用程序
                        Intent msgIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        WebSimplifiedActivity.this.startActivity(msgIntent);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(final WebView view, final String url)
            {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
            {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                handler.cancel();
            }
        };
        this.mWebView.setWebViewClient(webViewClient);

    }

    /**
     * Compares the host of the starting url with the target's, ignoring case. It returns false
     * when there is no url or the start has no host. A target with no host also fails, since
     * equalsIgnoreCase(null) is false.
     */
    private boolean isSameHost(String target)
    {
        if (url == null) {
            return false;
        }
        String startHost = Uri.parse(url).getHost();
        return startHost != null && startHost.equalsIgnoreCase(Uri.parse(target).getHost());
    }


    @Override
    public void initView() {
        mWebView = (WebView) findViewById(R.id.webview);

        // Applies the default hidden state, which setTitleBar may reverse once the params arrive.
        if (hideNavigationBar) {
            title_rl.setVisibility(View.GONE);
        }

        // The back arrow may be absent from the layout, so it is wired only when it is found.
        ImageView backIv = findViewById(R.id.nav_back);
        if (backIv != null) {
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        }

        this.initWebView();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // url may be null. In that case nothing loads, and isSameHost treats every link as
            // another host.
            url = intent.getStringExtra("url");
            params = intent.getStringExtra("key_page_params");
            // The params reach the interface and the title bar only if initWebView managed to
            // create the interface.
            if (mInterface != null) {
                mInterface.setParams(params);
                setTitleBar(params);
            }
        }

        // Relies on initView having assigned mWebView.
        if (url != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Parses the params JSON. "hideNavigationBar" defaults to true when it is absent, and "title"
     * stays null when absent so the page title can be used. Malformed JSON is printed and leaves
     * the bar and the title unchanged.
     */
    private void setTitleBar(String str) {
        if (str == null || TextUtils.isEmpty(str)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(str);
            hideNavigationBar = jsonObject.optBoolean("hideNavigationBar", true);
            if (hideNavigationBar) {
                title_rl.setVisibility(View.GONE);
            }else {
                title_rl.setVisibility(View.VISIBLE);
            }

            mTitle = jsonObject.optString("title", null);
            if (mTitle != null) {
                setTitleText(mTitle);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int layoutResID() {
        return R.layout.act_web_simplified;
    }


    private WebInterface mInterface;

    static class WebInterface {

        private String params;
        private Activity activity;

        public WebInterface(Activity activity) {
            this.activity = activity;
        }

        public void setParams(String value) {
            this.params = value;
        }

        @JavascriptInterface
        public void appShowGlanceAuthorization() {
            if (activity == null) {
                return;
            }

            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity == null) {
                        return;
                    }
                    showPermissionsConfirmDialog(activity);
                }
            });
        }

        /**
         * Builds the dialog text with two clickable links, one to the user guide and one to the
         * guide opened on the privacy page, and shows it.
         */
        private void showPermissionsConfirmDialog(final Activity activity) {
            if (activity == null) {
                return;
            }

            ClickableSpan agreeSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(activity.getResources().getColor(R.color.color_f5ab00));// 设置颜色
                    ds.setUnderlineText(false); // 去掉下划线
                }

                @Override
                public void onClick(View v) {
                    if (RepeatClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(activity, FX_UserGuideActivity.class);
                    activity.startActivity(intent);
                }
            };
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(activity.getResources().getColor(R.color.color_f5ab00));// 设置颜色
                    ds.setUnderlineText(false); // 去掉下划线
                }

                @Override
                public void onClick(View v) {
                    if (RepeatClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(activity, FX_UserGuideActivity.class);
                    intent.putExtra("targetUrl", "banners/privacyPolicyInfo.html");
                    activity.startActivity(intent);
                }
            };
            // The five strings are appended in order so each link text sits at an offset computed
            // from the lengths before it.
            SpannableStringBuilder builder2 = new SpannableStringBuilder();
            String before = activity.getString(R.string.text2_before_agreement);
            String agreement = activity.getString(R.string.tv_user_agreement);
            String append = activity.getString(R.string.text_agreement_append);
            String agreementAppend = activity.getString(R.string.tv_user_agreement_1);
            String end = activity.getString(R.string.text2_end_agreement);
            builder2.append(before);
            builder2.append(agreement);
            builder2.append(append);
            builder2.append(agreementAppend);
            builder2.append(end);
            // Example: if before has 5 characters, agreement 6, append 1 and agreementAppend 6,
            // the first link covers 5 to 11 and the second covers 12 to 18.
            builder2.setSpan(agreeSpan, before.length(), (before + agreement).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder2.setSpan(privacySpan, (before + agreement + append).length(),
                    (before + agreement + append + agreementAppend).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each underline skips the first and last character of its link text. With the lengths
            // above, the underlines cover 6 to 10 and 13 to 17.
            builder2.setSpan(new UnderlineSpan(), before.length() + 1, (before + agreement).length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder2.setSpan(new UnderlineSpan(), (before + agreement + append).length() + 1,
                    (before + agreement + append + agreementAppend).length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            PermissionsConfirmDialog dialog = new PermissionsConfirmDialog(activity);
            // Outside taps don't dismiss the dialog, its exit control is hidden, and its third
            // button label is empty.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContent(builder2);
            dialog.setButtonText(activity.getString(R.string.using_all), activity.getString(R.string.using_basic_services1), "");
            dialog.setExitVisibility(View.GONE);
            // Only the agree button acts; the exit and basic-services callbacks do nothing.
            dialog.setOnClickListener(new PermissionsConfirmDialog.OnButtonClickListener() {

                @Override
                public void onExitClick() {

                }

                @Override
                public void onBaseServicesClick() {

                }

                @Override
                public void onAgreeClick() {
                    try {
                        MyPerference mMyPerference = new MyPerference(activity);
                        // Stores agreement and clears the disagreement flag, then opens the
                        // permissions guide and closes this page.
                        mMyPerference.saveBoolean("isPower2", true);// 同意
                        mMyPerference.saveBoolean("isDisagreeAgreement", false); // 不同意
                        Intent intent2 = new Intent(activity, PermissionsGuideActivity.class);
                        activity.startActivity(intent2);
                        activity.finish();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        }
        /**
         * 从当前⻚⾯打开新⻚⾯
         */
        @JavascriptInterface
        public void appOpenNewPage(final String url, final String params) {
            if (activity == null) {
                return;
            }
            // 只打开网页地址（http/https），不打开本地文件等其它地址
            if (url == null || (!url.startsWith("http:") && !url.startsWith("https:"))) {
                return;
            }

            // Starts a new instance of this activity instead of navigating the current WebView, so
            // the current page stays on the back stack with its own params.
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity == null) {
                        return;
                    }

                    Intent intent = new Intent(activity, WebSimplifiedActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("key_page_params", params);
                    activity.startActivity(intent);
                }
            });
        }

        /**
         * 获取当前城市的api请求地址
         * @param origin 当前城市编号
         */
        @JavascriptInterface
        public String appDefaultHost(String origin) {
            if (Constants.BJ_CODE.equals(origin)) {
                return HttpClientConfig.BJ_SERVER_URL + "service/";
            }else if (Constants.FZ_CODE.equals(origin)) {
                return HttpClientConfig.FZ_SERVER_URL + "service/";
            }else if (Constants.XM_CODE.equals(origin)) {
                return HttpClientConfig.XM_SERVER_URL + "service/";
            }
            return "";
        }

        /**
         * 获取当前城市的图片请求地址
         * @param origin 当前城市编号
         */
        @JavascriptInterface
        public String getCurrentImageURL(String origin) {
            if (Constants.BJ_CODE.equals(origin)) {
                return HttpClientConfig.BJ_PIC_URL;
            }else if (Constants.FZ_CODE.equals(origin)) {
                return HttpClientConfig.FZ_PIC_URL;
            }else if (Constants.XM_CODE.equals(origin)) {
                return HttpClientConfig.XM_PIC_URL;
            }
            return "";
        }

        /**
         * 获取当前城市的请求地址
         * @param origin 当前城市编号
         */
        @JavascriptInterface
        public String getApiUrl(String origin) {

            if (Constants.BJ_CODE.equals(origin)) {
                return HttpClientConfig.BJ_SERVER_URL;
            }else if (Constants.FZ_CODE.equals(origin)) {
                return HttpClientConfig.FZ_SERVER_URL;
            }else if (Constants.XM_CODE.equals(origin)) {
                return HttpClientConfig.XM_SERVER_URL;
            }
            return "";
        }

        @JavascriptInterface
        public String getHouseListHtmlUrl(String origin) {
            if (Constants.BJ_CODE.equals(origin))
            {
                return HttpClientConfig.BJ_SERVER_URL;
            }
            else if (Constants.FZ_CODE.equals(origin))
            {
                return HttpClientConfig.FZ_SERVER_URL;
            }
            else if (Constants.XM_CODE.equals(origin))
            {
                return HttpClientConfig.XM_SERVER_URL;
            }
            return "";
        }

        @JavascriptInterface
        public String getLicenseUrl(String origin)
        {
            // Reads the stored "LicenseUrl" preference, which is empty when unset. origin is not
            // used.
            if(this.activity == null)
            {
                return "";
            }
            MyPerference mMyPerference = new MyPerference(activity);
            return mMyPerference.getString("LicenseUrl", "");
        }

        @JavascriptInterface
        public String getApiID(String origin) {
            return "YOUR_API_ID";
        }

        @JavascriptInterface
        public String getApiSecret(String origin) {
            return "YOUR_API_SECRET";
        }

    }
}
