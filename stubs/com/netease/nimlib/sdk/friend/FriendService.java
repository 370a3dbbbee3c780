package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.ImFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's FriendService: the logged-in account's friend list on the
 * in-process IM server. DIRECT_ADD makes both accounts friends; VERIFY_REQUEST is accepted but
 * adds no one (the stand-in has no system messages to confirm it with).
 */
public class FriendService {
    private final ImClient client;

    public FriendService(ImClient client) {
        this.client = client;
    }

    public InvocationFuture<Void> addFriend(AddFriendData data) {
        String me = client.getAccount();
        if (me == null) {
            return ImFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        if (data == null || data.getAccount() == null || data.getAccount().length() == 0 || data.getAccount().equals(me)) {
            return ImFuture.failed(ResponseCode.RES_EPARAM);
        }
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            client.getServer().addFriend(me, data.getAccount(), true);
        }
        return ImFuture.success(null);
    }

    public InvocationFuture<Void> deleteFriend(String account) {
        String me = client.getAccount();
        if (me == null) {
            return ImFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        client.getServer().deleteFriend(me, account);
        return ImFuture.success(null);
    }

    public boolean isMyFriend(String account) {
        String me = client.getAccount();
        return me != null && client.getServer().friends(me).contains(account);
    }

    public List<String> getFriendAccounts() {
        String me = client.getAccount();
        return me == null ? new java.util.ArrayList<String>() : client.getServer().friends(me);
    }
}
