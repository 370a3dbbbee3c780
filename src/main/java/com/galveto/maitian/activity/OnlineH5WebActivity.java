/*
 * Hosts one web page in a WebView and serves as the native side of a script bridge, registered
 * under the name "maimai", that the page calls for permissions, titles, navigation, downloads,
 * location, VR viewing and alert sounds. Answers go back to the page by evaluating named global
 * functions such as getPermissionStatusComplete, getLocationInfoComplete and loadCallbackMessage.
 * Each new page opens as a fresh instance of this same activity through startActivityForResult,
 * and onActivityResult either hands a result further back up that stack or delivers it to the
 * page. startWork must run first: it builds the views, starts the bridge, loads the URL and
 * registers the receiver, and stopWork releases them. The fields backType, isShowLayer and
 * systemBackKeyType decide what the back key and the back button do. pendingDownloadBean,
 * vrParamsObj and isLocationResult carry a page request across a system permission prompt.
 */
package com.galveto.maitian.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.galveto.maitian.App;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.local.AudioVibrationBean;
import com.galveto.maitian.http.net.CityInterfaceResponse;
import com.galveto.maitian.dialog.MMDialog;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.interfaces.MMWebCallback;
import com.galveto.maitian.interfaces.MMWebInterface;
import com.galveto.maitian.local.Constants;
import com.galveto.maitian.local.WebDownloadFileBean;
import com.galveto.maitian.manager.FileDownloadManager;
import com.galveto.maitian.manager.LocationRelateUtils;
import com.galveto.maitian.manager.MMWebChromeClient;
import com.galveto.maitian.manager.MMWebViewClient;
import com.galveto.maitian.manager.PermissionHandler;
import com.galveto.maitian.manager.VersionManage;
import com.galveto.maitian.manager.WebDownloadHandle;
import com.galveto.maitian.utils.AndroidBug5497Workaround;
import com.galveto.maitian.utils.DensityUtils;
import com.galveto.maitian.utils.EasyPermission;
import com.galveto.maitian.utils.MediaUtils;
import com.galveto.maitian.utils.OpenFileUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.utils.VibrateUtil;
import com.galveto.maitian.vr.VrHandler;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the location listener, whose errorListener and locationSuccess callbacks feed
 * locationInfoComplete, and MMWebCallback, whose methods are invoked through mWebInterface when
 * page script calls the bridge.
 */
public class OnlineH5WebActivity extends BaseActivity implements LocationRelateUtils.LocationRelateListener, MMWebCallback {


    private View backV;

    /**
     * This field is static, so every instance of this activity shares it. The first onPageFinished
     * in any instance clears it, so the page version query runs once per process unless other code
     * sets it back to true.
     */
    public static boolean isCheck=true;

    private ProgressBar mProgressBar;
    private WebView mWebView;
    private WebView topWeb;
    private FrameLayout mContentFrameLayout;

    private TextView titleTv;

    private View mTitleLayout;
    private View root;
    private Ringtone ringtone = null;

    /**
     * Time of the last sound or vibration that passed the throttle in playAudio, in milliseconds
     * since the epoch.
     */
    private long lastNotifiyTime;
    private boolean isHideTitle = false;
    private LocationRelateUtils locationUtils;
    private String mUrl = "";
    public MsgBroadcastReceiver msgBroadcastReceiver;
    private AudioManager audioManager;
    /**
     * The value "1" makes both back paths walk the WebView history. Any other value lets the
     * page's clickNavigationBarLeftButton decide in onBackPressed.
     */
    private String backType = "0";
    /**
     * Set by the page. While it equals "1", back calls the page's closeWagesDetailBox instead of
     * navigating.
     */
    private String isShowLayer;

    /**
     * The same bridge object is registered on mWebView and on topWeb. It also receives onResume,
     * onPause and activity results from this activity.
     */
    private MMWebInterface mWebInterface = new MMWebInterface<>();

    private PermissionHandler permissionHandler = new PermissionHandler();
    /**
     * Request code for child pages started by appOpenNewPage. onActivityResult runs its page-id
     * routing only for this code.
     */
    protected int intenRequestCode = 251;
    private String mPageParams;
    private MMWebChromeClient chromeClient;
    /**
     * Turned off once custom params supply a fixed title. After that, setWebTitle drops the titles
     * the page reports.
     */
    private boolean isAutoRefreshTitle = true;
    /**
     * A value of 1 makes the back and home keys send the app to the home screen instead of
     * navigating.
     */
    private int systemBackKeyType;

