/*
 * Request body that checks an SMS code during password recovery, pairing the phone number with the
 * code and a numeric request type.
 */
package com.galveto.maitian.http.net;

/**
 * 找回密码：校验短信验证码
 */
public class FX_GRZXFindPwdRequest extends FX_GRZXBaseRequest {
	private String mobile;
	private int type;// 2 找回密码
	private String authCode;

	/**
	 * Here type is an int, while GetVCodeRequest carries its type as a String.
	 */
	public FX_GRZXFindPwdRequest(String mobile, int type, String authCode) {
		super();
		this.mobile = mobile;
		this.type = type;
		this.authCode = authCode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
}
