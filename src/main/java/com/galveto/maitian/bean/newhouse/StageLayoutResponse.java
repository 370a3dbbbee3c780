/*
 * Layout summary whose room, sitting-room and toilet counts are strings; it extends BaseRequest,
 * so it also carries whatever that class defines.
 */
package com.galveto.maitian.bean.newhouse;

import com.galveto.maitian.http.net.BaseRequest;

public class StageLayoutResponse extends BaseRequest {
    public String roomNum;//卧室
    public String sitroonNum;//起居室
    public String toiletNum;//卫生间数
    public String layoutName;
    public String layoutId;
    public String area;
    public String layoutUrl;
}
