package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase IM SDK's AttachStatusEnum: transfer state of a message's attachment
 * file. The in-process IM stand-in passes files by path, so they are transferred at once.
 */
public enum AttachStatusEnum {
    def,
    transferring,
    transferred,
    fail
}
