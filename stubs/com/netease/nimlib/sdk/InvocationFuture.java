package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK's InvocationFuture: the pending result of a service call. The
 * in-process stand-in decides the result at once and delivers it to the callback on the main
 * thread.
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
