package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Stand-in for the NetEase UI kit's DefaultRecentCustomization: the kit's digest of a last message
 * by its type (text itself, "[图片]", "[位置]", ...).
 */
public class DefaultRecentCustomization extends RecentCustomization {
    @Override
    public String getDefaultDigest(RecentContact recent) {
        switch (recent.getMsgType()) {
            case text:
            case tip:
                return recent.getContent();
            case image:
                return "[图片]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case robot:
                return "[机器人消息]";
            default:
                return "[自定义消息]";
        }
    }
}
