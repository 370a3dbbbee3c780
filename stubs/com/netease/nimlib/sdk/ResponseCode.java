package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK's ResponseCode: the result codes that the in-process IM
 * stand-in hands to RequestCallback.onFailed.
 */
public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** 账号或密码（token）错误 */
    int RES_EUIDPASS = 302;
    /** 对象不存在 */
    int RES_ENONEXIST = 404;
    /** 未登录 */
    int RES_ETIMEOUT = 408;
    /** 参数错误 */
    int RES_EPARAM = 414;
    int RES_EXCEPTION = 1000;
}
