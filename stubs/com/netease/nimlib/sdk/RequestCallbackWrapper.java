package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK's RequestCallbackWrapper: folds the three outcomes of a
 * RequestCallback into one onResult(code, result, exception) call (code 200 on success).
 */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(ResponseCode.RES_SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(ResponseCode.RES_EXCEPTION, null, exception);
    }
}
