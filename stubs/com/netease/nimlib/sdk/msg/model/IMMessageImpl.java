package com.netease.nimlib.sdk.msg.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;
import java.util.UUID;

/**
 * Part of the in-process IM stand-in (no NetEase class): the stored form of an IMMessage. A sent
 * message is stored twice, as the sender's Out copy and the receiver's In copy; the receiver's
 * copy carries the attachment as text (toJson) and its extension as a JSON copy, as a server
 * would, and turns the text back into an attachment with the receiver's parser when read.
 */
public class IMMessageImpl implements IMMessage {
    String uuid = UUID.randomUUID().toString();
    String sessionId;
    SessionTypeEnum sessionType;
    String fromAccount;
    MsgTypeEnum msgType;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    MsgStatusEnum status = MsgStatusEnum.sending;
    String content;
    long time = System.currentTimeMillis();
    MsgAttachment attachment;
    String attachText;
    Map<String, Object> remoteExtension;
    String pushContent;
    /** The Out copy's counterpart in the receiver's store, to answer isRemoteRead. */
    transient IMMessageImpl peerCopy;
    transient MsgAttachmentParser parser;

    public IMMessageImpl(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
    }

    /** 由接收方的存储调用：按服务器转发的方式复制出对方收到的那一份 */
    public IMMessageImpl copyForReceiver() {
        IMMessageImpl copy = new IMMessageImpl(sessionType == SessionTypeEnum.P2P ? fromAccount : sessionId, sessionType, msgType);
        copy.uuid = uuid;
        copy.fromAccount = fromAccount;
        copy.direct = MsgDirectionEnum.In;
        copy.status = MsgStatusEnum.unread;
        copy.content = content;
        copy.time = time;
        copy.pushContent = pushContent;
        if (attachment != null) {
            copy.attachText = attachment.toJson(true);
        }
        if (remoteExtension != null) {
            copy.remoteExtension = JSONObject.parseObject(JSON.toJSONString(remoteExtension));
        }
        peerCopy = copy;
        return copy;
    }

    public void setParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
        this.attachText = null;
    }

    public boolean isUnread() {
        return direct == MsgDirectionEnum.In && status == MsgStatusEnum.unread;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return direct;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public MsgAttachment getAttachment() {
        if (attachment == null && attachText != null) {
            try {
                switch (msgType) {
                    case image:
                        attachment = ImageAttachment.parse(attachText);
                        break;
                    case location:
                        attachment = LocationAttachment.parse(attachText);
                        break;
                    case file:
                        attachment = FileAttachment.parse(attachText);
                        break;
                    case custom:
                        attachment = parser != null ? parser.parse(attachText) : null;
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return attachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return getAttachment() instanceof FileAttachment ? AttachStatusEnum.transferred : AttachStatusEnum.def;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public String getPushContent() {
        return pushContent;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public boolean isRemoteRead() {
        return peerCopy != null && peerCopy.status == MsgStatusEnum.read;
    }
}
