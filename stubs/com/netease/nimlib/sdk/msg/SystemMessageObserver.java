package com.netease.nimlib.sdk.msg;

/**
 * Stand-in for the NetEase IM SDK's SystemMessageObserver. The app only fetches it (YXHelper); the
 * in-process stand-in has no system messages (friend requests, team invitations).
 */
public class SystemMessageObserver {
}
