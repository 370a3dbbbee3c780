/*
 * Carries a member's coordinates and member id as three strings, all set by the constructor and
 * changeable later through setters.
 */
package com.galveto.maitian.http.net;

public class AddMemberCoordinateRequest extends BaseRequest {
	private String MemberX;
	private String MemberY;
	private String memberid;
	/**
	 * The coordinates are kept as strings exactly as passed; nothing here parses or checks them.
	 */
	public AddMemberCoordinateRequest(String memberX, String memberY, String memberid) {
		MemberX = memberX;
		MemberY = memberY;
		this.memberid = memberid;
	}
	public String getMemberX() {
		return MemberX;
	}
	public void setMemberX(String memberX) {
		MemberX = memberX;
	}
	public String getMemberY() {
		return MemberY;
	}
	public void setMemberY(String memberY) {
		MemberY = memberY;
	}
	public String getMemberid() {
		return memberid;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
}
