package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.ImFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;

/**
 * Stand-in for the NetEase IM SDK's MixPushService: the account's offline-push switch and push
 * do-not-disturb window, kept per account on the in-process IM server (there is no push channel).
 */
public class MixPushService {
    private final ImClient client;

    public MixPushService(ImClient client) {
        this.client = client;
    }

    public InvocationFuture<Void> enable(boolean enable) {
        String me = client.getAccount();
        if (me == null) {
            return ImFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        client.getServer().setPush(me, enable);
        return ImFuture.success(null);
    }

    public NoDisturbConfig getPushNoDisturbConfig() {
        String me = client.getAccount();
        return me == null ? new NoDisturbConfig(false, "", "") : client.getServer().noDisturb(me);
    }

    public InvocationFuture<Void> setPushNoDisturbConfig(boolean isOpen, String startTime, String stopTime) {
        String me = client.getAccount();
        if (me == null) {
            return ImFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        client.getServer().setNoDisturb(me, new NoDisturbConfig(isOpen, startTime, stopTime));
        return ImFuture.success(null);
    }
}
