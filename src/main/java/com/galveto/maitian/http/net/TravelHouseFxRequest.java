/*
 * Has the same eleven public string fields as TravelHouseBjRequest plus AreaKey; each starts null
 * until a caller assigns it.
 */
package com.galveto.maitian.http.net;

public class TravelHouseFxRequest extends BaseRequest {

	public String customerId;
	public String vrId;
	public String cardId;
	public String houseCode;
	public String houseTitle;
	public String cusName;
	public String cusMobile;
	public String cusPicUrl;
	public String brokerId;
	public String type;
	public String AreaKey;
	public String vrUrl;
	
	
}
