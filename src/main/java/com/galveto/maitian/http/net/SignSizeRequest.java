/*
 * Its one constructor stores the phone in the public tel field.
 */
package com.galveto.maitian.http.net;

// 获取签到笔记条数请求
public class SignSizeRequest extends BaseRequest {

    public SignSizeRequest(String tel) {
        this.tel = tel;
    }

    public String tel;


}
