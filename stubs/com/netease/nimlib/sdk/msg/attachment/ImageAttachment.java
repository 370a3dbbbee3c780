package com.netease.nimlib.sdk.msg.attachment;

import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

/**
 * Stand-in for the NetEase IM SDK's ImageAttachment: a picture sent in a message, with its pixel
 * size read from the file.
 */
public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    public ImageAttachment() {
    }

    public ImageAttachment(File file, String displayName) {
        super(file, displayName);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    protected JSONObject toJsonObject() {
        JSONObject object = super.toJsonObject();
        object.put("w", width);
        object.put("h", height);
        return object;
    }

    @Override
    protected void fromJsonObject(JSONObject object) {
        super.fromJsonObject(object);
        width = object.getIntValue("w");
        height = object.getIntValue("h");
    }

    public static ImageAttachment parse(String json) {
        ImageAttachment attachment = new ImageAttachment();
        attachment.fromJsonObject(JSONObject.parseObject(json));
        return attachment;
    }
}
