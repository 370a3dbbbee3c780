package com.hyphenate;

/**
 * Stand-in for the Hyphenate SDK's EMConversationListener: told when the conversation list
 * changes.
 */
public interface EMConversationListener {
    void onCoversationUpdate();
}