    private String rightNavBarButtonType = "0";
    public WebDownloadHandle mWebDownloadHandle = new WebDownloadHandle();
    private VersionManage versionManage = new VersionManage();

    /**
     * VR parameters held while the microphone permission prompt is open.
     * onRequestPermissionsResult uses them if the permission is granted.
     */
    private JSONObject vrParamsObj;
    /**
     * Download request held while the storage prompt for request code 300 is open. It is cleared
     * when any result for that code arrives, granted or not.
     */
    private WebDownloadFileBean pendingDownloadBean;
    private TextView switchTv;
    private MMDialog dialog;

    @Override
    protected int getContentResource() {
        return R.layout.activity_maimai_web;
    }

    @Override
    protected String getUniqueTag() {
        return null;
    }

    @Override
    protected void startWork(Bundle savedInstanceState) {
        // The URL, page params and title flag are all read from the extras that appOpenNewPage
        // writes when it starts a child page.
        mUrl = getIntent().getStringExtra("keyWebUrl");
        mediaUtils = new MediaUtils(this);
        mPageParams = getIntent().getStringExtra("keyPageParams");
        isHideTitle = getIntent().getBooleanExtra("isHideTitle", false);
        String pageId = Uri.parse(mUrl).getQueryParameter("pageId");
        // Must precede mWebInterface.startWork and initWebView, because mWebView and the other
        // view fields stay null until initView looks them up.
        initView();

        mWebInterface.startWork(this, mWebView, this);
        String customParamsStr = getIntent().getStringExtra("keyCustomNativeParams");

        // Custom params may carry backType, title, showStateBar and rightNavBarButtonType. If the
        // JSON does not parse, every default stays in place. For example,
        // {"backType":"1","title":"-1"} keeps page-driven titles and makes back walk the history.
        if (StringUtils.isNotEmpty(customParamsStr)) {
            try {
                JSONObject customParamsJson = new JSONObject(customParamsStr);
                backType = customParamsJson.optString("backType", "0");
                //先判断传来的标题值,不为-1就直接显示,为-1就获取html标题
                String title = customParamsJson.optString("title", "-1");
                boolean showStateBar = customParamsJson.optBoolean("showStateBar", false);
                if (!"-1".equals(title)) {
                    // The fixed title is applied while isAutoRefreshTitle is still true. The flag
                    // is turned off only afterwards, so this title shows and later titles from the
                    // page are ignored.
                    setWebTitle(title);
                    isAutoRefreshTitle = false;
                }
                rightNavBarButtonType = customParamsJson.optString("rightNavBarButtonType", "0");
                // Fitting system windows keeps the content below the status bar. It is also forced
                // further down whenever the title bar is shown.
                if (showStateBar) {
                    root.setFitsSystemWindows(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Loading starts here. versionManage receives the configured WebView next, and the first
        // onPageFinished later calls its checkVersion.
        initWebView(mUrl);
        if (versionManage != null) {
            versionManage.startWork(this, mWebView);
        }
        if (isHideTitle) {
            mTitleLayout.setVisibility(View.GONE);
        } else {
            root.setFitsSystemWindows(true);
            mTitleLayout.setVisibility(View.VISIBLE);
        }

        if (mWebDownloadHandle != null) {
            mWebDownloadHandle.startWork(OnlineH5WebActivity.this);
        }

        // Registered here and unregistered in stopWork, so the two calls stay paired for the life
        // of the activity.
        msgBroadcastReceiver = new MsgBroadcastReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("cn.maitian.transparent");
        registerReceiver(msgBroadcastReceiver, iFilter);
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * On every return to this screen, such as after a child page closes, the bridge is told first.
     * Then each WebView runs pageOnShow if the page defines it and posts a 'pageOnShow' message.
     * Script results are ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mWebInterface != null) {
            mWebInterface.onResume();
        }
        if (getWebView() != null) {
            getWebView().evaluateJavascript("if(typeof pageOnShow == 'function'){pageOnShow();} postMessage('pageOnShow')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }
        if (topWeb != null) {
            topWeb.evaluateJavascript("if(typeof pageOnShow == 'function'){pageOnShow();} postMessage('pageOnShow')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebInterface != null) {
            mWebInterface.onPause();
        }
    }

    @Override
    protected void stopWork() {
        if (mWebDownloadHandle != null) {
            mWebDownloadHandle.stopWork();
        }
        if (msgBroadcastReceiver != null)
            unregisterReceiver(msgBroadcastReceiver);
        if (mWebView != null) {
            mWebView.getSettings().setBuiltInZoomControls(false);
            mWebView.getSettings().setDisplayZoomControls(false);
            mWebView.destroy();
        }
        if (versionManage != null) {
            versionManage.stopWork();
        }
        stopLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        chromeClient.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("权限", String.valueOf(grantResults.length));
        int statusValue = 2;
        switch (requestCode) {
            // The microphone prompt for VR viewing. If it is granted, viewing resumes with the
            // saved vrParamsObj. Otherwise a tip explains why the permission is needed.
            case Constants.RC_RECORD_AUDIO_PERM:
                if (EasyPermission.isPermissionGranted(grantResults)) {
                    startWebVrTakeLook(vrParamsObj);
                } else {
                    EasyPermission.showRequestPermissionsTip(context,
                            getString(R.string.text_audio_permission_title),
                            getString(R.string.text_audio_permission_content),
                            permissions);
                }
                break;
            // Status 3 requires both the location service to be on and the permission to be
            // granted. Only then is a fresh location client started, after stopLocation drops any
            // earlier one. In every case the page then gets a "location" status through
            // getPermissionStatusComplete.
            case Constants.CODE_LOCATION:
                //getLocationInfoComplete
                boolean locationServiceResult = LocationRelateUtils.isLocServiceEnable(this);
                boolean permissionResult = permissionHandler.isPermissionGranted(grantResults);
                if (locationServiceResult && permissionResult) {
                    statusValue = 3;
                }
                if (statusValue == 3) {
                    stopLocation();
                    locationUtils = new LocationRelateUtils(this, this);
                    locationUtils.startLocation();
                } else {
                    // Reaches the page only when appGetLocationInfo set isLocationResult. A prompt
                    // that appPermissionStatus started therefore answers through the status
                    // callback alone.
                    locationInfoComplete(false, "", "");
                }
                try {
                    permissionAppCallBackJS("location", statusValue);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                break;
            case Constants.RC_WEB_AUDIO:
                boolean resultRecord = permissionHandler.isPermissionGranted(grantResults);
                try {
                    permissionAppCallBackJS("voice", resultRecord ? 3 : 2);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                break;
            // The bean is taken and cleared before it is used, so a repeated result cannot start
            // the same download twice. When the permission is granted, appDownloadFile runs again
            // and repeats its own permission check.
            case 300:
                WebDownloadFileBean pendingBean = pendingDownloadBean;
                pendingDownloadBean = null;
                if (pendingBean != null && permissionHandler.isPermissionGranted(grantResults)) {
                    appDownloadFile(pendingBean);
                }
                break;
            case Constants.RC_QY_HELPER:
                toQYhelper();

                break;

            case Constants.CODE_STORAGE://存储
                boolean resultStorage = permissionHandler.isPermissionGranted(grantResults);
                try {
                    permissionAppCallBackJS("storage", resultStorage ? 3 : 2);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void setShowLayer(String isShowLayer) {
        this.isShowLayer = isShowLayer;
    }

    @Override
    public void appPermissionStatus(String json) {
        if (StringUtils.isEmpty(json) && getWebView() == null) return;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.optString("type");

            boolean needReque = jsonObject.optBoolean("needRequest");
            int statusCode = 2;
            boolean locationPermissionResult;
            if ("location".equals(type)) {
                statusCode = 2;
                boolean isLocServiceEnable = LocationRelateUtils.isLocServiceEnable(this);
                locationPermissionResult = checkPermission(Constants.LOCATION_PERM);
                if (needReque) {

                    // With needRequest set, a missing permission opens the prompt and a disabled
                    // service only shows a toast. No status is sent from this branch; a reply
                    // arrives only through the prompt result.
                    if (!isLocServiceEnable || !locationPermissionResult) {
                        //申请权限
                        if (!locationPermissionResult) {
                            requestPermission(Constants.CODE_LOCATION, Constants.LOCATION_PERM);
                        }
                        if (!isLocServiceEnable) {
                            toastor.showLongToast(R.string.please_open_gps_);
                        }
                    } else { //两个条件都满足
                        //全部授权了
                        statusCode = 3;
                        permissionAppCallBackJS(type, statusCode);
                    }

                } else {//只获取权限状态
                    if (!isLocServiceEnable || !locationPermissionResult) {
                        statusCode = 2;
                        permissionAppCallBackJS(type, statusCode);
                    } else { //两个条件都满足
                        //全部授权了
                        statusCode = 3;
                        permissionAppCallBackJS(type, statusCode);
                    }
                }
            } else if ("voice".equals(type)) {
                statusCode = 2;

                // Example: {"type":"voice","needRequest":false} with the microphone granted calls
                // getPermissionStatusComplete({"type":"voice","status":3}).
                boolean recordResult = checkPermission(Manifest.permission.RECORD_AUDIO);
                if (needReque && !recordResult) {
                    requestPermission(Constants.RC_WEB_AUDIO, Manifest.permission.RECORD_AUDIO);
                } else {
                    if (recordResult) statusCode = 3;
                    permissionAppCallBackJS(type, statusCode);
                }
            } else if ("storage".equals(type)) {
                statusCode = 2;

                boolean storageResult = checkPermission(Constants.ACCESS_READ_WRITE_STORAGE);
                if (needReque && !storageResult) {
                    requestPermission(Constants.CODE_STORAGE, Constants.ACCESS_READ_WRITE_STORAGE);
                } else {
                    if (storageResult) statusCode = 3;
                    permissionAppCallBackJS(type, statusCode);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds {"type":...,"status":...} and passes it as the argument to the page's global
     * getPermissionStatusComplete. The script result is discarded.
     */
    private void permissionAppCallBackJS(String type, int statusCode) throws JSONException {
        JSONObject locationInfoObj = new JSONObject();
        locationInfoObj.put("type", type);
        locationInfoObj.put("status", statusCode);
        getWebView().evaluateJavascript("getPermissionStatusComplete(" + locationInfoObj.toString() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }

    @Override
    public void appSetNativeSystemBackKeyType(int type) {
        this.systemBackKeyType = type;
    }

    @Override
    public void appBackToTargetPage(String targetPageId, String paramsData) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("keyParamsData", paramsData)
                .putExtra("currentPageId", targetPageId));
        finish();
    }

    @Override
    public void appPlayShotAudioAndVibration(String jsonData) {
        if (StringUtils.isEmpty(jsonData))
            return;
        AudioVibrationBean audioVibrationBean = new Gson().fromJson(jsonData, AudioVibrationBean.class);
        if (audioVibrationBean == null)
            return;

        if ((!audioVibrationBean.playAudio && !audioVibrationBean.playVibration)) {
            return;
        }
        String audioName = StringUtils.isEmpty(audioVibrationBean.audioName) ? "msg_alert.wav" : audioVibrationBean.audioName;
        playAudio(audioName, audioVibrationBean.playVibration, audioVibrationBean.playAudio);
    }

    @Override
    public void setWebTitle(String titleStr) {
        if (titleStr != null && isAutoRefreshTitle) {
            titleTv.setText(titleStr);
        }
    }

    private MediaUtils mediaUtils;

    //开启工作台中vr带看
    private void startWebVrTakeLook(JSONObject vrParamsObj) {
        String cityCode = vrParamsObj.optString("areaKey");
        String vrId = vrParamsObj.optString("vrId");
        String houseCode = vrParamsObj.optString("houseCode");
        String scene = vrParamsObj.optString("type");
        String vrUrl = vrParamsObj.optString("vrUrl");
        String houseTitle = vrParamsObj.optString("houseTitle");
        String hostName = vrParamsObj.optString("cardId");
        String brokerId = vrParamsObj.optString("brokerId");

        String houseType = vrParamsObj.optString("houseType");
        String layoutId = vrParamsObj.optString("layoutId");
        String newHouseCityCode = vrParamsObj.optString("cityCode");
        String accountId = vrParamsObj.optString("host");
        if ("newHouse".equals(houseType)) {
            VrHandler.get().startWebVrTakeLook(context, accountId, layoutId, vrUrl, hostName, brokerId, newHouseCityCode, scene, mWebView);
        } else {
            VrHandler.get().startWebVrTakeLook(context, accountId, vrUrl, houseCode, brokerId, vrId, houseTitle, hostName, cityCode, scene, mWebView);
        }
    }

    /**
     * Stores areaKey in the global Constants.CITY_CODE_CURRENT before branching. With
     * isStartVrTakeLook true, viewing needs the microphone; if that is not yet granted, the object
     * is saved and resumed from onRequestPermissionsResult. Otherwise the VR page opens directly,
     * with the share button shown unless showShareBtn is false.
     */
    public void openVrPage(JSONObject vrObject) {
        String cityCode = vrObject.optString("areaKey");
        String vrId = vrObject.optString("vrId");
        String houseCode = vrObject.optString("houseCode");
        String houseTitle = vrObject.optString("houseTitle");
        String brokerId = vrObject.optString("brokerId");
        String enterType = vrObject.optString("vrLookFlag");
        String layoutId = vrObject.optString("layoutId");
        String houseType = vrObject.optString("houseType");
        String accountId = vrObject.optString("host");
        boolean isShowShareBtn = vrObject.optBoolean("showShareBtn", true);
        Constants.CITY_CODE_CURRENT = cityCode;

        boolean isStartVrTakeLook = vrObject.optBoolean("isStartVrTakeLook", false);
        String vrUrl = vrObject.optString("vrUrl");
        if (isStartVrTakeLook) {
            //跳至vr
            boolean hasPermission = EasyPermission.checkPermission(context, Manifest.permission.RECORD_AUDIO);
            if (hasPermission) {
                startWebVrTakeLook(vrObject);
            } else {
                this.vrParamsObj = vrObject;
                EasyPermission.requestPermissions(context, Constants.RC_RECORD_AUDIO_PERM, Manifest.permission.RECORD_AUDIO);
            }
        } else {
            if ("newHouse".equals(houseType)) {
                VrHandler.get().startWebVr(OnlineH5WebActivity.this, accountId, layoutId, vrUrl, enterType, isShowShareBtn);
            } else {
                VrHandler.get().startWebVr(OnlineH5WebActivity.this, accountId, vrUrl, houseCode, brokerId, cityCode, vrId, houseTitle, enterType, isShowShareBtn);
            }
        }
    }

    @Override
    public void appOpenNewPage(String json) {
        if (StringUtils.isEmpty(json)) return;
        try {
            JSONObject jsonObject = new JSONObject(json);
            String url = jsonObject.optString("url");
            if (StringUtils.isEmpty(url)) {
                return;
            }
            // optInt returns 0 when the key is missing, so an omitted flag hides the title bar.
            int appNavbarShowFlag = jsonObject.optInt("appNavbarShowFlag");
            //params是js给webview打开新页面的参数
            JSONObject paramsJson = jsonObject.optJSONObject("params");
            // customNativeParams是webview用来控制接口的参数
            JSONObject nativeParamsJson = jsonObject.optJSONObject("customNativeParams");

            String params = paramsJson != null ? paramsJson.toString() : "";
            String customNativeParams = nativeParamsJson != null ? nativeParamsJson.toString() : "";
            // 只打开网页（http/https）与应用自带的 H5 包（PATH_HTML 下）里的页面
            Uri page = Uri.parse(url);
            if ("zaixian://openVRPage".equals(url)) {
                openVrPage(paramsJson);
            } else if (!isBundledPage(page) && !"http".equalsIgnoreCase(page.getScheme()) && !"https".equalsIgnoreCase(page.getScheme())) {
                return;
            } else {
                Intent intent = new Intent(this, OnlineH5WebActivity.class);
                intent.putExtra("keyPageParams", StringUtils.isEmpty(params) ? "" : params);
                intent.putExtra("keyCustomNativeParams", StringUtils.isEmpty(customNativeParams) ? "" : customNativeParams);
                intent.putExtra("keyWebUrl", url);
                // -1 inherits this page's setting, 0 hides the bar and 1 shows it. Any other
                // value, such as 2, adds no extra, so the child's default of false shows the bar.
                if (appNavbarShowFlag == -1) {
                    intent.putExtra("isHideTitle", isHideTitle);
                } else if (appNavbarShowFlag == 0) {
                    intent.putExtra("isHideTitle", true);
                } else if (appNavbarShowFlag == 1) {
                    intent.putExtra("isHideTitle", false);
                }
                startActivityForResult(intent, intenRequestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String appGetPageParams() {
        return mPageParams;
    }

    @Override
    public void appSetPageTitle(String title) {
        setWebTitle(title);
    }

    @Override
    public void appResultMessageCallback(String paramsData) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("keyParamsData", paramsData));
    }

    @Override
    public void appBackToPreviousPage(String action) {
        finish();
    }

    /**
     * Set only by appGetLocationInfo and cleared by locationInfoComplete once it sends a result,
     * so each page request gets at most one getLocationInfoComplete answer.
     */
    private boolean isLocationResult = false;

    @Override
    public void appGetLocationInfo() {
        if (!App.isInitSDK) {
            return;
        }
        isLocationResult = true;
        boolean result = checkPermission(Constants.LOCATION_PERM);
        if (result) {
            boolean isLocServiceEnable = LocationRelateUtils.isLocServiceEnable(this);
            if (isLocServiceEnable) {
                stopLocation();
                locationUtils = new LocationRelateUtils(this, this);
                locationUtils.startLocation();
            } else {
                toastor.showToast(R.string.location_error);
                locationInfoComplete(false, "", "");
            }
        } else {
            requestPermission(Constants.CODE_LOCATION, Constants.LOCATION_PERM);
        }
    }

    //下载
    @Override
    public void appDownloadFile(final WebDownloadFileBean bean) {
        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pendingDownloadBean = bean;
            requestPermission(300, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }

        String targerPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

        String filePath;
        if (StringUtils.isNotEmpty(bean.targerPath)) {
            // Example: targerPath "docs" and fileName "a.pdf" give <Downloads>/docs/a.pdf. A
            // targerPath of "../x" resolves outside Downloads, so the check below returns before
            // anything is downloaded and the page gets no callback.
            filePath = targerPath + File.separator + bean.targerPath;
        } else {
            filePath = targerPath + File.separator + "maimai";
        }
        File baseDir = new File(targerPath);
        File targetFile = new File(filePath, bean.fileName == null ? "" : bean.fileName);
        if (!isInsideDirectory(baseDir, new File(filePath)) || !isInsideDirectory(baseDir, targetFile)) {
            return;
        }
        new File(filePath).mkdirs();

        toastor.showToast(R.string.public_start_download);
        final String filePathTMD = filePath;
        // On completion the page's completionHandler is called with
        // {"statusCode":"200","error":""}, and the file is opened when openwithSystemProvider is
        // set. On error it is called with statusCode "400" and an error text. Both status codes
        // are strings, not numbers.
        FileDownloadManager.getInstance().downloadSingleFile(bean.fileURL, filePath, bean.fileName, new FileDownloadManager.FileDownloaderCallBack() {
            @Override
            public void downloadCompleted(BaseDownloadTask task) {
                super.downloadCompleted(task);
                try {
                    if (bean != null && bean.completionHandler != null && getWebView() != null) {
                        JSONObject dataJson = new JSONObject();
                        dataJson.put("statusCode", "200");
                        dataJson.put("error", "");
                        getWebView().loadUrl("javascript:" + bean.completionHandler + "(" + dataJson.toString() + ")");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bean.openwithSystemProvider) {
                    OpenFileUtils.openFileApp(getBaseContext(), filePathTMD + File.separator + bean.fileName);
                }
            }

            @Override
            public void downloadError(BaseDownloadTask task, Throwable e) {
                super.downloadError(task, e);
                try {
                    if (bean != null && bean.completionHandler != null && getWebView() != null) {
                        JSONObject dataJson = new JSONObject();
                        dataJson.put("statusCode", "400");
                        dataJson.put("error", "下载失败");
                        getWebView().loadUrl("javascript:" + bean.completionHandler + "(" + dataJson.toString() + ")");
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /** A local file page inside the app's own H5 bundle (under PATH_HTML). */
    private static boolean isBundledPage(Uri page) {
        return "file".equals(page.getScheme()) && page.getPath() != null
                && isInsideDirectory(new File(Constants.PATH_HTML), new File(page.getPath()));
    }

    /**
     * Canonical paths resolve "." and ".." before comparing. The trailing separator means the base
     * itself and sibling names do not match: with base /d, both /d/../e (which resolves to /e) and
     * /dx/f are rejected, while /d/f is accepted. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 页面初始化
     */
    private void initView() {
        root = findViewById(R.id.ll_content);
        mWebView = (WebView) findViewById(R.id.swipe_target);
        mContentFrameLayout = (FrameLayout) findViewById(R.id.career_web_content_frame);
        mTitleLayout = findViewById(R.id.title_layout);
        backV = findViewById(R.id.back_layout);
        titleTv = (TextView) findViewById(R.id.tv_title_text);
        switchTv = (TextView) findViewById(R.id.tv_switch);
        backV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView != null && mWebView.canGoBack() && "1".equals(backType)) {
                    mWebView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });

        mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 3)));
        mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progressbar));
        mProgressBar.setMinimumHeight(DensityUtils.dp2px(this, 3));
        mProgressBar.setIndeterminate(false);
        mProgressBar.setMax(100);
        mContentFrameLayout.addView(mProgressBar);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * WebView的初始化
     *
     * @param url
     */
    private void initWebView(String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setTextZoom(100);
        chromeClient = new MMWebChromeClient(this, mProgressBar);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new MMWebViewClient(OnlineH5WebActivity.this, new MMWebViewClient.WebViewClientCallback() {
            @Override
            public void setTitle(String title) {
                setWebTitle(title);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // evaluateJavascript returns JSON text: a numeric html5Version of 12 arrives as
                // 12, and a string "12" arrives as "\"12\"". The quotes are stripped before
                // parsing. An undefined version arrives as null text, fails parseInt and is only
                // logged.
                if(isCheck){
                    isCheck=false;
                    view.evaluateJavascript("(function() {" +
                            "return window.html5Version;" +
                            "})();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String html) {
                            if (html == null) {
                                return;
                            }
                            try {
                                html = html.replaceAll("\"","");
                                versionManage.checkVersion(Integer.parseInt(html));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }
        }));
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowContentAccess(true);
        // 只有应用自带的 H5 包（PATH_HTML 下）可从本地文件访问其它文件与网络
        boolean bundled = isBundledPage(Uri.parse(url));
        mWebView.getSettings().setAllowFileAccessFromFileURLs(bundled);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(bundled);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mWebView.getSettings().setSafeBrowsingEnabled(true);
        }
        mWebView.getSettings().setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.setDownloadListener(mWebDownloadHandle);
        //交互
        mWebView.addJavascriptInterface(mWebInterface, "maimai");
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        loadWebUrl(url);
    }

    private void loadWebUrl(String url) {
        mWebView.loadUrl(url);
    }


    /**
     * Requests the city switch configuration and decodes the response into CityInterfaceResponse.
     * Decoding errors are logged, and failures are ignored.
     */
    private void initConfigInfo() {
        APIClient.getCitySwitch(-1, -1, null, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.d("aaaaaaaaaa", responseString);
                    CityInterfaceResponse mCityInterfaceResponse = new Gson().fromJson(responseString, CityInterfaceResponse.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
            }
        });
    }

    /**
     * Creates a second WebView once, with the same bridge and download handler as mWebView, and
     * adds it to the content frame after the progress bar so it is drawn on top. It shares
     * mProgressBar and receives the onResume and onActivityResult scripts whenever it exists.
     * setWebContentsDebuggingEnabled is static and applies to every WebView in the process.
     */
    private void addTop(String url) {
        if (topWeb != null) return;
        topWeb = new WebView(this);
        topWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        topWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        topWeb.getSettings().setLoadWithOverviewMode(true);
        topWeb.getSettings().setTextZoom(100);
        topWeb.setWebChromeClient(new MMWebChromeClient(this, mProgressBar));
        topWeb.getSettings().setDomStorageEnabled(true);
        topWeb.getSettings().setJavaScriptEnabled(true);
        topWeb.getSettings().setUseWideViewPort(true);
        topWeb.getSettings().setAllowFileAccess(true);
        topWeb.getSettings().setAllowContentAccess(true);
        topWeb.getSettings().setAllowUniversalAccessFromFileURLs(true);
        topWeb.getSettings().setMediaPlaybackRequiresUserGesture(false);
        WebView.setWebContentsDebuggingEnabled(true);
        topWeb.getSettings().setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        topWeb.getSettings().setGeolocationDatabasePath(dir);
        topWeb.getSettings().setGeolocationEnabled(true);
        topWeb.setDownloadListener(mWebDownloadHandle);
        //交互
        topWeb.addJavascriptInterface(mWebInterface, "maimai");
        topWeb.setBackgroundColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mContentFrameLayout.addView(topWeb);
        topWeb.loadUrl(url);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JSONObject paramsData = null;
        try {
            paramsData = new JSONObject();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                paramsData.put("deviceOrientation", "landscape");
            } else {
                paramsData.put("deviceOrientation", "portrait");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getWebView() != null && paramsData != null) {
            getWebView().loadUrl("javascript:deviceOrientationDidChanged(" + paramsData.toString() + ")");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWebInterface.onActivityResult(requestCode, resultCode, data);
        if (requestCode == intenRequestCode && resultCode == Activity.RESULT_OK) {
            if (data == null) return;

            String pageId = data.getStringExtra("currentPageId");
            // a result aimed at another page id is passed further back
            if (StringUtils.isNotEmpty(pageId)) {
                String webUrlCurrent = mWebView != null ? mWebView.getUrl() : "";
                if (StringUtils.isNotEmpty(webUrlCurrent)) {
                    Uri uri = Uri.parse(webUrlCurrent);
                    if (uri != null) {
                        String pageIdCurrent = uri.getQueryParameter("currentPageId");

                        if (StringUtils.isNotEmpty(pageIdCurrent)) {
                            if (StringUtils.isNotEmpty(pageId) && !pageIdCurrent.equals(pageId)) {
                                setResult(Activity.RESULT_OK, data);
                                finish();
                                return;
                            }
                        }
                    }
                }
            }

            String paramsData = data.getStringExtra("keyParamsData");
            if (!StringUtils.isEmpty(paramsData) && getWebView() != null) {
                // paramsData is pasted into the script as source text, so it must already be a
                // JavaScript expression such as a JSON object literal. The same script goes to
                // topWeb when it exists.
                String loadCallbackMessageJS = "if (typeof loadCallbackMessage == 'function'){loadCallbackMessage("
                        + paramsData + ")} window.postMessage({'methodName':'loadCallbackMessage','params':" + paramsData + "})";
                getWebView().evaluateJavascript(loadCallbackMessageJS, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                if (topWeb != null) {
                    topWeb.evaluateJavascript(loadCallbackMessageJS, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }
        }else if (requestCode == 260&&resultCode == Activity.RESULT_OK){
            try {
                JSONObject paramsData = new JSONObject(data.getStringExtra("keyParamsData"));
                String back_method = paramsData.optString("method");
                String loadCallbackMessageJS = "if (typeof " + back_method + " == 'function'){" + back_method + "("
                        + paramsData.optString("param") + ")} ";
                mWebView.evaluateJavascript(loadCallbackMessageJS, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }


        }
        if (this.chromeClient != null)
            this.chromeClient.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        if (getWebView() == null) {
            super.onBackPressed();
            return;
        }
        if ("1".equals(isShowLayer)) {
            getWebView().loadUrl("javascript:closeWagesDetailBox()");
        } else {
            if ("1".equals(backType)) {
                if (getWebView().canGoBack()) {
                    getWebView().goBack();
                } else {
                    super.onBackPressed();
                }
            } else {
                getWebView().evaluateJavascript("javascript:clickNavigationBarLeftButton()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (!"1".equals(value)) {
                            OnlineH5WebActivity.super.onBackPressed();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void errorListener(BDLocation location) {
        locationInfoComplete(false, "", "");
    }

    @Override
    public void locationSuccess(BDLocation location) {
        if (locationUtils != null) locationUtils.stopLocation();
        locationInfoComplete(true, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
    }


    //getLocationInfoComplete
    public void locationInfoComplete(boolean isSuccess, String lat, String lng) {
        if (!isLocationResult) {
            return;
        }
        try {
            JSONObject locationInfoObj = new JSONObject();
            locationInfoObj.put("status", isSuccess);
            locationInfoObj.put("lat", lat);
            locationInfoObj.put("lng", lng);
            if (getWebView() != null) {
                getWebView().loadUrl("javascript:getLocationInfoComplete(" + locationInfoObj.toString() + ")");
            }
            isLocationResult = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Stops and drops the current location client so that a new one never runs alongside an old
     * one.
     */
    private void stopLocation() {
        if (locationUtils != null) {
            locationUtils.stopLocation();
            locationUtils = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (systemBackKeyType == 1 && (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return moveTaskToBack(true);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK &&
                mWebView.canGoBack() && "1".equals(backType)) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Alerts are throttled to one per 5 seconds on devices whose manufacturer string contains the
     * checked name, and one per second on others. The timestamp is updated before the silent
     * check, so a call made in silent mode still starts a new window.
     */
    private void playAudio(String audioname, boolean playVibration, boolean playAudio) {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer != null && manufacturer.toLowerCase().contains("samsung")) {
            if (System.currentTimeMillis() - lastNotifiyTime < 5 * 1000) {
                return;
            }
        } else {
            if (System.currentTimeMillis() - lastNotifiyTime < 1 * 1000) {
                return;
            }
        }
        try {
            lastNotifiyTime = System.currentTimeMillis();
            boolean isSilent = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
            if (isSilent) {
                return;
            }

            if (playVibration) {
                VibrateUtil.vibrate(OnlineH5WebActivity.this, new long[]{0, 180, 80, 120}, -1);
            }

            // In vibrate mode only the vibration plays. Sound plays only in normal ringer mode
            // when playAudio is set.
            boolean isVibrate = audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
            if (!isVibrate && playAudio) {

                // The default notification ringtone is looked up once and cached in the field. It
                // is not restarted while it is still playing.
                if (ringtone == null) {
                    try {
                        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        ringtone = RingtoneManager.getRingtone(OnlineH5WebActivity.this, defaultUri);
                        if (ringtone == null) return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }


                if (!ringtone.isPlaying()) {
                    ringtone.play();

                    String manufacturer1 = android.os.Build.MANUFACTURER;
                    // On the matched manufacturer, a background thread stops the ringtone after 3
                    // seconds if it is still playing.
                    if (manufacturer1 != null && manufacturer1.toLowerCase().contains("samsung")) {
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                    if (ringtone.isPlaying()) {
                                        ringtone.stop();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    class MsgBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            "cn.maitian.transparent".equals(intent.getAction());
        }
    }


    private void toQYhelper() {

    }

}
