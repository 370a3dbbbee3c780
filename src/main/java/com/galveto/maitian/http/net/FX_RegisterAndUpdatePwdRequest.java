/*
 * Request body for registration, carrying phone, password, SMS code, nickname and invite code;
 * only getters exist, so the constructor fixes every value.
 */
package com.galveto.maitian.http.net;

/**
 * 注册
 */
public class FX_RegisterAndUpdatePwdRequest extends FX_GRZXBaseRequest {
	private String mobile;
	private String pwd;
	private String authCode;
	private String nickName;
	private String inviteCode;

	/**
	 * Five String parameters in a row: a swapped pair is not caught by the compiler, so keep call
	 * sites in this order.
	 */
	public FX_RegisterAndUpdatePwdRequest(String mobile, String pwd, String authCode, String nickName,
			String inviteCode) {
		super();
		this.mobile = mobile;
		this.pwd = pwd;
		this.authCode = authCode;
		this.nickName = nickName;
		this.inviteCode = inviteCode;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPwd() {
		return pwd;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getNickName() {
		return nickName;
	}

	public String getInviteCode() {
		return inviteCode;
	}
}
