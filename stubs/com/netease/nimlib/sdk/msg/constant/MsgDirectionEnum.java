package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase IM SDK's MsgDirectionEnum: Out for the logged-in account's own copy of
 * a message it sent, In for a copy it received.
 */
public enum MsgDirectionEnum {
    Out,
    In
}
