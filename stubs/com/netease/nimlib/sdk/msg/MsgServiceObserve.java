package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's MsgServiceObserve: registers observers (register false removes
 * them) of incoming messages, changed recent contacts, sending status, recalled messages and
 * custom notifications of this device's account. Events come on the main thread.
 */
public class MsgServiceObserve {
    private final ImClient client;

    public MsgServiceObserve(ImClient client) {
        this.client = client;
    }

    private static <T> void change(List<T> list, T observer, boolean register) {
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        change(client.receiveMessageObservers, observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        change(client.recentContactObservers, observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        change(client.msgStatusObservers, observer, register);
    }

    /** The observer gets the message that the other side recalled (the stand-in gives no way to recall one). */
    public void observeRevokeMessage(Observer<IMMessage> observer, boolean register) {
        change(client.revokeMessageObservers, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        change(client.customNotificationObservers, observer, register);
    }
}
