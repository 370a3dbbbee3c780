package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK's RequestCallback: result of an asynchronous SDK call, delivered
 * on the main thread. onFailed gets the server-style code (e.g. 302 wrong token, 408 not logged in).
 */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
