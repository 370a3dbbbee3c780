package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stand-in for the NetEase UI kit's MsgRevokeFilter: which messages may not be recalled. The
 * stand-in's chat screen offers no recalling; NimUIKit keeps the filter.
 */
public interface MsgRevokeFilter {
    boolean shouldIgnore(IMMessage message);
}
