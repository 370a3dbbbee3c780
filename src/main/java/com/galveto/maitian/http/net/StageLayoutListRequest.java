/*
 * The constructor copies stageId and userId into public fields, which callers may still overwrite
 * later.
 */
package com.galveto.maitian.http.net;

//楼盘户型列表请求参数
public class StageLayoutListRequest extends BaseRequest {

    public StageLayoutListRequest(String stageId, String userId) {
        this.stageId = stageId;
        this.userId = userId;
    }

    public String stageId;//指定楼盘ID


    public String userId;//会员ID


}
