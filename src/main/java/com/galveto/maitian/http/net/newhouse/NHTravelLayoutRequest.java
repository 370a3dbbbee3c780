package com.galveto.maitian.http.net.newhouse;

import com.galveto.maitian.http.net.BaseRequest;

/**
 * There is no constructor; every field stays null until the caller assigns it.
 */
public class NHTravelLayoutRequest extends BaseRequest {

	public String layoutId;//户型id
	public String customerId;//客户id
	public String cardId;//客源卡片id
	public String cityCode;//城市code
	public String cusName;//客户名称
	public String cusMobile;//客户手机号
	public String cusPicUrl;//客户头像URL
	public String brokerId;//经纪人ID
	public String type;//IsCompanyGo
	public String vrUrl;//vrUrl
	public String appSource;//app来源
	
}
