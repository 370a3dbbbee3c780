/*
 * Initializes the NIM client once per process, through one shared instance. onCreate stores the
 * application context in NimCache and starts the client with the saved login from Preferences, if
 * any. In the main process it then sets up the UI kit with a location provider and a send
 * interceptor, session customisation, the user service, the incoming-message observer and the
 * DemoHXSDKHelper. In any other process only NIMClient.init runs.
 */
package com.netease.nim;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.netease.helper.NimUserHelper;
import com.netease.nim.config.preference.Preferences;
import com.netease.nim.observer.ReceiveMessageObserve;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.session.activity.NimLocationActivity;
import com.netease.nim.session.activity.NimNavigationAmapActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.session.MessageSendInterceptor;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;

/**
 * 即时通讯初始化：云信 SDK（有保存的账号时自动登录）、UI 组件、会话定制、
 * 位置选择与查看、登录状态与交易消息的监听，以及环信帮助类。只初始化一次。
 */
public class NimApp {

    /**
     * Created lazily under the class lock.
     */
    private static NimApp instance;

    /**
     * Set before any SDK call, so a second onCreate returns at once.
     */
    private boolean inited = false;

    private NimApp() {
    }

    public static synchronized NimApp getInstance(Context context) {
        if (instance == null) {
            instance = new NimApp();
        }
        return instance;
    }

    public void onCreate(Context context) {
        if (inited) {
            return;
        }
        inited = true;
        // Must come first: getLoginInfo on the next line reads Preferences, which opens
        // SharedPreferences through NimCache's context.
        NimCache.setContext(context);
        // A null LoginInfo starts the client without a login.
        NIMClient.init(context, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(context));
        if (NIMUtil.isMainProcess(context)) {
            NimUIKit.init(context);
            NimUIKit.setLocationProvider(locationProvider);
            // 发送前补全消息的远程扩展字段（发送人、经纪人、城市、房源类型）
            NimUIKit.setMessageSendInterceptor(new MessageSendInterceptor() {
                @Override
                public void beforeSend(Context context, IMMessage message) {
                    NimUserHelper.getInstance().setMessageRemoteExt(context, message);
                }
            });
            SessionHelper.init();
            NimUserHelper.getInstance().registerService(true);
            // Given the cached application context rather than the caller's.
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(new ReceiveMessageObserve(NimCache.getContext()), true);
            new DemoHXSDKHelper().onInit(NimCache.getContext());
        }
    }

    /**
     * 保存过账号和 token 时自动登录
     */
    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        // Needs both values; if either is null or empty no account is cached and null is returned.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            NimCache.setAccount(account);
            NimUIKit.loginSuccess(account);
            return new LoginInfo(account, token);
        }
        return null;
    }

    /**
     * A field initializer, so it exists before onCreate hands it to the UI kit.
     */
    private final LocationProvider locationProvider = new LocationProvider() {
        @Override
        public void requestLocation(Context context, Callback callback) {
            NimLocationActivity.start(context, callback);
        }

        @Override
        public void openMap(Context context, double longitude, double latitude, String address) {
            Intent intent = new Intent(context, NimNavigationAmapActivity.class);
            // Coordinates and address go to the map screen as extras under these keys.
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            intent.putExtra("address", address);
            context.startActivity(intent);
        }
    };
}
