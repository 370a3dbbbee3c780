/*
 * Request body submitting an invite code together with the member ID; the constructor takes the
 * code first and the ID second.
 */
package com.galveto.maitian.http.net;

/**
 * 提交邀请码
 */
public class FX_GRZXYaoQingMaRequest extends FX_GRZXBaseRequest {
	private String InviteCode;
	private String ID;

	public FX_GRZXYaoQingMaRequest(String inviteCode, String iD) {
		super();
		InviteCode = inviteCode;
		ID = iD;
	}

	public String getInviteCode() {
		return InviteCode;
	}

	public void setInviteCode(String inviteCode) {
		InviteCode = inviteCode;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}
}
