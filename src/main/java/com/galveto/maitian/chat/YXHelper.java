/*
 * Wraps an instant-messaging SDK client as a lazily created singleton. init builds the SDK options
 * (status-bar notification config, notifier and ticker text, revoke tips, mixed-push settings) and
 * starts the client. login records the account and sets a static logged-in flag, and the getters
 * hand out SDK services. The login account stored here is what MessageRevokeTip compares against.
 * A list of message ids marked as removed is kept in memory on the instance.
 */
package com.galveto.maitian.chat;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.hms.support.common.ActivityMgr;
import com.galveto.maitian.local.Constants;
import com.galveto.maitian.manager.ActivitiesManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusBarNotificationFilter;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class YXHelper {
    /**
     * clear() sets this to null, after which getInstance builds a fresh helper with no login
     * account and an empty removed-id list.
     */
    private static volatile YXHelper instance;
    private Context appContext;
    /**
     * login sets this before the result arrives, so it holds the account even when the login
     * fails. It is null until the first login.
     */
    private String loginAccount;
    private HashSet<String> noDisturbing;
    private HashMap<String, Long> stick;

    /**
     * Appends without checking for duplicates, so the same id can be stored twice.
     */
    public void addRemove(String messageid) {
        this.removeMessageIds.add(messageid);
    }

    /**
     * A linear search that returns false when the list is empty.
     */
    public boolean isRemoveMessage(String messageId) {
        return this.removeMessageIds != null && this.removeMessageIds.size() > 0?this.removeMessageIds.contains(messageId):false;
    }

    /**
     * Runs the SDK's blocking recent-contact query and returns the first contact whose id equals
     * contactId, or null when none matches.
     */
    public RecentContact getRecentContact(String contactId) {
        Iterator<RecentContact> iterator = getInstance().getService().queryRecentContactsBlock().iterator();

        RecentContact contact;
        do {
            if(!iterator.hasNext()) {
                return null;
            }

            contact = iterator.next();
        } while(!contact.getContactId().equals(contactId));

        return contact;
    }

    private List<String> removeMessageIds = new ArrayList();
    private HashMap<String, Boolean> inform = null;
    /**
     * Static, so it keeps its value across clear() and is shared by every instance. The login
     * callbacks and setIsLogin write it.
     */
    private static boolean isLogin = false;
    /**
     * Shared by every options object built in getSDKOptions. A message from account mtapp-jiaoyi
     * whose remote extension has exttype jiaoyi shows its push content, or its content when no
     * push content is set. Any other message is shown through the sender-name template.
     */
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        public String makeNotifyContent(String nick, IMMessage message) {
            boolean isOrder = (message != null && "mtapp-jiaoyi".equals(message.getFromAccount()) && message.getRemoteExtension() != null && message.getRemoteExtension().get("exttype") != null && "jiaoyi".equals(message.getRemoteExtension().get("exttype").toString()));
            if(isOrder) {
                return message.getPushContent() == null ? message.getContent() : message.getPushContent();
            } else {
                Map<String, Object> remoteExtension = message.getRemoteExtension();
                if(remoteExtension != null) {
                    // When an extension exists, its nickName entry replaces the SDK-supplied nick
                    // even if that entry is absent. A null name prints as an empty string.
                    nick = (String) remoteExtension.get("nickName");
                    String allowType = (String) remoteExtension.get("userType");
                    // Masks the name of a userType 1 sender when it looks like a mobile number.
                    // For example, 12345678901 becomes 123, then ****, then 8901. The length check
                    // in isMobileNO keeps both substring bounds valid.
                    if("1".equals(allowType) && YXHelper.isMobileNO(nick)) {
                        nick = nick.substring(0, 3) + "****" + nick.substring(7, nick.length());
                    }
                }

                return String.format("%s发来一条消息", new Object[]{nick == null ? "" : nick});
            }
        }

        // Applies the same rules as makeNotifyContent to produce the ticker text.
        public String makeTicker(String nick, IMMessage message) {
            boolean isOrder = (message != null && "mtapp-jiaoyi".equals(message.getFromAccount()) && message.getRemoteExtension() != null && message.getRemoteExtension().get("exttype") != null && "jiaoyi".equals(message.getRemoteExtension().get("exttype").toString()));
            if(isOrder) {
                return message.getPushContent() == null ? message.getContent() : message.getPushContent();
            } else {
                Map<String, Object> remoteExtension = message.getRemoteExtension();
                if(remoteExtension != null) {
                    nick = (String) remoteExtension.get("nickName");
                    String allowType = (String) remoteExtension.get("userType");
                    if("1".equals(allowType) && YXHelper.isMobileNO(nick)) {
                        nick = nick.substring(0, 3) + "****" + nick.substring(7, nick.length());
                    }
                }

                return String.format("%s发来一条消息", new Object[]{nick == null ? "" : nick});
            }
        }

        public String makeRevokeMsgTip(String sessionId, IMMessage message) {
            // Passes sessionId in the currentAccount position. The sender's own revoke wording is
            // therefore used when sessionId is empty or equals the sender.
            return MessageRevokeTip.getRevokeTipContent(message, sessionId);
        }

        public String makeCategory(IMMessage message) {
            // Returning null assigns no notification category.
            return null;
        }
    };

    /**
     * A new options object is built on every init and setOptions call. Each call also rewrites the
     * cached notification config through initStatusBarNotificationConfig.
     */
    private SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        initStatusBarNotificationConfig(options);
        options.appKey = "YOUR_NIM_APP_KEY";
        options.sdkStorageRootPath = Constants.MPATH;
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";
        options.rollbackSQLCipher = true;
        options.preloadAttach = true;
        // Every callback returns null, so the app supplies no user info, notifier display name,
        // avatar or title.
        options.userInfoProvider = new UserInfoProvider() {
            public UserInfo getUserInfo(String account) {
                return null;
            }

            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                return null;
            }

            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionTypeEnum, String s) {
                return null;
            }

            public String getDisplayTitleForMessageNotifier(IMMessage message) {
                return null;
            }
        };
        options.messageNotifierCustomization = messageNotifierCustomization;
        options.sessionReadAck = false;
        options.animatedImageThumbnailEnabled = true;
        options.useXLog = true;
        options.asyncInitSDK = true;
        options.reducedIM = false;
        options.checkManifestConfig = true;
        options.mixPushConfig = buildMixPushConfig();
        return options;
    }


    /**
     * Starts from the defaults in loadStatusBarNotificationConfig and replaces the filter with one
     * that behaves the same. It then saves the result through YXStatusBarNotificationConfig and
     * installs it in the options. Each call therefore overwrites the cached config with these
     * defaults.
     */
    private static void initStatusBarNotificationConfig(SDKOptions options) {
        StatusBarNotificationConfig statusBarNotificationConfig = loadStatusBarNotificationConfig();
        YXStatusBarNotificationConfig.getStatusBarNotificationConfig();
        statusBarNotificationConfig.notificationFilter = new StatusBarNotificationFilter() {
            @Override
            public StatusBarNotificationFilter.FilterPolicy apply(IMMessage message) {
                // Denies status-bar notifications while the app is in the foreground. In the
                // background the SDK's default policy applies.
                boolean f = ActivitiesManager.getAppManager().isAppRunningForeground();
                if (f)
                    return FilterPolicy.DENY;
                return FilterPolicy.DEFAULT;
            }
        };

        YXStatusBarNotificationConfig.saveStatusBarNotificationConfig(statusBarNotificationConfig);
        options.statusBarNotificationConfig = statusBarNotificationConfig;
    }

    private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // By default the title shows only the app name and notifications are folded.
        config.titleOnlyShowAppName = true;
        config.notificationFolded = true;
        config.notificationFilter = new StatusBarNotificationFilter() {
            @Override
            public FilterPolicy apply(IMMessage message) {
                boolean f = ActivitiesManager.getAppManager().isAppRunningForeground();
                if (f)
                    return FilterPolicy.DENY;
                return FilterPolicy.DEFAULT;
            }
        };
        return config;
    }

    private static MixPushConfig buildMixPushConfig() {
        // Fills the app ids, keys and certificate names for the two push vendors this config
        // supports.
        MixPushConfig config = new MixPushConfig();
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "ZXXM";
        config.hwAppId = "YOUR_HUAWEI_APP_ID";
        config.hwCertificateName = "ZXHW";
        return config;
    }

    private YXHelper() {
    }

    /**
     * Keeps the application context and initialises the SDK with null login info. The activity
     * manager is initialised only when running in the main process.
     */
    public void init(Application application) {
        this.appContext = application;
        NIMClient.init(application, (LoginInfo)null, this.getSDKOptions(application));
        if(NIMUtil.isMainProcess(application)) {
            ActivityMgr.INST.init(application);
        }

    }

    /**
     * Rebuilds the options and passes them to the SDK's config call together with the given login
     * info.
     */
    public void setOptions(Application application, LoginInfo info) {
        NIMClient.config(application, info, this.getSDKOptions(application));
    }

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized YXHelper getInstance() {
        if(instance == null) {
            instance = new YXHelper();
        }

        return instance;
    }

    /**
     * Forwards each outcome to callback when it is non-null, and only then sets the static flag. A
     * caller's onSuccess therefore still sees isLogin() return false.
     */
    public void login(String account, String password, final RequestCallback<LoginInfo> callback) {
        LoginInfo info = new LoginInfo(account, password);
        this.loginAccount = account;
        this.getAuthService().login(info).setCallback(new RequestCallback<LoginInfo>() {
            public void onSuccess(LoginInfo loginInfo) {
                if(callback != null) {
                    callback.onSuccess(loginInfo);
                }

                YXHelper.isLogin = true;
            }

            public void onFailed(int i) {
                if(callback != null) {
                    callback.onFailed(i);
                }

                YXHelper.isLogin = false;
            }

            public void onException(Throwable throwable) {
                if(callback != null) {
                    callback.onException(throwable);
                }

                YXHelper.isLogin = false;
            }
        });
    }

    /**
     * Leaves loginAccount and the isLogin flag unchanged.
     */
    public void logout() {
        this.getAuthService().logout();
    }

    /**
     * Drops the singleton. isLogin is static, so it keeps its value.
     */
    public static void clear() {
        instance = null;
    }

    public MsgService getService() {
        return NIMClient.getService(MsgService.class);
    }

    public AuthService getAuthService() {
        return NIMSDK.getAuthService();
    }

    public MsgServiceObserve getMsgServiceObserve() {
        return NIMClient.getService(MsgServiceObserve.class);
    }

    public String getLoginYXAccount() {
        return this.loginAccount;
    }

    public TeamServiceObserver getTeamServiceObserver() {
        return NIMClient.getService(TeamServiceObserver.class);
    }

    public TeamService getTeamService() {
        return NIMClient.getService(TeamService.class);
    }

    public FriendService getFriendService() {
        return NIMClient.getService(FriendService.class);
    }

    public FriendServiceObserve getFriendServiceObserve() {
        return NIMClient.getService(FriendServiceObserve.class);
    }

    public SystemMessageObserver getSystemMessageObserver() {
        return NIMClient.getService(SystemMessageObserver.class);
    }

    public AuthServiceObserver getAuthServiceObserver() {
        return NIMClient.getService(AuthServiceObserver.class);
    }

    public UserService getUserService() {
        return NIMClient.getService(UserService.class);
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin1) {
        isLogin = isLogin1;
    }

    /**
     * The result is ignored, since all three callbacks are empty.
     */
    public void setPushEnable(boolean enable) {
        NIMClient.getService(MixPushService.class).enable(enable).setCallback(new RequestCallback<Void>() {
            public void onSuccess(Void aVoid) {
            }

            public void onFailed(int i) {
            }

            public void onException(Throwable throwable) {
            }
        });
    }

    /**
     * Updates only the Name field. The result code and any exception are ignored.
     */
    public void updateNickName(String nickname) {
        HashMap update = new HashMap(1);
        update.put(UserInfoFieldEnum.Name, nickname);
        this.getUserService().updateUserInfo(update).setCallback(new RequestCallbackWrapper<Void>() {
            public void onResult(int code, Void result, Throwable exception) {
            }
        });
    }

    /**
     * True only for an 11-character string starting with 1; null or empty input gives false. The
     * other characters are not checked, so 1abcdefghij also passes.
     */
    private static boolean isMobileNO(String mobile) {
        return TextUtils.isEmpty(mobile)?false:mobile.startsWith("1") && mobile.length() == 11;
    }
}
