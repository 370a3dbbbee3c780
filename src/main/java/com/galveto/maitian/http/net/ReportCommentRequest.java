/*
 * Request to report a comment: it carries the reporting member, the house, a title and detail
 * text, a type code, an area key-value pair, the source device code and the ID of the comment
 * being reported, all set by one constructor and each changeable by its setter.
 */
package com.galveto.maitian.http.net;

/**
 * 评论投诉举报请求传输对象
 * 
 */
public class ReportCommentRequest extends BaseRequest {
	private String MemberID;  //会员ID
	private String HouseID;  //房源ID
	private String ReportTitle; //举报标题（举报原因）
	private String ReportInfo;  //举报详细信息
	private int Type;  //类型（0：楼盘，1：房源，2：求租信息）
	/**
	 * AreaKey and AreaValue travel as a pair of plain strings; nothing here checks that one is
	 * given without the other.
	 */
	private String AreaKey;
	private String AreaValue;
	private int EquipmentSource;  //请求来源（1：安卓，2：ios）
	private String CommentID; // 评论ID
	/**
	 * CommentID comes last in the constructor's parameters, after equipmentSource.
	 */
	public String getCommentID() {
		return CommentID;
	}

	public void setCommentID(String commentID) {
		CommentID = commentID;
	}

	/**
	 * @param memberID
	 * @param houseID
	 * @param reportTitle
	 * @param reportInfo
	 * @param type
	 * @param areaKey
	 * @param areaValue
	 * @param equipmentSource
	 * @param commentID
	 */
	public ReportCommentRequest(String memberID, String houseID,
			String reportTitle, String reportInfo, int type, String areaKey,
			String areaValue, int equipmentSource,
			String commentID) {
		// Arguments are positional: type and equipmentSource are both ints, so passing 1 and 0
		// swapped still compiles and stores the wrong codes.
		super();
		MemberID = memberID;
		HouseID = houseID;
		ReportTitle = reportTitle;
		ReportInfo = reportInfo;
		Type = type;
		AreaKey = areaKey;
		AreaValue = areaValue;
		EquipmentSource = equipmentSource;
		CommentID = commentID;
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
