/*
 * Base for custom message attachments. fromJson hands a non-null incoming object to the subclass's
 * parseData. toJson passes the stored type, the subclass's packData body and its optional extData
 * map to CustomAttachParser.packData.
 */
package com.netease.nim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.Map;

public abstract class CustomAttachment implements MsgAttachment {

    protected Object type;

    CustomAttachment(Object type){
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData(),extData());
    }

    /**
     * 解析附件内容
     *
     * @param data
     *            附件内容
     */
    protected abstract void parseData(JSONObject data);

    /**
     * @return 封装附件内容
     */
    protected abstract Object packData();


    /**
     * @return 封装附件扩展内容
     */
    protected Map<String, Object> extData() {
        return null;
    }


    public int getIntegerType() {
        // An Integer is unboxed directly; anything else goes through its text, so "7" gives 7, and
        // non-numeric text makes Integer.valueOf throw.
        return type instanceof Integer ? (int) type : Integer.valueOf(type.toString());
    }
}
