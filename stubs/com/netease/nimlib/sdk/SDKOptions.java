package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * Stand-in for the NetEase IM SDK's SDKOptions, handed to NIMClient.init/config. The in-process
 * stand-in uses statusBarNotificationConfig, userInfoProvider and messageNotifierCustomization;
 * the storage, key, push and database fields are kept only.
 */
public class SDKOptions {
    public String appKey;
    public String sdkStorageRootPath;
    public boolean preloadAttach = true;
    public int thumbnailSize;
    public UserInfoProvider userInfoProvider;
    public MessageNotifierCustomization messageNotifierCustomization;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public boolean sessionReadAck;
    public boolean animatedImageThumbnailEnabled;
    public String databaseEncryptKey;
    public boolean asyncInitSDK;
    public boolean reducedIM;
    public boolean rollbackSQLCipher;
    public boolean checkManifestConfig;
    public boolean useXLog;
    public MixPushConfig mixPushConfig;
}
