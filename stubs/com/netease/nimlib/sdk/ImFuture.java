package com.netease.nimlib.sdk;

/**
 * Part of the in-process IM stand-in (no NetEase class): the future that its services return.
 * The outcome is known when the call returns; setCallback posts it to the main thread, like the
 * SDK, which calls back on the UI thread.
 */
public class ImFuture<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;
    private boolean aborted;

    private ImFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> ImFuture<T> success(T result) {
        return new ImFuture<>(ResponseCode.RES_SUCCESS, result);
    }

    public static <T> ImFuture<T> failed(int code) {
        return new ImFuture<>(code, null);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (code == ResponseCode.RES_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }
}
