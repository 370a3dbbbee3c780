package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.ImFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's UserService: the name and avatar that each account keeps on
 * the in-process IM server (set by that account's updateUserInfo).
 */
public class UserService {
    private final ImClient client;

    public UserService(ImClient client) {
        this.client = client;
    }

    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        String me = client.getAccount();
        if (me == null) {
            return ImFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        Object name = fields.get(UserInfoFieldEnum.Name);
        Object avatar = fields.get(UserInfoFieldEnum.AVATAR);
        client.getServer().updateUserInfo(me, name == null ? null : name.toString(), avatar == null ? null : avatar.toString());
        return ImFuture.success(null);
    }

    /** The account's info on the server, or null for an account it does not know. */
    public NimUserInfo getUserInfo(String account) {
        String[] info = client.getServer().userInfo(account);
        return info == null ? null : new NimUserInfo(account, info[0], info[1]);
    }
}
