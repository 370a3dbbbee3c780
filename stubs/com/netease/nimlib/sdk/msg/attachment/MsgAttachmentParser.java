package com.netease.nimlib.sdk.msg.attachment;

/**
 * Stand-in for the NetEase IM SDK's MsgAttachmentParser: the app's parser of custom message
 * attachments, registered with MsgService.registerCustomAttachmentParser.
 */
public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
