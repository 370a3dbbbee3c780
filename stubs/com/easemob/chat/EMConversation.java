package com.easemob.chat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * Stand-in for the older Easemob SDK's EMConversation: the Hyphenate stand-in's conversation plus
 * addMessage, which stores a message in it before it is sent.
 */
public class EMConversation extends com.hyphenate.chat.EMConversation {
    EMConversation(String conversationId, EMConversationType type) {
        super(conversationId, type);
    }

    public void addMessage(com.hyphenate.chat.EMMessage message) {
        NIMClient.getService(MsgService.class).saveMessageToLocal(message.toIMMessage(), true);
    }
}
