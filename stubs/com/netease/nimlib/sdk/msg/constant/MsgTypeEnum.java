package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase IM SDK's MsgTypeEnum: the kind of a message (its body or attachment).
 */
public enum MsgTypeEnum {
    undef,
    text,
    image,
    location,
    file,
    tip,
    robot,
    custom
}
