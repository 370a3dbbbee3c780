/*
 * Request body for setting a new password after recovery; the phone number and new password are
 * fixed by the constructor and can be replaced through the setters.
 */
package com.galveto.maitian.http.net;

/**
 * 找回密码：设置新密码
 */
public class FX_ChangePwdRequest extends FX_GRZXBaseRequest {
	private String mobile;
	private String pwd;

	public FX_ChangePwdRequest(String mobile, String pwd) {
		super();
		this.mobile = mobile;
		this.pwd = pwd;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
