package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK's StatusCode: the login state that AuthServiceObserver's online
 * status observers receive from the in-process IM stand-in.
 */
public enum StatusCode {
    /** 未登录 */
    UNLOGIN,
    /** 正在登录 */
    LOGINING,
    /** 已登录 */
    LOGINED,
    /** 被同账号的另一端登录踢下线 */
    KICKOUT,
    /** 被自己的其他端踢下线 */
    KICK_BY_OTHER_CLIENT,
    /** 账号被禁用 */
    FORBIDDEN,
    /** 用户名或密码（token）错误 */
    PWD_ERROR;

    /**
     * true when the SDK will not log in again by itself: the app must send the user to login.
     */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
