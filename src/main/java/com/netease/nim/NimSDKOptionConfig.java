/*
 * Builds the SDKOptions used to start the NIM SDK: storage root, thumbnail preloading and size,
 * user-info provider, read receipts, async start, mix-push identifiers and notification behaviour.
 * getSDKOptions calls the private builders in turn. initStatusBarNotificationConfig first builds
 * the defaults, which also stores them in NimCache. It then merges those defaults over any config
 * saved in UserPreferences and writes the result back. The static messageNotifierCustomization
 * formats notification text and tickers: it handles trade messages from one fixed account
 * separately and masks nicknames that are phone numbers.
 */
package com.netease.nim;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;

import com.galveto.maitian.R;
import com.galveto.maitian.util.SystemUtils;
import com.netease.nim.config.preference.UserPreferences;
import com.netease.nim.session.activity.NimNotifyActivity;
import com.galveto.maitian.chat.MessageRevokeTip;
import com.netease.nim.uikit.api.wrapper.NimUserInfoProvider;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;
import java.util.Map;

/**
 * NimSDK配置类
 * <p/>
 */

class NimSDKOptionConfig {

    /**
     * 构建SDK初始化参数
     */
    static SDKOptions getSDKOptions(Context context) {
        // The storage root joins getAppCacheDir with NimCache.NIMPubName, so it lands in the
        // external cache when one is available. thumbnailSize comes from
        // MsgViewHolderThumbBase.getImageMaxEdge, so preloaded thumbnails match the largest edge
        // the message view uses.
        SDKOptions options = new SDKOptions();

        // 新消息通知提醒托管给SDK完成
        initStatusBarNotificationConfig(options);

        // 配置保存图片，文件，log等数据的目录
        options.sdkStorageRootPath = getAppCacheDir(context) + "/" + NimCache.NIMPubName;

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小。
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = new NimUserInfoProvider(NimCache.getContext());
        //配置消息提醒接口
        options.messageNotifierCustomization = messageNotifierCustomization;

        //开启已读标记功能
        options.sessionReadAck = true;

        //启用动图缩略
        options.animatedImageThumbnailEnabled = true;

        //数据库加密秘钥
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";

        // 异步初始化sdk
        options.asyncInitSDK = true;

        options.reducedIM = false;

        options.rollbackSQLCipher = true;

        options.checkManifestConfig = false;

        // The mix-push block carries only the xm and hw identifiers and certificate names set in
        // buildMixPushConfig.
        options.mixPushConfig = buildMixPushConfig();
        return options;
    }
    /**
     * Returns the canonical path of the app's external cache dir. When that dir is null,
     * canonicalisation throws, or the path is empty, it falls back to the external storage root
     * plus the package name. The fallback reads the package name from NimCache.getContext(), not
     * from the passed context, so NimCache must already hold a context.
     */
    static String getAppCacheDir(Context context) {
        // 需要动态申请sd卡读写权限。
        String storageRootPath = null;
        try {
            // SD卡应用扩展存储区(APP卸载后，该目录下被清除，用户也可以在设置界面中手动清除)
            if (context.getExternalCacheDir() != null) {
                // getCanonicalPath resolves the path and can throw IOException; in that case
                // storageRootPath stays null and the package-named fallback below is used.
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 取不到扩展缓存目录时使用外部存储下以包名命名的目录
        return TextUtils.isEmpty(storageRootPath) ? Environment.getExternalStorageDirectory() + "/" + NimCache
                .getContext().getPackageName() : storageRootPath;
    }


    /**
     * The defaults are built first, and building them always stores them in NimCache, even when a
     * saved config exists. A saved config keeps its own ring, vibrate, LED and badge values, but
     * entrance, folded flag and colour always come from the defaults. Changes to those three here
     * therefore also reach users who already have saved settings.
     */
    private static void initStatusBarNotificationConfig(SDKOptions options) {
        // 默认的通知栏配置
        StatusBarNotificationConfig userConfig = loadStatusBarNotificationConfig();

        // load 缓存的用户设置
        StatusBarNotificationConfig config = UserPreferences.getStatusConfig();

        // 有缓存时沿用缓存的提醒参数，只更新跳转入口、折叠和颜色；没有缓存时使用默认配置
        if (config != null) {
            config.notificationEntrance = userConfig.notificationEntrance;
            config.notificationFolded = userConfig.notificationFolded;
            config.notificationColor = userConfig.notificationColor;
        } else {
            config = userConfig;
        }
        // 保存用户设置
        UserPreferences.setStatusConfig(config);
        // The merged config is both persisted and handed to the SDK, so UserPreferences and the
        // SDK start from the same values.
        options.statusBarNotificationConfig = config;
    }

    // 构建通知栏配置
    private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = NimNotifyActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.drawable.maitian_logo;

        config.notificationColor = NimCache.getContext().getResources().getColor(R.color.color_blue_3a9efb);
        // 自定义配置对象
        config.notificationFolded = true;
        // These are the defaults only; a config already saved in UserPreferences keeps its own
        // ring and vibrate values.
        config.ring = true;
        config.vibrate = false;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        // The LED blinks 1000 ms on and 1500 ms off, a 2.5 s cycle.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = true;
        // 缓存配置
        NimCache.setNotificationConfig(config);

        return config;
    }

    private static MixPushConfig buildMixPushConfig() {
        MixPushConfig config = new MixPushConfig();

        // 小米推送
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "ZXXM";

        // 华为推送
        config.hwAppId = "YOUR_HUAWEI_APP_ID";
        config.hwCertificateName = "ZXHW";

        return config;
    }

    /**
     * Created once when the class loads and shared by every SDKOptions built here.
     * makeNotifyContent and makeTicker run identical logic and return the same text, so a change
     * to one should be mirrored in the other.
     */
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization(){

        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            // A trade message is one sent from account "mtapp-jiaoyi" whose remote extension has
            // exttype equal to "jiaoyi"; ReceiveMessageObserve uses the same test.
            boolean isJyMessage =message!=null&&
                    "mtapp-jiaoyi".equals(message.getFromAccount())&&
                    message.getRemoteExtension()!=null&&
                    message.getRemoteExtension().get("exttype")!=null&&
                    "jiaoyi".equals(
                            message.getRemoteExtension().get("exttype").toString());
            // For trade messages the push content wins; only when it is null is the message body
            // shown instead.
            if (isJyMessage){
                // 交易的消息单独处理
                return message.getPushContent()==null?message.getContent():message.getPushContent();
            }
            Map<String, Object> map = message.getRemoteExtension();
            // Whenever a remote extension exists, the passed nick is replaced by its nickName
            // entry. If that entry is missing, the text is just "发来一条消息" with an empty prefix.
            String nickName=nick;
            if(map!=null){//session list
                nickName = (String)map.get("nickName");//昵称
                String loginType = (String)map.get("userType");//用户来源
                //如果是app用户且昵称为手机号，则脱敏为 xxx****889
                if("1".equals(loginType)&&SystemUtils.isMobileNO(nickName)){
                    // Keeps the first three characters and everything from index 7, so an
                    // 11-character "13812345678" becomes "138****5678".
                    nickName = nickName.substring(0,3)+"****"+nickName.substring(7, nickName.length());
                }
            }
            return String.format("%s发来一条消息",nickName==null?"":nickName);
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            // Same test and output as makeNotifyContent, so the ticker shows the same text as the
            // notification body.
            boolean isJyMessage =message!=null&&
                    "mtapp-jiaoyi".equals(message.getFromAccount())&&
                    message.getRemoteExtension()!=null&&
                    message.getRemoteExtension().get("exttype")!=null&&
                    "jiaoyi".equals(
                            message.getRemoteExtension().get("exttype").toString());
            if (isJyMessage){
                // 交易的消息单独处理
                return message.getPushContent()==null?message.getContent():message.getPushContent();
            }
            Map<String, Object> map = message.getRemoteExtension();
            String nickName=nick;
            if(map!=null){//session list
                nickName = (String)map.get("nickName");//昵称
                String loginType = (String)map.get("userType");//用户来源
                //如果是app用户且昵称为手机号，则脱敏为 xxx****889
                if("1".equals(loginType)&&SystemUtils.isMobileNO(nickName)){
                    nickName = nickName.substring(0,3)+"****"+nickName.substring(7, nickName.length());
                }
            }
            return String.format("%s发来一条消息",nickName==null?"":nickName);
        }

        @Override
        public String makeRevokeMsgTip(String s, IMMessage imMessage) {
            // Delegates to MessageRevokeTip, passing the message first and the string second, the
            // reverse of this method's parameter order.
            return MessageRevokeTip.getRevokeTipContent(imMessage,s);
        }
    };
}
