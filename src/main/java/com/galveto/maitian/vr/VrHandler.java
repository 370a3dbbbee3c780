/*
 * Starts the VR web page activity through a shared instance. The two startWebVr overloads open
 * WebVrActivity at once, with extras for a new-house layout or for a resale or rental house. The
 * two startWebVrTakeLook overloads fill the same kind of intent, then either send a user who is
 * not logged in to the login screen with it, or ask WebVrHandler to register the session. In that
 * case WebVrActivity opens only from the success callback.
 */
package com.galveto.maitian.vr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.WebVrActivity;
import com.galveto.maitian.local.Constants;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.RepeatClickUtils;

/**
 * 网页（工作台）里打开VR看房：accountId为网页给的VR账号（WebVrActivity的host），
 * 带看先向服务端登记（vr.WebVrHandler），成功后才打开WebVrActivity；未登录先去登录。
 */
public class VrHandler {

    private static VrHandler instance;

    /**
     * Creates the instance on the first call under the class lock; the handler keeps no other
     * state.
     */
    public static synchronized VrHandler get() {
        if (instance == null) {
            instance = new VrHandler();
        }
        return instance;
    }

    /** 新房户型VR */
    public void startWebVr(Context context, String accountId, String layoutId, String vrUrl, String vrLookFlag, boolean showShareBtn) {
        // Without a context or a VR URL, nothing happens and the caller is not told.
        if (context == null || TextUtils.isEmpty(vrUrl)) {
            return;
        }
        Intent i = new Intent(context, WebVrActivity.class);
        i.putExtra("host", accountId);
        // false marks a plain viewing rather than a take-look. The empty cardId, brokerId and
        // cityCode keep those extras present but blank.
        i.putExtra("isStartVrTakeLook", false);
        i.putExtra(Constants.KEY_FROM, "vrFromLookHouseNH");
        i.putExtra("targetUrl", vrUrl);
        i.putExtra("type", "0");
        i.putExtra("cardId", "");
        i.putExtra("brokerId", "");
        i.putExtra("layoutId", layoutId);
        i.putExtra("cityCode", "");
        i.putExtra("houseType", "newHouse");
        i.putExtra("VrLookFlag", vrLookFlag);
        i.putExtra("showShareBtn", showShareBtn);
        context.startActivity(i);
    }

    /** 二手房、租房VR */
    public void startWebVr(Context context, String accountId, String vrUrl, String houseCode, String brokerId, String areaKey,
                           String vrId, String houseTitle, String vrLookFlag, boolean showShareBtn) {
        if (context == null || TextUtils.isEmpty(vrUrl)) {
            return;
        }
        Intent intent = new Intent(context, WebVrActivity.class);
        intent.putExtra("host", accountId);
        intent.putExtra("targetUrl", vrUrl);
        intent.putExtra(Constants.KEY_FROM, "vrFromTopImage");
        intent.putExtra("AreaKey", areaKey);
        intent.putExtra("type", "0");
        intent.putExtra("vrHouseCode", houseCode);
        intent.putExtra("vrId", vrId);
        intent.putExtra("cardId", "");
        intent.putExtra("houseTitle", houseTitle);
        intent.putExtra("VrLookFlag", vrLookFlag);
        intent.putExtra("brokerId", brokerId);
        intent.putExtra("showShareBtn", showShareBtn);
        context.startActivity(intent);
    }

