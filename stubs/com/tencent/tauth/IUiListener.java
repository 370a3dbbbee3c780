package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's IUiListener (com.tencent.tauth): the callback that a QQ share or
 * login answers through.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
