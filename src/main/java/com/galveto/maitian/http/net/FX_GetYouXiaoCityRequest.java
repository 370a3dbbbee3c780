/*
 * Request body asking how many active demands the user has per city, identified by device ID and
 * member ID, with the demand type given as a String.
 */
package com.galveto.maitian.http.net;

/**
 * 获取用户在各城市的有效需求数量
 */
public class FX_GetYouXiaoCityRequest extends FX_GRZXBaseRequest {

	private String DeviceID;
	private String MemberID;
	private String Type;// 1 买房 2 租房

	public FX_GetYouXiaoCityRequest(String deviceID, String memberID, String type) {
		super();
		DeviceID = deviceID;
		MemberID = memberID;
		Type = type;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}
}
