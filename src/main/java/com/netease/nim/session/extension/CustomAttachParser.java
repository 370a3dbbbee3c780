/*
 * Turns a custom attachment's JSON back into an attachment object, and builds that JSON when
 * sending. parse reads the outer type and picks a class. House messages go through
 * createHouseAttachment, which inspects the data object. The chosen object then fills itself from
 * data through fromJson. packData writes the outer object that parse expects.
 */
package com.netease.nim.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chatuidemo.Constant;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import java.util.Map;

/**
 * 自定义消息附件的打包与解析。
 * 打包格式：{"type":类型, "data":内容}；有扩展字段时 data 为 {扩展字段..., "data":内容}，
 * 解析时整个 data 交给附件的 parseData。
 * 房源类消息共用类型 HouseArr：VR 卡片按 msgCardType 区分新房与二手房；
 * 普通房源按发送时的规则区分（出售、别墅中不是新房的为房源卡片，其余为房源列表）。
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Returns null for unknown types and for any input that throws while parsing, such as
     * malformed JSON or a house message with no data object. The stack trace is printed and
     * nothing is rethrown.
     */
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getIntValue(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.Sticker:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.HouseArr:
                    attachment = createHouseAttachment(data);
                    break;
                case CustomAttachmentType.GETPHONE:
                    attachment = new GetPhoneAttachment();
                    break;
                case CustomAttachmentType.GIVEPHONE:
                    attachment = new GivePhoneAttachment();
                    break;
                default:
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }

    /**
     * Checks run in order and the first match wins. First comes a new-house VR card type, read at
     * the top of data or else inside the VR data object. Next comes a house VR card type or any VR
     * data at all. Last is the house type field inside data. Example: type "1" with data
     * [{"isNewHouse":"0"}] gives a house card, and with "1" it gives the house list. An empty
     * array also gives a card, and type "2" without VR fields gives the list.
     */
    private CustomAttachment createHouseAttachment(JSONObject data) {
        JSONObject vrData = data.getJSONObject(Constant.KEY_VR_DATA);
        String cardType = data.getString(Constant.KEY_VR_MSG_CARD);
        if (TextUtils.isEmpty(cardType) && vrData != null) {
            cardType = vrData.getString(Constant.KEY_VR_MSG_CARD);
        }
        if (Constant.VALUE_VR_CARD_NEW_HOUSE.equals(cardType)) {
            return new VRNewHouseAttachment();
        }
        if (Constant.VALUE_VR_CARD_HOUSE.equals(cardType) || vrData != null) {
            return new VRHouseAttachment();
        }
        String houseType = data.getString("type");
        if ("1".equals(houseType) || "3".equals(houseType)) {
            Object houses = data.get(KEY_DATA);
            JSONObject house = houses instanceof JSONArray && ((JSONArray) houses).size() > 0 ? ((JSONArray) houses).getJSONObject(0) : null;
            if (house == null || !"1".equals(house.getString("isNewHouse"))) {
                return new HouseCardAttachment();
            }
        }
        return new HouseAttachment();
    }

    /**
     * The ext entries sit beside the payload inside data, and the payload's own data key overrides
     * any data key in ext. Example: packData(t, x, {k:v}) gives
     * {"type":t,"data":{"k":v,"data":x}}. With ext null it gives {"type":t,"data":x}.
     */
    public static String packData(Object type, Object data, Map<String, Object> ext) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (ext == null) {
            object.put(KEY_DATA, data);
        } else {
            JSONObject content = new JSONObject(ext);
            content.put(KEY_DATA, data);
            object.put(KEY_DATA, content);
        }
        return object.toJSONString();
    }
}
