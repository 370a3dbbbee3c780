/*
 * Sends a VR viewing request for a listing or a new-house layout to the server, and reports the
 * result through a listener, toasts and a loading dialog. requestVrLook reads the stored user
 * profile and sends the Beijing request or the other-area request, chosen by area key. Each
 * request is filled with user, listing and app/device fields and posted through APIClient. Its
 * response handler posts every callback to the UI thread through HandlerUtil: onStart shows the
 * shared dialog, onFinish hides it, onSuccess judges the body and onFailure calls
 * failWithErrorTip. The listener field is read only when a callback runs, so it just has to be set
 * before the response arrives.
 */
package com.galveto.maitian.vr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.http.net.newhouse.NHTravelLayoutRequest;
import com.galveto.maitian.http.net.TravelHouseBjRequest;
import com.galveto.maitian.http.net.TravelHouseFxRequest;
import com.galveto.maitian.http.net.CodeMsgResponse;
import com.galveto.maitian.view.LoadingDialog;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.local.Constants;
import com.galveto.maitian.utils.HandlerUtil;
import com.galveto.maitian.utils.MyPerference;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.utils.ToastBuilder;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

public class WebVrHandler {

    /**
     * Used for preference reads, package lookups, toasts and the loading dialog; the dialog is
     * only shown when this is an Activity.
     */
    private Context context;
    private TravelHouseListener listener;
    /**
     * Created lazily by the first showLoadingView and reused by later requests, so overlapping
     * requests share one dialog and the first onFinish hides it for all.
     */
    private Dialog dialog;

    /**
     * 普通VR看房
     */
    public void requestVrLook(String token, String areaKey, String vrId, String houseCode,
                              String type, String vrUrl, String houseTitle, String cardId, String brokerId) {

        // Profile values come from preferences under the keys below; a missing key yields ""
        // rather than null.
        MyPerference instance = new MyPerference(context);

        String customerId = instance.getString("uid", "");
        String nickName = instance.getString("userNickName", "");
        String phoneNum = instance.getString("phoneNum", "");
        String headImage = instance.getString("userHeadImage", "");

        // The display name falls back to the phone number, e.g. nickname "" and phone
        // "13800000000" give cusName "13800000000".
        String cusName = TextUtils.isEmpty(nickName) ? phoneNum : nickName;
        // A broker id is forwarded only for type "1" or "2"; any other type, including null, sends
        // an empty broker id.
        String broker = ("1".equals(type) || "2".equals(type)) ? brokerId : "";
        // The equals call is made on the constant, so a null areaKey takes the non-Beijing branch
        // without throwing.
        if (Constants.BJ_CODE.equals(areaKey)) {
            //北京
            requestVrLookBj(token, customerId, vrId, houseCode, type, vrUrl, houseTitle, cardId, cusName, phoneNum, headImage, broker);
        } else {
            // Unlike the Beijing call, this path also carries the area key inside the request.
            requestVrLookFx(token, areaKey, customerId, vrId, houseCode, type, vrUrl, houseTitle, cardId, cusName, phoneNum, headImage, broker);
        }
    }

