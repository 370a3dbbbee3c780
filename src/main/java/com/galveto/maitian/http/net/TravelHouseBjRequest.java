/*
 * Eleven public string fields that callers assign directly; every field starts null because the
 * class declares no constructor.
 */
package com.galveto.maitian.http.net;

public class TravelHouseBjRequest extends BaseRequest {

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
	public String vrUrl;

	
}
