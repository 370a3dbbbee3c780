package com.hyphenate.chat;

import com.hyphenate.EMConversationListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate SDK's EMChatManager, joined to the NetEase IM stand-in: the logged-in
 * account's P2P conversations from the same store, sending through the same MsgService, deleting
 * a conversation with its messages.
 */
public class EMChatManager {
    private final List<EMConversationListener> conversationListeners = new ArrayList<>();

    EMChatManager() {
    }

    public EMConversation getConversation(String username, EMConversation.EMConversationType type) {
        return new EMConversation(username, type);
    }

    /** Every P2P conversation that has messages, by partner account. */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> result = new LinkedHashMap<>();
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (recent.getSessionType() == SessionTypeEnum.P2P) {
                result.put(recent.getContactId(), new EMConversation(recent.getContactId(), EMConversation.EMConversationType.Chat));
            }
        }
        return result;
    }

    public void sendMessage(EMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message.toIMMessage(), false);
    }

    /** The stand-in's conversation is its messages: both go (deleteMessages or not). */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        NIMClient.getService(MsgService.class).clearChattingHistory(username, SessionTypeEnum.P2P);
        return true;
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }
}
