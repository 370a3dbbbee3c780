/*
 * Hosts a VR house tour in a WebView, connecting the page, the VR viewer SDK and the screen that
 * opened it. initView reads the intent extras and lets setUrl append query fragments. If setView
 * finds a network, it then configures the WebView, registers VR listeners and loads the URL. When
 * the page asks about record permission, the activity checks RECORD_AUDIO and then login, and asks
 * webVrHandler; every outcome reaches the page through dealJsPermissions as
 * recordPermissionStatusChanged. Sharing overlays a second WebView, and both its platform choice
 * and the login request go back to the caller as JSON in a "keyParamsData" result extra.
 */
package com.galveto.maitian.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.handler.AudioHandler;
import com.galveto.maitian.manager.MMWebChromeClient;
import com.galveto.maitian.utils.EasyPermission;
import com.galveto.maitian.utils.HandlerUtil;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.utils.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.utils.ToastBuilder;
import com.galveto.maitian.vr.VRManage;
import com.galveto.maitian.vr.VRServiceProxy;
import com.galveto.maitian.vr.WebVrHandler;
import com.telveza.vrhouse.vrviewsdk.ViewerErrorEnum;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TravelHouseListener so webVrHandler, created in initView with this listener, reports
 * its take-look requests back through onTravelSuccess and onTravelFailure.
 */
public class WebVrActivity extends BaseActivity implements View.OnClickListener, WebVrHandler.TravelHouseListener {
    private ImageView back, share;
    private WebView mWebView;
    /**
     * host, areaKey, vrId, houseCode, houseTitle and layoutId are forwarded unchanged to
     * webVrHandler; originUrl keeps the targetUrl extra as it arrived, before setUrl extends
     * targetUrl.
     */
    private String originUrl, host, houseCode, vrId, houseTitle, vrLookFlag, layoutId, brokerId, houseType, areaKey;
    /**
     * type, cardId and cityCode can be blanked before a request: toLogin clears them for new
     * houses, and requestVrLook clears cardId when type is "1".
     */
    private String type, targetUrl, cardId, cityCode;
    private String from = "";
    private WebVrHandler webVrHandler;
    private WebView topWeb;
    private FrameLayout webContentFl;

    private LinearLayout emptyView;
    /**
     * When true, the share button stays hidden and the page's first record-permission request is
     * answered "1" without checking permission or login; requestRecordPermissionStatus then clears
     * it.
     */
    private boolean isStartVrTakeLook = false;
    private boolean showShareBtn;
    /**
     * Set by inVrLook when the SDK asks this client to join as viewer; while true, onKeyDown
     * swallows the back key, and nothing in this class sets it back to false.
     */
    private boolean isVrLookState = false;

    private MyPerference mp;

    private final String VALUE_PERMISSIONS_YES = "1";
    private final String VALUE_PERMISSIONS_NO = "0";

    /**
     * Holds the fragments built during one setUrl pass; each append helper tests both this buffer
     * and targetUrl so a parameter already present is not added again.
     */
    private StringBuffer sBuffer = new StringBuffer();

    @Override
    protected int getContentResource() {
        return R.layout.act_web_vr;
    }
    /**
     * Started in initView and stopped in onDestroy; onKeyDown offers it each key the back-key
     * guard lets through.
     */
    private AudioHandler mAudioHandler = new AudioHandler();

