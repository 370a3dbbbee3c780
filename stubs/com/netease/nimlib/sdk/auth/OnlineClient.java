package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM SDK's OnlineClient: another device that is logged in with the same
 * account (multi-port login), as the in-process IM stand-in reports it.
 */
public class OnlineClient implements Serializable {
    private final int clientType;
    private final long loginTime;
    final transient Object connection;

    public OnlineClient(int clientType, long loginTime, Object connection) {
        this.clientType = clientType;
        this.loginTime = loginTime;
        this.connection = connection;
    }

    public int getClientType() {
        return clientType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    /** The stand-in's connection of that device (an ImClient), for kickOtherClient. */
    public Object getConnection() {
        return connection;
    }
}
