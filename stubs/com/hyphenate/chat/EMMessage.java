package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Hyphenate SDK's EMMessage, joined to the NetEase IM stand-in: a message built
 * here (createSendMessage, addBody, setAttribute, setTo) is sent as a NetEase text message whose
 * remote extension holds the attributes; a stored NetEase message is read through this class
 * (direction, sender, time, text or picture body, attributes). It travels in intents as the NetEase
 * message it stands for.
 */
public class EMMessage implements Parcelable {
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private final Type type;
    private final Map<String, Object> attributes = new HashMap<>();
    private EMMessageBody body;
    private String to;
    private IMMessage message;

    protected EMMessage(Type type) {
        this.type = type;
    }

    /** Reads a stored message of the NetEase stand-in. */
    EMMessage(IMMessage message, String me) {
        this.message = message;
        switch (message.getMsgType()) {
            case image:
                type = Type.IMAGE;
                break;
            case location:
                type = Type.LOCATION;
                break;
            case file:
                type = Type.FILE;
                break;
            default:
                type = Type.TXT;
                break;
        }
        if (message.getRemoteExtension() != null) {
            attributes.putAll(message.getRemoteExtension());
        }
        if (message.getAttachment() instanceof ImageAttachment) {
            ImageAttachment image = (ImageAttachment) message.getAttachment();
            body = new EMImageMessageBody(message.getDirect() == MsgDirectionEnum.Out ? image.getPath() : null, image.getUrl(), image.getDisplayName());
        } else {
            body = new EMTextMessageBody(message.getContent() == null ? "" : message.getContent());
        }
        to = message.getDirect() == MsgDirectionEnum.Out ? message.getSessionId() : me;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public Type getType() {
        return type;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return message != null ? message.getFromAccount() : null;
    }

    public String getMsgId() {
        return message != null ? message.getUuid() : null;
    }

    public long getMsgTime() {
        return message != null ? message.getTime() : System.currentTimeMillis();
    }

    public Direct direct() {
        return message != null && message.getDirect() == MsgDirectionEnum.In ? Direct.RECEIVE : Direct.SEND;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    /** org.json values are kept as their JSON (fastjson) form, as they travel in the extension. */
    public void setAttribute(String key, org.json.JSONArray value) {
        attributes.put(key, JSON.parse(value.toString()));
    }

    public void setAttribute(String key, org.json.JSONObject value) {
        attributes.put(key, JSON.parse(value.toString()));
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    /** The NetEase message that carries this one (built once, on first use). */
    public IMMessage toIMMessage() {
        if (message == null) {
            String text = body instanceof EMTextMessageBody ? ((EMTextMessageBody) body).getMessage() : "";
            message = MessageBuilder.createTextMessage(to, SessionTypeEnum.P2P, text);
            message.setRemoteExtension(new HashMap<>(attributes));
        }
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(toIMMessage());
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return new EMMessage((IMMessage) source.readSerializable(), NIMClient.getCurrentAccount());
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
