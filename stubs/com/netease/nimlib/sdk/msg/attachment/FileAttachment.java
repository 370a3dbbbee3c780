package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

/**
 * Stand-in for the NetEase IM SDK's FileAttachment: a file sent in a message. The in-process IM
 * stand-in has no file server: the receiver gets the sender's local path (same machine).
 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String displayName;
    protected String extension;

    public FileAttachment() {
    }

    public FileAttachment(File file, String displayName) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.displayName = displayName != null ? displayName : file.getName();
        int dot = file.getName().lastIndexOf('.');
        this.extension = dot >= 0 ? file.getName().substring(dot + 1) : "";
    }

    public String getPath() {
        return path;
    }

    /** 文件地址；本机传递，等同于 file:// 路径 */
    public String getUrl() {
        return path == null ? null : "file://" + path;
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExtension() {
        return extension;
    }

    protected JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        object.put("path", path);
        object.put("size", size);
        object.put("name", displayName);
        object.put("ext", extension);
        return object;
    }

    protected void fromJsonObject(JSONObject object) {
        path = object.getString("path");
        size = object.getLongValue("size");
        displayName = object.getString("name");
        extension = object.getString("ext");
    }

    @Override
    public String toJson(boolean send) {
        return toJsonObject().toJSONString();
    }

    public static FileAttachment parse(String json) {
        FileAttachment attachment = new FileAttachment();
        attachment.fromJsonObject(JSONObject.parseObject(json));
        return attachment;
    }
}
