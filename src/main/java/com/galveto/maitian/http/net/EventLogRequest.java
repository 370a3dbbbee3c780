/*
 * Carries one click or view event log entry: page URL, event type, broker and member IDs, house
 * number, area type, page type and action type. All of these are Strings, filled by the
 * constructor and readable or replaceable through the accessors.
 */
package com.galveto.maitian.http.net;

public class EventLogRequest extends BaseRequest {
	private String  URL ;       //当前URL(确认用户)
	private String  Type;       //1点击 2浏览
	private String  BrokerID;   //经纪人ID BrokerID <> "" 代表经纪人
	private String MemberID;    //会员ID
	private String HouseNo;     //当前房源编号 从房源列表Action字段里取到，这个值是直接拼在urL里面，如果没传过来那此值为空
	private String AreaType;    //当前区域类型 从房源列表Action字段里取到，分：区域(Area)、商圈(CommercialCircle)、楼盘(Garden)、城市(City),如果没传过来，默认City（这个字段主要对应着点击时反爬虫的详细报表中的分类字段，页面没传就分为City）
	private String PageType;    //当前页面类型(不是详情页) 
	private String ActionType;  //当前动作类型(默认传值0)
	/**
	 * URL is the only field whose setter needs this., because its parameter has exactly the same
	 * name as the field.
	 */
	public String getURL() {
		return URL;
	}
	public void setURL(String URL) {
		this.URL = URL;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getBrokerID() {
		return BrokerID;
	}
	public void setBrokerID(String brokerID) {
		BrokerID = brokerID;
	}
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String memberID) {
		MemberID = memberID;
	}
	
	/**
	 * All eight parameters are Strings, so arguments passed in the wrong order still compile.
	 * Because this is the only constructor, code that builds one must supply every value.
	 */
	public EventLogRequest(String URL, String type, String brokerID,
			String memberID, String houseNo, String areaType, String pageType,
			String actionType) {
		super();
		this.URL = URL;
		Type = type;
		BrokerID = brokerID;
		MemberID = memberID;
		HouseNo = houseNo;
		AreaType = areaType;
		PageType = pageType;
		ActionType = actionType;
	}
	public String getHouseNo() {
		return HouseNo;
	}
	public void setHouseNo(String houseNo) {
		HouseNo = houseNo;
	}
	public String getAreaType() {
		return AreaType;
	}
	public void setAreaType(String areaType) {
		AreaType = areaType;
	}
	public String getPageType() {
		return PageType;
	}
	public void setPageType(String pageType) {
		PageType = pageType;
	}
	public String getActionType() {
		return ActionType;
	}
	public void setActionType(String actionType) {
		ActionType = actionType;
	}
	
	
}
