package com.easemob;

/**
 * Stand-in for the older Easemob (2.x) SDK's EMCallBack: outcome of an asynchronous call, which
 * that SDK reports on a worker thread.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
