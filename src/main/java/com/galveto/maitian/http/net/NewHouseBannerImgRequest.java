/*
 * Banner-image request for a city and user, both set once in the constructor.
 */
package com.galveto.maitian.http.net;

/**
 * 轮播 图
 *
 */

public class NewHouseBannerImgRequest extends BaseRequest {
    public String cityCode;
    public String userId;

    public NewHouseBannerImgRequest(String cityCode, String userId) {
        this.cityCode = cityCode;
        this.userId = userId;
    }
}
