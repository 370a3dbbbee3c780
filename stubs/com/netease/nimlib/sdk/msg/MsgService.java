package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's MsgService: sending messages, the logged-in account's stored
 * conversations on the in-process IM server (ImServer), recent contacts with unread counts
 * computed from the stored messages, clearing unread, and the chatting account that decides
 * whether an incoming message is read at once and whether it raises a notification.
 */
public class MsgService {
    /** 正在聊天的对象：所有会话（不弹通知，照常计未读） */
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    /** 不在任何会话中（来消息弹通知） */
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    private final ImClient client;

    public MsgService(ImClient client) {
        this.client = client;
    }

    /** Stores the message in its conversation and delivers it to the other account; fails with 408 when logged out. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return client.send(message);
    }

    /** Stores a message (e.g. a tip) in the local conversation only. */
    public void saveMessageToLocal(IMMessage message, boolean notify) {
        client.saveLocal(message, notify);
    }

    public void sendCustomNotification(CustomNotification notification) {
        client.sendCustomNotification(notification);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        client.setParser(parser);
    }

    /**
     * account: the session being shown (its messages are read on arrival), MSG_CHATTING_ACCOUNT_ALL
     * (a list of all sessions is shown: no notifications) or MSG_CHATTING_ACCOUNT_NONE.
     */
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        client.setChattingAccount(account, sessionType);
    }

    /** Up to limit messages of the session older than beforeTime (0: newest), oldest first. */
    public List<IMMessage> queryMessageListBlock(String sessionId, SessionTypeEnum sessionType, long beforeTime, int limit) {
        String me = client.getAccount();
        if (me == null) {
            return new ArrayList<>();
        }
        return client.own(client.getServer().messages(me, sessionId, sessionType, beforeTime, limit));
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        String me = client.getAccount();
        if (me == null || uuids == null) {
            return new ArrayList<>();
        }
        return client.own(client.getServer().messagesByUuid(me, uuids));
    }

    /** All conversations, newest first, each with its unread count. */
    public List<RecentContact> queryRecentContactsBlock() {
        String me = client.getAccount();
        if (me == null) {
            return new ArrayList<>();
        }
        return client.getServer().recents(me, client.getParser());
    }

    public RecentContact queryRecentContact(String contactId, SessionTypeEnum sessionType) {
        String me = client.getAccount();
        return me == null ? null : client.getServer().recent(me, contactId, sessionType, client.getParser());
    }

    /** Keeps the recent contact's local extension (setExtension) and tells the recent-contact observers. */
    public void updateRecent(RecentContact recent) {
        String me = client.getAccount();
        if (me == null || recent == null) {
            return;
        }
        client.getServer().setRecentExtension(me, recent.getContactId(), recent.getSessionType(), recent.getExtension());
        List<IMMessage> last = queryMessageListBlock(recent.getContactId(), recent.getSessionType(), 0, 1);
        if (!last.isEmpty()) {
            client.notifyRecent(me, last.get(0));
        }
    }

    /** Deletes the conversation: its stored messages and its recent contact. */
    public void clearChattingHistory(String contactId, SessionTypeEnum sessionType) {
        String me = client.getAccount();
        if (me != null) {
            client.getServer().deleteSession(me, contactId, sessionType);
        }
    }

    /** Marks the session's received messages read and tells the recent-contact observers. */
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        String me = client.getAccount();
        if (me == null) {
            return;
        }
        if (client.getServer().clearUnread(me, account, sessionType)) {
            List<IMMessage> last = queryMessageListBlock(account, sessionType, 0, 1);
            if (!last.isEmpty()) {
                client.notifyRecent(me, last.get(0));
            }
        }
    }

    public int getTotalUnreadCount() {
        String me = client.getAccount();
        return me == null ? 0 : client.getServer().totalUnread(me);
    }
}
