package com.hyphenate;

/**
 * Stand-in for the Hyphenate (Easemob 3) SDK's EMCallBack: outcome of an asynchronous call.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
