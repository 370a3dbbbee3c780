/*
 * Request body for SMS-code login; the constructor takes the code before the phone number, the
 * reverse of FX_GRZXFindPwdRequest, which takes the phone number first.
 */
package com.galveto.maitian.http.net;

/**
 * 短信验证码登录
 */
public class FX_LoginCodeRequest extends FX_GRZXBaseRequest {
	private String authCode;
	private String mobile;

	public FX_LoginCodeRequest(String authCode, String mobile) {
		super();
		this.authCode = authCode;
		this.mobile = mobile;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
