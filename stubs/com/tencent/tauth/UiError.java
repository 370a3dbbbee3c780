package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's UiError (com.tencent.tauth): the error a QQ call reports to its
 * IUiListener.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
