package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate SDK's EMMessageBody: the body of an EMMessage.
 */
public abstract class EMMessageBody {
}
