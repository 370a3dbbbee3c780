package com.netease.nimlib.sdk.friend;

/**
 * Stand-in for the NetEase IM SDK's FriendServiceObserve. The app only fetches it (YXHelper); it
 * registers nothing on it, so the stand-in offers no observers.
 */
public class FriendServiceObserve {
}