    @Override
    protected void startWork(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected String getUniqueTag() {
        return null;
    }

    @Override
    protected void stopWork() {

    }

    /**
     * Extras are read first because setUrl and setView depend on them; an empty targetUrl closes
     * the page at once, and with no network the WebView is neither configured, wired to the VR
     * proxy nor loaded.
     */
    public void initView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        mp = new MyPerference(this);

        //初始化工具类
        webVrHandler = new WebVrHandler(this);
        mAudioHandler.startWork(this);
        webVrHandler.setTravelHouseListener(this);

        areaKey = getIntent().getStringExtra("AreaKey");
        houseType = getIntent().getStringExtra("houseType");
        from = getIntent().getStringExtra("from");
        targetUrl = getIntent().getStringExtra("targetUrl");

        // Defaults to true, so the share button shows unless the caller opts out or
        // isStartVrTakeLook hides it.
        showShareBtn = getIntent().getBooleanExtra("showShareBtn", true);

        type = getIntent().getStringExtra("type");
        cardId = getIntent().getStringExtra("cardId");
        brokerId = getIntent().getStringExtra("brokerId");
        isStartVrTakeLook = getIntent().getBooleanExtra("isStartVrTakeLook", false);

        houseCode = getIntent().getStringExtra("vrHouseCode");
        vrId = getIntent().getStringExtra("vrId");
        houseTitle = getIntent().getStringExtra("houseTitle");
        vrLookFlag = getIntent().getStringExtra("VrLookFlag");
        layoutId = getIntent().getStringExtra("layoutId");
        cityCode = getIntent().getStringExtra("cityCode");
        originUrl = getIntent().getStringExtra("targetUrl");
        host = getIntent().getStringExtra("host");
        if (TextUtils.isEmpty(targetUrl)) {
            finish();
            return;
        }
        // Runs before setView so its useVrTakeSee test sees the URL with appended fragments.
        setUrl(false);
        if (setView()) {
            return;
        }
        initWebView();
        initVR();
        mWebView.loadUrl(targetUrl);
        Log.v("vrlog>>>maitian", "targetUrl == " + targetUrl);
    }

