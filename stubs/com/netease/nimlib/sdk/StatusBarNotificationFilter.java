package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stand-in for the NetEase IM SDK's StatusBarNotificationFilter: asked before the stand-in posts
 * a status-bar notification for an incoming message.
 */
public interface StatusBarNotificationFilter {
    enum FilterPolicy {
        /** 不提醒 */
        DENY,
        /** 按默认规则提醒 */
        DEFAULT,
        /** 一定提醒 */
        PERMIT
    }

    FilterPolicy apply(IMMessage message);
}
