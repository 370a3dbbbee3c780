package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stand-in for the NetEase UI kit's ModuleProxy: the chat screen's send entry that actions and
 * message view holders use.
 */
public interface ModuleProxy {
    boolean sendMessage(IMMessage msg);
}
