package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase IM SDK's MsgStatusEnum: sending state of an Out message (sending,
 * success, fail) and read state of an In message (unread, read).
 */
public enum MsgStatusEnum {
    sending,
    success,
    fail,
    unread,
    read
}
