/*
 * Builds share-page URLs for houses sent in chat. Each is SHARE_URL plus a path, the house code,
 * from=1, an optional brokerid and v=2. The other-city form also adds the current city key and
 * value.
 */
package com.galveto.maitian.adapter;

import android.text.TextUtils;

import com.galveto.maitian.Constants;
import com.galveto.maitian.http.HttpClientConfig;

/**
 * 聊天消息中房源的详情页地址（北京二手房、北京租房、其他城市二手房）。
 * 带经纪人 id 时附加 brokerid，详情页按该经纪人展示。
 */
public class MessageChatAdapter {

    public static String getBjSecondHouseUrl(String houseCode, String brokerId) {
        return HttpClientConfig.SHARE_URL + "share/detail?housecode=" + houseCode + "&from=1"
                + getBrokerParam(brokerId) + "&v=2";
    }

    public static String getBjRentHouseUrl(String houseId, String brokerId) {
        return HttpClientConfig.SHARE_URL + "share/rentdetail?housecode=" + houseId + "&from=1"
                + getBrokerParam(brokerId) + "&v=2";
    }

    public static String getFxSeconHouseUrl(String houseCode, String brokerId) {
        return HttpClientConfig.SHARE_URL + "Share/Details?housecode=" + houseCode + "&from=1"
                + getBrokerParam(brokerId) + "&AreaKey=" + Constants.CITY_CODE_CURRENT
                + "&AreaValue=" + Constants.CITY_VALUE_CURRENT + "&v=2";
    }

    /**
     * Null or empty adds nothing, so getBjSecondHouseUrl("H1", null) ends with
     * "share/detail?housecode=H1&from=1&v=2", while "88" adds "&brokerid=88".
     */
    private static String getBrokerParam(String brokerId) {
        return TextUtils.isEmpty(brokerId) ? "" : "&brokerid=" + brokerId;
    }
}
