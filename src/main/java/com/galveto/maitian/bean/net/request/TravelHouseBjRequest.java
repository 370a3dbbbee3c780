/*
 * Request fields for a house VR viewing, naming the broker, card, customer contact and photo,
 * house code and title, a type, and the VR id and URL.
 */
package com.galveto.maitian.bean.net.request;

import com.galveto.maitian.http.net.BaseRequest;

public class TravelHouseBjRequest extends BaseRequest {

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
