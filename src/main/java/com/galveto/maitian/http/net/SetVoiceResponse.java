/*
 * Returns the voice settings in data, reusing SetVoiceRequest as its type; data is null until set.
 */
package com.galveto.maitian.http.net;

// 设置声音请求返回实体
public class SetVoiceResponse extends BaseResponse {

    private SetVoiceRequest data;


    public SetVoiceRequest getData() {
        return data;
    }

    public void setData(SetVoiceRequest data) {
        this.data = data;
    }
}