    private void requestVrLookBj(String token, String customerId, String vrId, String houseCode,
                                 String type, String vrUrl, String houseTitle, String cardId, String cusName, String cusMobile, String cusPicUrl, String brokerId) {
        TravelHouseBjRequest request = new TravelHouseBjRequest();
        request.customerId = customerId;
        request.vrId = vrId;
        request.houseCode = houseCode;
        request.type = type;
        try {
            // The VR address is percent-encoded before sending, e.g. "a b/c" becomes "a+b%2Fc"; if
            // encoding throws the checked exception, vrUrl stays unset and the request still goes
            // out.
            request.vrUrl = URLEncoder.encode(vrUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.houseTitle = houseTitle;
        request.cardId = cardId;
        request.cusName = cusName;
        request.cusMobile = cusMobile;
        request.cusPicUrl = cusPicUrl;
        request.brokerId = brokerId;
        try {
            // All app and device fields are filled inside one try; an exception at any step (for
            // example when the manifest has no meta-data, so metaData is null) leaves the later
            // fields unset, and the request is still sent.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String name = appInfo.metaData.getString("UMENG_CHANNEL");
            // A missing or empty channel value is replaced by the literal "111".
            if (StringUtils.isEmpty(name)) {
                name = "111";
            }
            request.versionName = packageInfo.versionName;
            // Concatenation with "" turns the int into a string, e.g. 57 becomes "57".
            request.versionCode = "" + packageInfo.versionCode;
            request.channelId = "" + name;
            request.model = "" + Build.MODEL;
            request.systemVersion = "" + Build.VERSION.RELEASE;
            // The device id is always sent as an empty string.
            request.deviceId = "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The four overrides below all defer their UI work to the UI thread through HandlerUtil,
        // because this handler's callbacks are not assumed to run there.
        APIClient.travelHouseBj(token, request, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, final Header[] headers, final String s, final Throwable throwable) {
                Log.e("ayden>>>maitian", "onFailure ----- travelHouseBj");
                // The status, body and throwable are ignored; every transport failure gives the
                // same listener call and generic toast.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        failWithErrorTip(context);
                    }
                });
            }

            @Override
            public void onSuccess(int i, final Header[] headers, final String s) {
                Log.e("ayden>>>maitian", "onSuccess ----- travelHouseBj");
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dealSuccess(s);
                    }
                });
            }

            @Override
            public void onStart() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingView();
                    }
                });
                // The dialog show is only posted here, so the superclass start handling runs
                // before the dialog actually appears.
                super.onStart();
            }

            @Override
            public void onFinish() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                    }
                });
                super.onFinish();
            }
        });
    }

    private void requestVrLookFx(String token, String areaKey, String customerId, String vrId, String houseCode,
                                 String type, String vrUrl, String houseTitle, String cardId, String cusName, String cusMobile, String cusPicUrl, String brokerId) {
        // It is built like the Beijing request, with AreaKey added and the fields set in a
        // slightly different order.
        TravelHouseFxRequest request = new TravelHouseFxRequest();
        request.AreaKey = areaKey;
        request.customerId = customerId;
        request.vrId = vrId;
        request.houseCode = houseCode;
        request.type = type;
        request.cardId = cardId;
        try {
            request.vrUrl = URLEncoder.encode(vrUrl, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.houseTitle = houseTitle;
        request.cusName = cusName;
        request.cusMobile = cusMobile;
        request.cusPicUrl = cusPicUrl;
        request.brokerId = brokerId;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String name = appInfo.metaData.getString("UMENG_CHANNEL");
            if (StringUtils.isEmpty(name)) {
                name = "111";
            }
            request.versionName = packageInfo.versionName;
            request.versionCode = "" + packageInfo.versionCode;
            request.channelId = "" + name;
            request.model = "" + Build.MODEL;
            request.systemVersion = "" + Build.VERSION.RELEASE;
            request.deviceId = "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The callbacks mirror the Beijing ones, differing only in the log tag.
        APIClient.travelHouseFx(token, request, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers,
                                  String s, Throwable throwable) {
                Log.e("ayden>>>maitian", "onFailure ----- travelHouseFx");
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        failWithErrorTip(context);
                    }
                });
            }

            @Override
            public void onSuccess(int i, final Header[] headers, final String s) {
                Log.e("ayden>>>maitian", "onSuccess ----- travelHouseFx");
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dealSuccess(s);
                    }
                });
            }

            @Override
            public void onStart() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingView();
                    }
                });
                super.onStart();
            }

            @Override
            public void onFinish() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                    }
                });
                super.onFinish();
            }
        });
    }

    /**
     * Calls onTravelFailure if a listener is set and shows the generic VR error toast with the
     * given context. requestNHTravelLayout passes its own context parameter, not the field.
     */
    private void failWithErrorTip(Context context) {
        if (listener != null) {
            listener.onTravelFailure();
        }
        ToastBuilder.buildDefaultLongToast(context, context.getString(R.string.tip_vr_look_error));
    }

    /**
     * Success needs two levels to pass: the outer response must succeed with non-null data, and
     * data.code must equal "0". A null, empty or malformed body throws inside this try (Gson
     * returns null for empty input). It is caught, and the failure callback and the error toast
     * fire.
     */
    private void dealSuccess(String s) {
        try {
            Gson gson = new Gson();
            CodeMsgResponse response = gson.fromJson(s, CodeMsgResponse.class);
            if (response.isSuccess() && response.data != null) {
                if ("0".equals(response.data.code)) {
                    if (listener != null) {
                        listener.onTravelSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onTravelFailure();
                    }
                    // The server's own message is shown, e.g. data {code "1", msg "..."} calls
                    // onTravelFailure and toasts that msg.
                    ToastBuilder.buildDefaultLongToast(context, response.data.msg);
                }
            } else {
                if (listener != null) {
                    listener.onTravelFailure();
                }
                // The outer layer failed, or data was null, so the outer message is toasted
                // instead of data.msg.
                ToastBuilder.buildDefaultLongToast(context, response.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            failWithErrorTip(context);
        }
    }

    /**
     * Tears a WebView down: it blanks the page, clears history, form data and (on newer API
     * levels) cache, deletes two WebView database files, then destroys it. Nothing happens if
     * either argument is null, and any exception is printed and dropped.
     */
    public void clearWebView(Activity activity, WebView webview) {
        try {
            if (webview != null && activity != null) {
                webview.loadUrl("about:blank");
                webview.clearHistory();
                webview.clearFormData();
                // The test is strictly greater than 21, so only API 22 and above clear the cache;
                // API 21 and below skip it.
                if (Build.VERSION.SDK_INT > 21) {
                    webview.clearCache(true);
                }
                activity.deleteDatabase("webviewCache.db");
                activity.deleteDatabase("webview.db");
                // destroy runs last because the WebView cannot be used after it, and the earlier
                // calls still need it.
                webview.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingView() {
        // A non-Activity context never creates or shows the dialog, so for it the loading
        // indicator is silently skipped.
        if (context instanceof Activity) {
            if (dialog == null) {
                dialog = new LoadingDialog(context);
            }
            try {
                // Any exception from show is printed and dropped, so a failed show does not stop
                // the request.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing happens when no dialog was created or it is not showing, so onFinish may call this
     * even when show was skipped.
     */
    public void hideLoadingView() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is kept for the handler's lifetime and is used by every request and dialog
     * method.
     */
    public WebVrHandler(Context context) {
        this.context = context;
    }

    public void setTravelHouseListener(TravelHouseListener listener) {
        this.listener = listener;
    }

    /**
     * Both methods are invoked on the UI thread, from runnables posted by the response callbacks.
     */
    public interface TravelHouseListener {
        void onTravelSuccess();

        void onTravelFailure();
    }

    /**
     * 新房
     */
    public void requestNHTravelLayout(final Context context, String token, String layoutId, String type,
                                      String cardId, String vrUrl, String brokerId, String cityCode) {
        // Preferences here are read through the context parameter, not the field, though the
        // loading dialog still uses the field.
        MyPerference instance = new MyPerference(context);

        String customerId = instance.getString("uid", "");
        String nickName = instance.getString("userNickName", "");
        String phoneNum = instance.getString("phoneNum", "");
        String headImage = instance.getString("userHeadImage", "");

        String cusName = TextUtils.isEmpty(nickName) ? phoneNum : nickName;

        NHTravelLayoutRequest request = new NHTravelLayoutRequest();
        request.layoutId = layoutId;
        request.type = type;
        request.cardId = cardId;
        // Unlike the two VR look requests, vrUrl is passed as is, without URL encoding, and no
        // version, channel or device fields are set.
        request.vrUrl = vrUrl;
        request.brokerId = brokerId;
        request.cityCode = cityCode;
        // appSource is always the literal "1".
        request.appSource = "1";
        request.customerId = customerId;
        request.cusName = cusName;
        request.cusMobile = phoneNum;
        request.cusPicUrl = headImage;

        // This API call also takes the context parameter; failure toasts in this method use that
        // parameter too.
        APIClient.travelLayout(context, token, request, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, final Header[] headers, final String s,
                                  final Throwable throwable) {
                Log.e("ayden>>>maitian", "onFailure ----- 新房 travelLayout");
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        failWithErrorTip(context);
                    }
                });
            }

            @Override
            public void onSuccess(final int i, final Header[] headers, final String s) {
                Log.e("ayden>>>maitian", "onSuccess ----- 新房 travelLayout");
                // The full response body is logged as well as the event.
                Log.e("ayden>>>maitian", "onSuccess ----- " + s);
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body calls onTravelFailure, shows the error toast and returns.
                        if (TextUtils.isEmpty(s)) {
                            failWithErrorTip(context);
                            return;
                        }
                        ResponseHandler handler = new ResponseHandler();
                        // ResponseHandler judges success from the body and headers under the tag
                        // "travelLayout". When it returns false, this code only calls
                        // onTravelFailure and shows no toast of its own.
                        boolean issuccess = handler.isSuccess(context,
                                "travelLayout", s, headers);
                        if (issuccess) {
                            if (listener != null) {
                                listener.onTravelSuccess();
                            }
                        } else {
                            if (listener != null) {
                                listener.onTravelFailure();
                            }
                        }
                    }
                });
            }

            @Override
            public void onStart() {
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingView();
                    }
                });
                super.onStart();
            }

            @Override
            public void onFinish() {
                // Hiding is posted after the success or failure runnable, so it runs after the
                // listener has been notified.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                    }
                });
                super.onFinish();
            }
        });
    }
}
