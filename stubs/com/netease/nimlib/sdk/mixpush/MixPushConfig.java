package com.netease.nimlib.sdk.mixpush;

/**
 * Stand-in for the NetEase IM SDK's MixPushConfig: vendor push (Xiaomi, Huawei) settings in
 * SDKOptions. The in-process stand-in has no vendor push channel; the values are only kept.
 */
public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String hwAppId;
    public String hwCertificateName;
}
