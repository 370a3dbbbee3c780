/*
 * Request to report a house listing, carrying member and house IDs, a report title and detail
 * text, a type code, an area key-value pair, a complaint type and the source device code; one
 * constructor sets them all and setters change them later.
 */
package com.galveto.maitian.http.net;

/**
 * 举报房源请求传输对象
 * 
 */
public class ReportHouseRequest extends BaseRequest {
	private String MemberID;  //会员ID
	private String HouseID;  //房源ID
	private String ReportTitle; //举报标题（举报原因）
	private String ReportInfo;  //举报详细信息
	private int Type;  //类型（0：楼盘，1：房源，2：求租信息）
	/**
	 * AreaKey and AreaValue are stored as given with no pairing check.
	 */
	private String AreaKey;
	private String AreaValue;
	private int EquipmentSource;  //请求来源（1：安卓，2：ios）
	/**
	 * ComplaintType is a String, unlike the int Type, so its codes are passed as text such as "2".
	 */
	private String ComplaintType;// 投诉类型 1：图片信息不符，2：房源信息不真实，3：广告嫌疑。

	public String getComplaintType() {
		return ComplaintType;
	}

	public void setComplaintType(String complaintType) {
		ComplaintType = complaintType;
	}

	/**
	 * @param memberID
	 * @param houseID
	 * @param reportTitle
	 * @param reportInfo
	 * @param type
	 * @param areaKey
	 * @param areaValue
	 * @param complaintType
	 * @param equipmentSource
	 */
	public ReportHouseRequest(String memberID, String houseID,
			String reportTitle, String reportInfo, int type, String areaKey,
			String areaValue, String complaintType, int equipmentSource) {
		// The parameters put complaintType before equipmentSource, while the body assigns them in
		// the other order; callers must follow the parameter list, for example (..., "3", 1) for
		// complaint type "3" from source 1.
		super();
		MemberID = memberID;
		HouseID = houseID;
		ReportTitle = reportTitle;
		ReportInfo = reportInfo;
		Type = type;
		AreaKey = areaKey;
		AreaValue = areaValue;
		EquipmentSource = equipmentSource;
		ComplaintType = complaintType;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getHouseID() {
		return HouseID;
	}

	public void setHouseID(String houseID) {
		HouseID = houseID;
	}

	public String getReportTitle() {
		return ReportTitle;
	}

	public void setReportTitle(String reportTitle) {
		ReportTitle = reportTitle;
	}

	public String getReportInfo() {
		return ReportInfo;
	}

	public void setReportInfo(String reportInfo) {
		ReportInfo = reportInfo;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getAreaKey() {
		return AreaKey;
	}

	public void setAreaKey(String areaKey) {
		AreaKey = areaKey;
	}

	public String getAreaValue() {
		return AreaValue;
	}

	public void setAreaValue(String areaValue) {
		AreaValue = areaValue;
	}

	public int getEquipmentSource() {
		return EquipmentSource;
	}

	public void setEquipmentSource(int equipmentSource) {
		EquipmentSource = equipmentSource;
	}
}
