package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM SDK's MsgAttachment: the body of a non-text message. toJson gives
 * the text that the in-process stand-in carries to the receiving account, where the registered
 * MsgAttachmentParser (custom messages) or the built-in type turns it back into an attachment.
 */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
