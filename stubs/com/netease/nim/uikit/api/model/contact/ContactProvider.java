package com.netease.nim.uikit.api.model.contact;

/**
 * Stand-in for the NetEase UI kit's ContactProvider: the kit's view of the friend list
 * (NimUIKit.getContactProvider; by default the SDK's FriendService).
 */
public interface ContactProvider {
    boolean isMyFriend(String account);
}
