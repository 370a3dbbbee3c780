package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's AuthServiceObserver: registers observers of this device's
 * login state and of the account's other logged-in devices (register false removes them).
 */
public class AuthServiceObserver {
    private final ImClient client;

    public AuthServiceObserver(ImClient client) {
        this.client = client;
    }

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            client.onlineStatusObservers.add(observer);
        } else {
            client.onlineStatusObservers.remove(observer);
        }
    }

    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        if (register) {
            client.otherClientsObservers.add(observer);
        } else {
            client.otherClientsObservers.remove(observer);
        }
    }
}
