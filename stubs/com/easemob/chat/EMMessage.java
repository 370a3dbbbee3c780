package com.easemob.chat;

/**
 * Stand-in for the older Easemob SDK's EMMessage: the Hyphenate stand-in's EMMessage (sent as a
 * NetEase text message with the attributes as its remote extension) with the older setReceipt.
 */
public class EMMessage extends com.hyphenate.chat.EMMessage {
    protected EMMessage(Type type) {
        super(type);
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    /** 设置接收人 */
    public void setReceipt(String username) {
        setTo(username);
    }
}
