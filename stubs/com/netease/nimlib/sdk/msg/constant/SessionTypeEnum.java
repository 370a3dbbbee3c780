package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase IM SDK's SessionTypeEnum: kind of conversation. The in-process IM
 * stand-in delivers P2P messages; it keeps no teams.
 */
public enum SessionTypeEnum {
    None,
    P2P,
    Team,
    System
}
