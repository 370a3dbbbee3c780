package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate SDK's EMClient, joined to the NetEase IM stand-in: its chat and
 * contact managers work on the app's NetEase device (NIMClient) and its in-process message store,
 * so both SDK generations see the same conversations.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }
}
