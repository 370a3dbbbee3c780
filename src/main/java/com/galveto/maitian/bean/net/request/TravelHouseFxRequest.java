/*
 * Same customer, broker, house and VR fields as TravelHouseBjRequest, plus an AreaKey, all as
 * public strings that stay null until a caller sets them.
 */
package com.galveto.maitian.bean.net.request;

import com.galveto.maitian.http.net.BaseRequest;

/**
 * 功能：分销VR看房
 */
public class TravelHouseFxRequest extends BaseRequest{

    public String AreaKey;
    public String brokerId;
    public String cardId;
    public String cusMobile;
    public String cusName;
    public String cusPicUrl;
    public String customerId;
    public String houseCode;
    public String houseTitle;
    public String type;
    public String vrId;
    public String vrUrl;
}
