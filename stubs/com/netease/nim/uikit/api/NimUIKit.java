package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.contact.ContactProvider;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.recent.RecentEventListener;
import com.netease.nim.uikit.api.model.session.MessageSendInterceptor;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the NetEase UI kit's entry NimUIKit: login through the SDK, the P2P chat screen
 * (P2PMessageActivity: message list with the registered message view holders, text input and
 * send, the app's actions and title buttons), and the app's registrations (view holders per
 * attachment class, recent-list and session listeners and customizations, location provider,
 * filters). The stand-in keeps no teams, so startTeamSession opens nothing.
 */
public class NimUIKit {
    private static Context context;
    private static String account;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new LinkedHashMap<>();
    private static Class<? extends MsgViewHolderBase> tipViewHolder;
    private static RecentEventListener recentListener;
    private static SessionEventListener sessionListener;
    private static SessionCustomization commonP2PSessionCustomization;
    private static RecentCustomization recentCustomization;
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;
    private static LocationProvider locationProvider;
    private static MessageSendInterceptor messageSendInterceptor;
    private static final ContactProvider contactProvider = new ContactProvider() {
        @Override
        public boolean isMyFriend(String account) {
            return NIMClient.getService(FriendService.class).isMyFriend(account);
        }
    };

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, UIKitOptions options) {
        NimUIKit.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NimUIKitImpl.setOptions(options);
    }

    public static Context getContext() {
        return context;
    }

    public static void login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                account = loginInfo.getAccount();
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    public static void loginSuccess(String account) {
        NimUIKit.account = account;
    }

    public static void logout() {
        account = null;
    }

    public static String getAccount() {
        return account;
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, null, null);
    }

    /**
     * The anchor argument is ignored here, so the chat screen opens at the latest messages; in the
     * NetEase UI kit the anchor goes to the chat screen, which opens at that message.
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor, P2PUserInfo p2PUserInfo) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        if (p2PUserInfo != null) {
            intent.putExtra(P2PMessageActivity.EXTRA_USER_INFO, p2PUserInfo);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
    }

    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipViewHolder = viewHolder;
    }

    /** The holder registered for the attachment's class or its nearest registered superclass. */
    public static Class<? extends MsgViewHolderBase> getViewHolder(MsgAttachment attachment) {
        for (Class<?> c = attachment.getClass(); c != null; c = c.getSuperclass()) {
            if (viewHolders.containsKey(c)) {
                return viewHolders.get(c);
            }
        }
        return null;
    }

    public static Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> getViewHolders() {
        return viewHolders;
    }

    public static Class<? extends MsgViewHolderBase> getTipViewHolder() {
        return tipViewHolder;
    }

    public static ContactProvider getContactProvider() {
        return contactProvider;
    }

    /** Name of an account for lists and titles: its name on the IM server, else the account. */
    public static String getUserTitleName(String account) {
        UserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        return info != null && info.getName() != null && info.getName().length() > 0 ? info.getName() : account;
    }

    public static void setRecentListener(RecentEventListener listener) {
        recentListener = listener;
    }

    public static RecentEventListener getRecentListener() {
        return recentListener;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static void setRecentCustomization(RecentCustomization customization) {
        recentCustomization = customization;
    }

    public static RecentCustomization getRecentCustomization() {
        return recentCustomization;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        msgForwardFilter = filter;
    }

    public static MsgForwardFilter getMsgForwardFilter() {
        return msgForwardFilter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return msgRevokeFilter;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setMessageSendInterceptor(MessageSendInterceptor interceptor) {
        messageSendInterceptor = interceptor;
    }

    public static MessageSendInterceptor getMessageSendInterceptor() {
        return messageSendInterceptor;
    }
}
