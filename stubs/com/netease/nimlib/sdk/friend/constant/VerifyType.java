package com.netease.nimlib.sdk.friend.constant;

/**
 * Stand-in for the NetEase IM SDK's VerifyType: how FriendService.addFriend asks for a friend.
 * DIRECT_ADD makes both accounts friends at once; VERIFY_REQUEST only records a pending request.
 */
public enum VerifyType {
    DIRECT_ADD,
    VERIFY_REQUEST
}
