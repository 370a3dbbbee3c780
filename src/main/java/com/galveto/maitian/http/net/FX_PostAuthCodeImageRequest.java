package com.galveto.maitian.http.net;

import com.galveto.maitian.App;

public class FX_PostAuthCodeImageRequest extends FX_GRZXBaseRequest {
    /**
     * mobile
     * String(15)
     * 手机号码
     * imgCode
     * String(20)
     * 图片验证码
     * type
     * String(20)
     * 验证的短信类型  0:忘记密码验证码  1:手机绑定验证码
     * bizFlag
     * String(1)
     * 判断该验证码是否有用。如：验证码点击时该值为0  , 点击后该值为1, 失效后该值为0.无任何逻辑验证
     */

    public String mobile;
    public String imgCode;
    public String type;
    public String bizFlag;
    /**
     * Read from App when the request is constructed, not when it is sent.
     */
    public String clientId = App.getDeviceId_2();

    /**
     * type is 0 for forgot-password codes and 1 for phone-binding codes. bizFlag is passed through
     * unchecked.
     */
    public FX_PostAuthCodeImageRequest(String mobile, String imgCode, String type, String bizFlag) {
        this.mobile = mobile;
        this.imgCode = imgCode;
        this.type = type;
        this.bizFlag = bizFlag;
    }


}