    /** 新房VR带看：登记成功后打开 */
    public void startWebVrTakeLook(final Activity context, String accountId, String layoutId, String vrUrl, String cardId,
                                   String brokerId, String cityCode, String type, WebView webView) {
        // A rapid second tap is dropped first, as is a call with no activity or no URL.
        if (RepeatClickUtils.isFastDoubleClick() || context == null || TextUtils.isEmpty(vrUrl)) {
            return;
        }
        // No target class is set yet. The same intent later becomes either the login intent or the
        // VR page intent, so its extras reach whichever screen opens.
        final Intent i = new Intent();
        i.putExtra("host", accountId);
        i.putExtra("isStartVrTakeLook", true);
        i.putExtra(Constants.KEY_FROM, "vrFromLaunchNH");
        i.putExtra("targetUrl", vrUrl);
        i.putExtra("cardId", cardId);
        i.putExtra("brokerId", brokerId);
        i.putExtra("layoutId", layoutId);
        i.putExtra("cityCode", cityCode);
        i.putExtra("type", type);
        i.putExtra("houseType", "newHouse");
        // When the user is not logged in, the intent goes to login with request code 29, which is
        // also put in where_from_login, and no registration request is sent.
        if (!new IsLogin(context).isLogin()) {
            i.setClass(context, FX_LoginActivity.class);
            i.putExtra("where_from_login", 29);
            context.startActivityForResult(i, 29);
            return;
        }
        WebVrHandler webVrHandler = new WebVrHandler(context);
        webVrHandler.setTravelHouseListener(openOnSuccess(context, i, webView));
        webVrHandler.requestNHTravelLayout(context, accountId, layoutId, type, cardId, vrUrl, brokerId, cityCode);
    }

    /** 二手房、租房VR带看：登记成功后打开 */
    public void startWebVrTakeLook(final Activity context, String accountId, String vrUrl, String houseCode, String brokerId,
                                   String vrId, String houseTitle, String cardId, String areaKey, String type, WebView webView) {
        if (RepeatClickUtils.isFastDoubleClick() || context == null || TextUtils.isEmpty(vrUrl)) {
            return;
        }
        final Intent intent = new Intent();
        intent.putExtra("host", accountId);
        intent.putExtra("isStartVrTakeLook", true);
        intent.putExtra("targetUrl", vrUrl);
        intent.putExtra("AreaKey", areaKey);
        // An empty or null cardId selects "vrFromVrTakeLookBtn"; any other value selects
        // "vrFromMsgVrHouseCard".
        intent.putExtra(Constants.KEY_FROM, TextUtils.isEmpty(cardId) ? "vrFromVrTakeLookBtn" : "vrFromMsgVrHouseCard");
        intent.putExtra("type", type);
        intent.putExtra("vrHouseCode", houseCode);
        intent.putExtra("vrId", vrId);
        intent.putExtra("cardId", cardId);
        intent.putExtra("houseTitle", houseTitle);
        intent.putExtra("brokerId", brokerId);
        // Same login detour as the new-house case, but with request code 27.
        if (!new IsLogin(context).isLogin()) {
            intent.setClass(context, FX_LoginActivity.class);
            intent.putExtra("where_from_login", 27);
            context.startActivityForResult(intent, 27);
            return;
        }
        WebVrHandler webVrHandler = new WebVrHandler(context);
        webVrHandler.setTravelHouseListener(openOnSuccess(context, intent, webView));
        webVrHandler.requestVrLook(accountId, areaKey, vrId, houseCode, type, vrUrl, houseTitle, cardId, brokerId);
    }

    /** 登记成功后在发起的网页所在线程打开VR页；失败不打开 */
    private WebVrHandler.TravelHouseListener openOnSuccess(final Activity context, final Intent intent, final WebView webView) {
        return new WebVrHandler.TravelHouseListener() {
            @Override
            public void onTravelSuccess() {
                Runnable open = new Runnable() {
                    @Override
                    public void run() {
                        // The target class is set only here, so the intent reaches WebVrActivity
                        // only after a successful registration.
                        intent.setClass(context, WebVrActivity.class);
                        context.startActivity(intent);
                    }
                };
                // Posting to the WebView, or running on the activity's UI thread when there is no
                // WebView, starts the activity on the main thread whatever thread the callback
                // arrives on.
                if (webView != null) {
                    webView.post(open);
                } else {
                    context.runOnUiThread(open);
                }
            }

            // On failure nothing is opened or shown, and the user stays on the current screen.
            @Override
            public void onTravelFailure() {
            }
        };
    }
}
