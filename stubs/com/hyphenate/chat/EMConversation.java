package com.hyphenate.chat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate SDK's EMConversation, joined to the NetEase IM stand-in: a P2P
 * conversation of the logged-in account, read live from the same message store (messages, last
 * message, unread count).
 */
public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    private final EMConversationType type;

    protected EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    protected static String me() {
        return NIMClient.getCurrentAccount();
    }

    /**
     * This stub returns the whole stored history on each call, while the SDK returns only the
     * messages already loaded into memory.
     */
    public List<EMMessage> getAllMessages() {
        List<EMMessage> result = new ArrayList<>();
        for (IMMessage m : NIMClient.getService(MsgService.class).queryMessageListBlock(conversationId, SessionTypeEnum.P2P, 0, 0)) {
            result.add(new EMMessage(m, me()));
        }
        return result;
    }

    public int getAllMsgCount() {
        return NIMClient.getService(MsgService.class).queryMessageListBlock(conversationId, SessionTypeEnum.P2P, 0, 0).size();
    }

    public EMMessage getLastMessage() {
        List<IMMessage> last = NIMClient.getService(MsgService.class).queryMessageListBlock(conversationId, SessionTypeEnum.P2P, 0, 1);
        return last.isEmpty() ? null : new EMMessage(last.get(0), me());
    }

    public int getUnreadMsgCount() {
        RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(conversationId, SessionTypeEnum.P2P);
        return recent == null ? 0 : recent.getUnreadCount();
    }

    public void markAllMessagesAsRead() {
        NIMClient.getService(MsgService.class).clearUnreadCount(conversationId, SessionTypeEnum.P2P);
    }
}
