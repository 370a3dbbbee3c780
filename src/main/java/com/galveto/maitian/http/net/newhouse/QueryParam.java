package com.galveto.maitian.http.net.newhouse;

/**
 * Held by NHListStageRequest.queryParam; every filter is a String that starts null.
 */
public class QueryParam {

	
	 	public String stageId;//楼盘id
	    public String districtCode;//区域code
	    public String totalPrice;//均价
	    public String saleStatus;//在售状态
	    public String feature;//特色
	    public String openState;//开盘状态
	    public String propertyType;//物业类型
	    public String inputTxt;//楼盘名称关键字
	    public String roomNum;//户型室数
}