    //H5分享
    private void addTop(String url) {
        // Returns early while an overlay exists, so repeated share taps don't stack WebViews;
        // appDismissSharePlatformSelect destroys it and resets topWeb to null, allowing the next
        // one.
        if (topWeb != null) {
            return;
        }
        webContentFl.setVisibility(View.VISIBLE);
        topWeb = new WebView(this);
        topWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        topWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        topWeb.getSettings().setLoadWithOverviewMode(true);// 缩放页，宽度以适应屏幕
        topWeb.getSettings().setTextZoom(100);
        topWeb.setWebChromeClient(new MMWebChromeClient(this, null));
        topWeb.getSettings().setDomStorageEnabled(true);
        topWeb.getSettings().setJavaScriptEnabled(true);
        topWeb.getSettings().setUseWideViewPort(true);
        topWeb.getSettings().setAllowFileAccess(true);
        topWeb.getSettings().setAllowContentAccess(true);
        topWeb.getSettings().setAllowUniversalAccessFromFileURLs(true);
        topWeb.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // The overlay reaches native code under "maimai", handled by MMInterface, separate from
        // the main page's "maitian" bridge.
        MMInterface mmInterface = new MMInterface();
        topWeb.addJavascriptInterface(mmInterface, "maimai");
        // Colour 0 is fully transparent, so the VR page stays visible around the share panel.
        topWeb.setBackgroundColor(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webContentFl.addView(topWeb);
        topWeb.loadUrl(url);
    }

    //多种情况拼URL
    private void setUrl(boolean isCalGoLogin) {
        //租房
        if ("rent".equals(houseType)) {
            // Rent listings return before the buffer is reset, leaving targetUrl exactly as passed
            // in.
            return;
        }
        // Every fragment starts with "&", so the incoming URL needs a query already. For from
        // "vrFromLaunchNH", targetUrl "vr?id=5" and stored uid "u1", the result is
        // "vr?id=5&startTour=1&isCaller=1&im=u1"; other from values append nothing.
        sBuffer = new StringBuffer();
        //拼URL
        switch (from) {
            case "vrFromVrTakeLookBtn":
            case "vrFromMsgVrHouseCard":
            case "vrFromLaunchNH":
                appendStartTour();
                appendIsCaller();
                appendIM();
                break;
            case "vrFromTopImage":
            case "vrFromLookHouseNH":
                if (!"1".equals(vrLookFlag)) {  //没有4K直播参数，不拼参数
                    break;
                }
                // Caller and IM fragments need a logged-in user; onActivityResult reruns setUrl,
                // and because the helpers check targetUrl, fragments added earlier are not
                // repeated.
                if (new IsLogin(context).isLogin()) {
                    appendIsCaller();
                    appendIM();
                }
                break;
        }
        // Appending to targetUrl itself makes each call build on the previous result, not on the
        // original extra.
        targetUrl = targetUrl + sBuffer.toString();
    }

    //VR房源
    private void initVR() {
        //WebView的JS接口 VRManage初始化方式不同，暂这样传入
        VRManage.get().getVrServiceProxy().setWebViewJavascriptInterface(mWebView, this);

        // The proxy comes from the VRManage.get() singleton, so these listeners stay on it until
        // onDestroy unregisters them; the interface call above uses mWebView, so initVR must
        // follow setView.
        VRManage.get().getVrServiceProxy().registerPublishListener(new VRServiceProxy.VRPublishListener() {
            @Override
            public void onNeedPublish() {
            }
        });

        //vr监听
        VRManage.get().getVrServiceProxy().registerViewerStateListener(new VRServiceProxy.VRStateListener() {
            @Override
            public void joinViewer() {
            }

            @Override
            public void leaveViewer() {
            }

            @Override
            public void requestViewer() {
                //加入直播（观察者）
                inVrLook();
            }

            @Override
            public void finishViewer() {
            }

            @Override
            public void onViewerError(ViewerErrorEnum error) {
                // Request, join, login and kicked errors close the page through outVrLook; a
                // dropped connection only shows a toast, and other enum values are ignored.
                switch (error) {
                    case REQUEST_VIEWER_ERROR://请求加入直播错误，退出VR
                        outVrLook();
                        break;
                    case JOIN_VIEWER_ERROR://加入直播错误，退出VR
                        outVrLook();
                        break;
                    case LOGIN_ERROR://登陆错误，退出VR
                        outVrLook();
                        break;
                    case DISCONNECT_ERROR:
                        //vr掉线
                        ToastBuilder.buildDefaultLongToast(context, getString(R.string.tip_network_is_unstable));
                        break;
                    case USER_KICKED_ERROR://用户被登陆-踢出直播，退出VR
                        outVrLook();
                        break;
                }
            }

            @Override
            public void exitVr() {
                // Goes through exit, which posts finish to the UI thread whatever thread the SDK
                // calls from.
                Log.v("vrlog>>>maitian", "sdk方法：exitVr");
                exit();
            }
        });
    }

    //加入直播（观察者）
    private void inVrLook() {
        // Hiding share also keeps the share overlay from being opened during the live session.
        isVrLookState = true;
        //隐藏分享按钮
        share.setVisibility(View.GONE);
    }

    //退出直播（退出VR）
    private void outVrLook() {
        // Shows the session-ended toast, then closes without setting a result.
        ToastBuilder.buildDefaultLongToast(context, getString(R.string.tip_vr_look_end));
        finish();
    }

    private void exit() {
        // JavascriptInterface methods such as vrExit run on a WebView background thread, so finish
        // is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Returns true when offline, showing only the empty view and back button, and initView stops
     * there. Online, share visibility follows isStartVrTakeLook first, then showShareBtn.
     */
    private boolean setView() {
        back = (ImageView) findViewById(R.id.iv_vr_back);
        share = (ImageView) findViewById(R.id.iv_vr_share);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        mWebView = (WebView) findViewById(R.id.webview);
        webContentFl = (FrameLayout) findViewById(R.id.fl_web_content);

        back.setOnClickListener(this);
        share.setOnClickListener(this);
        if (!MyNetUtils.isConnected(context, 0)) {
            emptyView.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
            share.setVisibility(View.GONE);
            back.setImageResource(R.drawable.ic_title_back);
            return true;
        } else {
            emptyView.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            back.setImageResource(R.drawable.back_close);
            if (isStartVrTakeLook) {
                share.setVisibility(View.GONE);
            } else {
                share.setVisibility(showShareBtn ? View.VISIBLE : View.GONE);
            }
            // With this fragment the back button is hidden, so leaving relies on the page's
            // vrExit, the SDK's exitVr or the back key.
            if (targetUrl.contains("&useVrTakeSee=1")) {
                back.setVisibility(View.GONE);
            }
        }
        return false;
    }

    private void initWebView() {
        // All settings share one try, so an exception skips the remaining settings but the clients
        // and JS bridge below are still installed.
        try {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDefaultTextEncodingName("GBK");
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebView.getSettings().setTextZoom(100);//文字大小
            mWebView.getSettings().setDomStorageEnabled(true);//设置适应Html5 //重点是这个设置
            mWebView.getSettings().setDatabaseEnabled(true);

            //消除跨域
            mWebView.getSettings().setAllowFileAccess(true);

            mWebView.getSettings().setLoadsImagesAutomatically(true);

            mWebView.getSettings().setAllowContentAccess(true);
            // File-URL pages here get no cross-origin access, unlike the share overlay, which
            // enables universal access for its bundled page.
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            mWebView.getSettings().setBlockNetworkImage(false);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.requestFocusFromTouch();

            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //适应屏幕
            //5.0 起加载https混合内容时，WebSettings 的 mixedContentMode 默认是 MIXED_CONTENT_NEVER_ALLOW，即禁止加载 http 资源，这里手动修改设置。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //WebView混合加载
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mWebView.setWebChromeClient(new MyWebChromeClient());
        // MyWebViewClient decides which links stay in the view; the page reaches
        // WebActivityInterface under the name "maitian".
        mWebView.setWebViewClient(new MyWebViewClient());

        //js调java
        mWebView.addJavascriptInterface(new WebActivityInterface(), "maitian");
    }

    //VR分享
    private void doVrShare() {
        // Opens the bundled share page as an overlay above the VR view rather than a new screen.
        addTop("file:///android_asset/share/share.html");
    }


    //WebVr跳转到登陆
    private void doLogin() {
        // Login isn't opened here: the page finishes with RESULT_OK and keyParamsData holding
        // {"method":"goLogin","param":"goLogin"}, leaving the caller to act on it.
        try {
            Intent in = new Intent();
            JSONObject uLoginObj = new JSONObject();
            uLoginObj.put("method", "goLogin");
            uLoginObj.put("param", "goLogin");
            in.putExtra("keyParamsData", uLoginObj.toString());
            setResult(RESULT_OK, in);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //拼URL
    private void appendUseVrTakeSee() {
        // Both checks are plain substring tests, so any occurrence of the name in the buffer or
        // the URL suppresses the append.
        if (!sBuffer.toString().contains("useVrTakeSee") && !targetUrl.contains("useVrTakeSee")) {
            sBuffer.append("&useVrTakeSee=1");
        }
    }

    private void appendStartTour() {
        if (!sBuffer.toString().contains("startTour") && !targetUrl.contains("startTour")) {
            sBuffer.append("&startTour=1");
        }
    }

    private void appendIsCaller() {
        if (!sBuffer.toString().contains("isCaller") && !targetUrl.contains("isCaller")) {
            sBuffer.append("&isCaller=1");
        }
    }

    private void appendIM() {
        // Both "&im=" and "?im=" count, covering im as a first or later parameter; the value is
        // the stored "uid" preference, or empty when none is stored, giving "&im=".
        if (!sBuffer.toString().contains("&im=") && !targetUrl.contains("&im=") && !targetUrl.contains("?im=")) {
            sBuffer.append("&im=" + mp.getString("uid", ""));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //VR直播时，屏蔽原生的返回按钮事件
        if (keyCode == KeyEvent.KEYCODE_BACK && isVrLookState) {
            // Consuming the back press means a live viewer can't leave with the back key.
            return true;
        }
        // The audio handler may claim the key next; only if it declines does the default handling
        // run.
        if (mAudioHandler.keyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_vr_back:
                onBack();
                break;

            case R.id.iv_vr_share:
                doVrShare();
                break;

            default:
                break;
        }
    }

    private void checkRecordPermission() {
        // Record permission is checked first; login is checked only once it is granted, here or in
        // onRequestPermissionsResult under the same request code 109.
        if (EasyPermission.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
            toLogin();
        } else {
            EasyPermission.requestPermissions(context, 109,
                    Manifest.permission.RECORD_AUDIO);
        }
    }

    private void toLogin() {
        // Logged-in users go to webVrHandler, which answers via onTravelSuccess or
        // onTravelFailure: new houses set type "0" and blank the other fields before
        // requestNHTravelLayout, other listings use requestVrLook. Logged-out users get "0" sent
        // to the page and the goLogin result.
        if (new IsLogin(context).isLogin()) {
            //转产品VR
            if ("newHouse".equals(houseType)) {
                type = "0";
                cardId = "";
                brokerId = "";
                cityCode = "";
                webVrHandler.requestNHTravelLayout(context, host, layoutId, type, cardId, targetUrl, brokerId, cityCode);
            } else {
                //二手房，租房
                requestVrLook();
            }
        } else {
            //未登录，向js发失败反馈，再跳转到登录
            dealJsPermissions("0");
            doLogin();
        }
    }

    //产品VR
    private void requestVrLook() {
        // Type "1" becomes "0" with cardId and brokerId cleared; other types are forwarded
        // unchanged.
        if ("1".equals(type)) {
            type = "0";
            cardId = "";
            brokerId = "";
        }
        webVrHandler.requestVrLook(host, areaKey, vrId, houseCode, type, targetUrl, houseTitle, cardId, brokerId);
    }

    //埋点
    private void clickStatistics() {
        // Without an area key no event is logged; otherwise the name is the key plus
        // "VRButtonOfVRPageClicked", so "bj" gives "bjVRButtonOfVRPageClicked".
        if (TextUtils.isEmpty(areaKey)) {
            return;
        }
        toYMCustomEvent(context, areaKey + "VRButtonOfVRPageClicked");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 28 rebuilds targetUrl through setUrl and reloads the main view; other
        // results leave the page unchanged.
        if (resultCode == 28) {
            setUrl(true);
            mWebView.loadUrl(targetUrl);
            Log.v("vrlog>>>maitian", "targetUrl onActivityResult == " + targetUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // The teardown steps share one try, so a failure skips the later steps, but
        // super.onDestroy still runs.
        try {
            mAudioHandler.stopWork();
            VRManage.get().getVrServiceProxy().unregisterPublishListener();
            VRManage.get().getVrServiceProxy().unregisterViewerStateListener();
            VRManage.get().getVrServiceProxy().destroyResource();
            webVrHandler.clearWebView(context, mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 109) {

            // Granted continues to the login check; denied sends "0" to the page and shows an
            // explanation built from the audio-permission strings.
            if (EasyPermission.isPermissionGranted(grantResults)) {
                toLogin();
            } else {
                //1. 向js发失败反馈
                dealJsPermissions("0");

                //2. 向用户展示申请权限说明页面
                EasyPermission.showRequestPermissionsTip(
                        context,
                        getString(R.string.text_audio_permission_title),
                        getString(R.string.text_audio_permission_content),
                        permissions
                );
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // This exact javascript URL closes the page instead of going back in history.
                if (url.equals("javascript:history.go(-1);")) {
                    finish();
                    return true;
                }
                //H5
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                //Android
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page or resource with a certificate error never loads.
            handler.cancel();    // 证书无效时拒绝加载
        }
    }

    /**
     * Exposed to the main page as "maitian"; its methods are called off the UI thread, so UI work
     * is deferred through runOnUiThread.
     */
    class WebActivityInterface {

        /**
         * h5通知原生退出VR
         */
        @JavascriptInterface
        public void vrExit() {
            Log.v("vrlog>>>maitian", "H5调原生方法：vrExit");
            exit();
        }

        /**
         * h5请求录音权限状态，结果通过recordPermissionStatusChanged回传
         */
        @JavascriptInterface
        public void requestRecordPermissionStatus() {
            Log.v("vrlog>>>maitian", "H5调原生方法：requestRecordPermissionStatus");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isStartVrTakeLook) {
                        isStartVrTakeLook = false;
                        dealJsPermissions("1");//使用 VR 看房加入公司开启的 VR 直播
                        return;
                    }
                    // Full path: log the click event, then check record permission, which leads on
                    // to login and the webVrHandler request.
                    clickStatistics();
                    checkRecordPermission();
                }
            });
        }
    }

    /**
     * js判断是否拥有录音权限
     *
     * @param js 0：没权限 1：有权限
     */
    private void dealJsPermissions(final String js) {
        // Always posts to the UI thread, since callers include the JS bridge and webVrHandler
        // callbacks; js is spliced in unquoted, so "1" becomes recordPermissionStatusChanged(1)
        // with a number argument.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript("javascript:recordPermissionStatusChanged(" + js + ")", null);
                    Log.v("vrlog>>>maitian", "mWebView.evaluateJavascript " + js);
                } else {
                    // 低版本没有evaluateJavascript，通过loadUrl执行js
                    mWebView.loadUrl("javascript:recordPermissionStatusChanged(" + js + ")");
                    Log.v("vrlog>>>maitian", "mWebView.loadUrl(javascript " + js);
                }
            }
        });
    }

    /**
     * Bridge for the share overlay only, registered in addTop as "maimai".
     */
    class MMInterface {

        /**
         * H5分享页关闭，移除分享页
         */
        @JavascriptInterface
        public void appDismissSharePlatformSelect() {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null checks make a second dismiss, or one after the overlay is gone, do
                    // nothing.
                    if (topWeb != null && webContentFl != null) {
                        webContentFl.removeView(topWeb);
                        webContentFl.setVisibility(View.GONE);
                        topWeb.destroy();
                        topWeb = null;
                    }
                }
            });
        }

