/*
 * Request body for cancelling an account, carrying only the account ID, which the setter can
 * replace.
 */
package com.galveto.maitian.http.net;

/**
 * 注销账号
 */
public class FX_GRZXCancelRequest extends FX_GRZXBaseRequest {
	private String ID;

	public FX_GRZXCancelRequest(String iD) {
		super();
		ID = iD;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}
}
