/*
 * Request fields for a layout viewing, naming the customer, broker, card, city, layout, VR URL,
 * app source and a type, all as public strings.
 */
package com.galveto.maitian.bean.net.request;

import com.galveto.maitian.http.net.BaseRequest;

public class NHTravelLayoutRequest extends BaseRequest {


    public String cardId;

    public String cusMobile;

    public String appSource;

    public String customerId;

    public String cusName;

    public String vrUrl;

    public String brokerId;

    public String cusPicUrl;

    public String cityCode;

    public String type;         //传递VR看房：0

    public String layoutId;
}
