package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stand-in for the NetEase UI kit's MsgForwardFilter: which messages may not be forwarded. The
 * stand-in's chat screen offers no forwarding; NimUIKit keeps the filter.
 */
public interface MsgForwardFilter {
    boolean shouldIgnore(IMMessage message);
}
