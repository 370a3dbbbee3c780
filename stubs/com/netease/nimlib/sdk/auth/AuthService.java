package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.InvocationFuture;

/**
 * Stand-in for the NetEase IM SDK's AuthService: login and logout of this device's account on the
 * in-process IM server (ImServer). A login with a wrong token fails with 302, one with an empty
 * account or token with 414; a login of the same account from another device of the same kind
 * logs this one out (KICKOUT to its online-status observers).
 */
public class AuthService {
    private final ImClient client;

    public AuthService(ImClient client) {
        this.client = client;
    }

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return client.login(info);
    }

    public void logout() {
        client.logout();
    }

    /** 把同账号的另一端踢下线（多端登录时） */
    public InvocationFuture<Void> kickOtherClient(OnlineClient client) {
        return this.client.kickOtherClient(client);
    }
}