        /**
         * H5选择了分享平台：把平台信息作为结果返回给上一页，由其完成分享，并关闭当前页
         *
         * @param jsonStr
         */
        @JavascriptInterface
        public void appSharePlatformSelected(final String jsonStr) {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (jsonStr == null) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // A non-empty platform is wrapped in single quotes, so "x" becomes "'x'",
                        // and returned as {"method":"goShare","param":...} before finishing; a
                        // missing platform is sent as an empty string, and invalid JSON leaves the
                        // page open.
                        String param = jsonObject.optString("platform");

                        if (StringUtils.isNotEmpty(param)) {
                            param = "'" + param + "'";
                        }
                        Intent in = new Intent();
                        JSONObject uBarterObj = new JSONObject();
                        uBarterObj.put("method", "goShare");
                        uBarterObj.put("param", param);
                        in.putExtra("keyParamsData", uBarterObj.toString());
                        setResult(RESULT_OK, in);
                        finish();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Called by webVrHandler on a successful take-look request; the page gets "1", the same signal
     * as the isStartVrTakeLook shortcut.
     */
    @Override
    public void onTravelSuccess() {
        //告诉h5，权限通过
        dealJsPermissions("1");
    }

    @Override
    public void onTravelFailure() {
        //告诉h5，没拿到权限
        dealJsPermissions("0");
    }

}
