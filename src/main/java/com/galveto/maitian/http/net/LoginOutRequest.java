/*
 * Logout request body naming the member and the machine, both Strings given to the constructor in
 * that order and replaceable by setters.
 */
package com.galveto.maitian.http.net;

/**
 * 退出登录
 */
public class LoginOutRequest extends BaseRequest {

	private String MemberID;
	private String MachineID;

	public LoginOutRequest(String memberID, String machineID) {
		super();
		MemberID = memberID;
		MachineID = machineID;
	}

	public String getMemberID() {
		return MemberID;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getMachineID() {
		return MachineID;
	}

	public void setMachineID(String machineID) {
		MachineID = machineID;
	}
}
