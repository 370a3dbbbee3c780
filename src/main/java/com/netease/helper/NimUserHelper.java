/*
 * Wraps the NetEase IM SDK for the app's account lifecycle and messages: login, reacting to forced
 * logout, logout, adding friends, contact checks, and stamping outgoing messages with sender
 * metadata. A lazily created singleton holds the status observer and two flags shared by
 * isNimOnline and its asynchronous callback. loginNim saves the account and token and applies
 * notification settings before it forwards success. registerService(true) starts online-status
 * events and registerService(false) stops them. setMessageRemoteExt reads the stored user profile
 * and the current P2P session partner, and takes a city code from the first house record in the
 * message's attachment data.
 */
package com.netease.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galveto.maitian.App;
import com.easemob.chatuidemo.Constant;
import com.hyphenate.util.EasyUtils;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.netease.nim.NimCache;
import com.netease.nim.config.preference.Preferences;
import com.netease.nim.config.preference.UserPreferences;
import com.netease.nim.contact.ContactOnlineCallback;
import com.netease.nim.session.extension.GivePhoneAttachment;
import com.netease.nim.session.extension.HouseAttachment;
import com.netease.nim.session.extension.HouseCardAttachment;
import com.netease.nim.session.extension.VRNewHouseAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.helper.P2PSessionHelper;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class NimUserHelper {
    /**
     * Created on the first getInstance call and then kept in this static field.
     */
    private static NimUserHelper instance;

    private static String TAG = "NimUserHelper";

    public static NimUserHelper getInstance() {
        if (instance == null) {
            instance = new NimUserHelper();
        }
        return instance;
    }

    /**
     * Clears the logging-out flag first, so a forced-logout event after this login can open the
     * main screen again. callBack may be null; each result is forwarded to it only when it is set.
     */
    public void loginNim(final String account, final String token, final RequestCallback callBack) {

        Constant.isLogouting = false;

        LoginInfo loginInfo = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // On success the account is cached in memory and the account and token are
                        // saved. Notification settings are applied next, then
                        // NimUIKit.loginSuccess runs, and the caller's callback runs last.
                        LogUtil.i(TAG, "login success");
                        NimCache.setAccount(account);
                        Preferences.saveUserAccount(account);
                        Preferences.saveUserToken(token);
                        // 初始化消息提醒配置
                        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                        // The push setting defaults to true when nothing is stored. Any failure
                        // while reading preferences is only logged, and the login continues.
                        try {
                            MyPerference perference = new MyPerference(App.getContext());
                            UserPreferences.setPush(perference.getBoolean("pushMessage",true));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // 更新配置
                        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                        // When no status-bar config was saved, the default from NimCache is saved,
                        // so later logins reuse it.
                        if (config == null) {
                            config = NimCache.getNotificationConfig();
                            UserPreferences.setStatusConfig(config);
                        }
                        NIMClient.updateStatusBarNotificationConfig(config);

                        NimUIKit.loginSuccess(account);

                        if (callBack != null) {
                            callBack.onSuccess(param);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callBack != null)
                            callBack.onFailed(code);
                        // Only these two codes show the failure toast; other codes reach only
                        // callBack. The callback runs before the toast.
                        if (code == 302 || code == 404) {
                            Toast.makeText(NimCache.getContext(), R.string.login_failed, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Every exception shows the long toast first and then reaches callBack if
                        // it is set.
                        Toast.makeText(NimCache.getContext(), R.string.login_exception, Toast.LENGTH_LONG).show();
                        if (callBack != null)
                            callBack.onException(exception);
                    }
                };

        NimUIKit.login(loginInfo, callback);
    }

    /**
     * Adds or removes the same userStatusObserver instance, so calls with true and false must be
     * paired for it to stop receiving events.
     */
    public void registerService(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);
    }

    /**
     * Acts only on statuses for which wontAutoLogin is true. In each such case it clears the
     * stored user info. It opens MainActivity only while the app is in the foreground and no
     * logout is in progress. FORBIDDEN sets the account_removed extra; every other such status
     * sets conflict.
     */
    private Observer<StatusCode> userStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            if (status.wontAutoLogin()) {
                //被踢出、账号被禁用等情况，自动登录失败，清除用户信息并回到主界面
                Intent intent = new Intent(NimCache.getContext(), MainActivity.class);
                // NEW_TASK is required because the start uses a non-Activity context; CLEAR_TOP
                // removes screens above an existing MainActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (status == StatusCode.FORBIDDEN) {
                    intent.putExtra("account_removed", true);
                } else {
                    intent.putExtra("conflict", true);
                }
                MyPerference.getInstance(NimCache.getContext());
                MyPerference.clearUserInfo();
                if (EasyUtils.isAppRunningForeground(NimCache.getContext()) && !Constant.isLogouting) {
                    NimCache.getContext().startActivity(intent);
                }
            }
        }
    };

    /**
     * 登出
     */
    public void logoutNim() {
        // Blanks the saved token first. It then clears the chatting account, UIKit state, the
        // local cache and the drop manager, and logs out of the SDK last.
        Preferences.saveUserToken("");
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        NimUIKit.logout();
        NimCache.clear();
        DropManager.getInstance().destroy();
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * 添加好友
     */
    public void addFriend(final String account, boolean directAdd, String msg, final RequestCallback callBack) {
        // A null message becomes empty, and directAdd picks an immediate add over a verification
        // request. Each SDK result is passed on to callBack when it is set.
        msg = (msg == null) ? "" : msg;
        VerifyType verifyType = directAdd ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(account, verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        if (callBack != null) {
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callBack != null) {
                            callBack.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callBack != null) {
                            callBack.onException(exception);
                        }
                    }
                });
    }

    /**
     * Fields rather than locals, so the anonymous add-friend callback in isNimOnline can read
     * them; each isNimOnline call resets both first.
     */
    private boolean hasLogin = false;
    private boolean isMySelf = false;

    /**
     * Reports through callback whether the account can be chatted with, plus whether the current
     * user is logged in and is that account. hasLogin needs both a cached IM account and an app
     * login, and isMySelf also needs the account to match. If the account is non-empty, not yet a
     * friend, and an IM account is cached, it is first added directly, and the callback fires from
     * the add result with true whatever that result is. Otherwise the callback fires at once: true
     * for any non-empty account, false for an empty one.
     */
    public void isNimOnline(final String account, final ContactOnlineCallback callback) {
        boolean result = false;
        hasLogin = false;
        isMySelf = false;
        if (!TextUtils.isEmpty(NimCache.getAccount())) {
            IsLogin isLogin = new IsLogin(NimCache.getContext());
            if (isLogin.isLogin()) {
                hasLogin = true;
                if (IsLogin.isMySelf(NimCache.getContext(), account)) {
                    isMySelf = true;
                }
            }
        }
        if (!TextUtils.isEmpty(account)) {
            result = true;
            if (!NimUIKit.getContactProvider().isMyFriend(account) && !TextUtils.isEmpty(NimCache.getAccount())) {
                NimUserHelper.getInstance().addFriend(account, true, "", new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (callback != null) {
                            callback.onlineCallback(true, hasLogin, isMySelf);
                        }
                    }

                    @Override
                    public void onFailed(int i) {
                        if (callback != null) {
                            callback.onlineCallback(true, hasLogin, isMySelf);
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (callback != null) {
                            callback.onlineCallback(true, hasLogin, isMySelf);
                        }
                    }
                });
                // Returning here stops the callback from also firing below; the asynchronous add
                // result delivers it instead.
                return;
            }
        }
        if (callback != null) {
            callback.onlineCallback(result, hasLogin, isMySelf);
        }
    }

    /**
     * Fills the remote extension of the given message and returns that same message. Sender fields
     * come from MyPerference. A stored "user" value equal to "user" (also the default when absent)
     * gives userType 1 with the phone number as nickName and broker level 0. Any other value gives
     * userType 2 with the stored user name and broker level. Secretary fields come from the
     * current P2P session's user info.
     */
    public IMMessage setMessageRemoteExt(Context context, IMMessage message) {
        MyPerference sp = new MyPerference(context);
        Map<String, Object> map = new HashMap<>();
        map.put("fromType", "zaixianAndroid");
        map.put("dataType", "101");
        map.put("deviceID", sp.getString("deviceID", ""));
        map.put("deviceType", "2");
        map.put("cityCode", getMsgCityCode(message));
        boolean isUser = sp.getString("user", "user").equals("user");
        map.put("fromId", sp.getString("uid", ""));
        map.put("memberId", sp.getString("uid", ""));
        map.put("headImageUrl", sp.getString("uIconUrl", ""));
        map.put("TouristEmobName", "");
        map.put("userType", isUser ? "1" : "2");
        map.put("nickName", isUser ? sp.getString("phoneNum", "") : sp.getString("userName", ""));
        map.put("brokerName", isUser ? "" : sp.getString("userName", ""));
        map.put("brokersLevel", isUser ? "0" : sp.getString("brokerLevel", ""));
        // An empty level, header image or id falls back to "", and an empty secretaryType falls
        // back to "1"; secretaryName is passed on as it is.
        map.put("secretaryLevel", StringUtils.isEmpty(P2PSessionHelper.getInstance().getP2PUserInfo().getBrokersLevel()) ? "" : P2PSessionHelper.getInstance().getP2PUserInfo().getBrokersLevel());
        map.put("secretaryImg", TextUtils.isEmpty(P2PSessionHelper.getInstance().getP2PUserInfo().getHeaderImg()) ? "" : P2PSessionHelper.getInstance().getP2PUserInfo().getHeaderImg());
        map.put("secretaryName", P2PSessionHelper.getInstance().getP2PUserInfo().getSecretaryName());
        map.put("secretaryId", !TextUtils.isEmpty(P2PSessionHelper.getInstance().getP2PUserInfo().getBorkerID()) ? P2PSessionHelper.getInstance().getP2PUserInfo().getBorkerID() : "");
        map.put("secretaryType", !TextUtils.isEmpty(P2PSessionHelper.getInstance().getP2PUserInfo().getSecretaryType()) ? P2PSessionHelper.getInstance().getP2PUserInfo().getSecretaryType() : "1");
        // HouseAttachment, HouseCardAttachment and VRNewHouseAttachment change dataType to 102 and
        // add an empty houseArr, the attachment's house type and the session's isSiXin flag.
        // GivePhoneAttachment changes dataType to 104 and adds only isSiXin. Any other message
        // keeps 101.
        if (message.getAttachment() instanceof HouseAttachment) {
            map.put("houseArr", new JSONArray());
            map.put("dataType", "102");
            map.put("houseType", ((HouseAttachment) message.getAttachment()).getHousetype());
            map.put("isSiXin", P2PSessionHelper.getInstance().getP2PUserInfo().isSiXin());
        } else if (message.getAttachment() instanceof HouseCardAttachment) {
            map.put("houseArr", new JSONArray());
            map.put("dataType", "102");
            map.put("houseType", ((HouseCardAttachment) message.getAttachment()).getHousetype());
            map.put("isSiXin", P2PSessionHelper.getInstance().getP2PUserInfo().isSiXin());
        } else if (message.getAttachment() instanceof VRNewHouseAttachment) {
            map.put("houseArr", new JSONArray());
            map.put("dataType", "102");
            map.put("houseType", ((VRNewHouseAttachment) message.getAttachment()).getHousetype());
            map.put("isSiXin", P2PSessionHelper.getInstance().getP2PUserInfo().isSiXin());
        } else if (message.getAttachment() instanceof GivePhoneAttachment) {
            map.put("dataType", "104");
            map.put("isSiXin", P2PSessionHelper.getInstance().getP2PUserInfo().isSiXin());
        }
        message.setRemoteExtension(map);
        return message;
    }

    /**
     * Returns the current city code for a null message, a missing attachment, any attachment type
     * other than the two house kinds, or any exception while reading.
     */
    public String getMsgCityCode(IMMessage message) {
        String cityCode = Constants.CITY_CODE_CURRENT;
        try {
            if (message == null || message.getAttachment() == null) {
                return Constants.CITY_CODE_CURRENT;
            }
            if (message.getAttachment() instanceof HouseAttachment) {
                cityCode = getMsgCityCodeByData(((HouseAttachment) message.getAttachment()).getData());
            } else if (message.getAttachment() instanceof HouseCardAttachment) {
                cityCode = getMsgCityCodeByData(((HouseCardAttachment) message.getAttachment()).getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityCode;
    }

    /**
     * Expects a JSON array string and takes areaKey from its first object. For example,
     * [{"areaKey":"X"}] gives X. Text not starting with "[", an empty array, a blank areaKey or a
     * parse failure all give Constants.CITY_CODE_CURRENT.
     */
    public String getMsgCityCodeByData(String data) {
        String cityCode = Constants.CITY_CODE_CURRENT;
        try {
            if (!TextUtils.isEmpty(data) && data.startsWith("[")) {
                JSONArray jsonArray = JSON.parseArray(data);
                if (jsonArray.size() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String areaKey = jsonObject.getString("areaKey");
                    if (TextUtils.isEmpty(areaKey)) {
                        areaKey = Constants.CITY_CODE_CURRENT;
                    }
                    cityCode = areaKey;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityCode;
    }
}
