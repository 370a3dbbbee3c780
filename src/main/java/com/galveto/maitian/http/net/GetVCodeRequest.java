/*
 * Request body used both to ask for an SMS code and to check one, depending on which constructor
 * builds it.
 */
package com.galveto.maitian.http.net;

/**
 * 获取 / 校验短信验证码
 */
public class GetVCodeRequest extends BaseRequest {
	private String Code;// 验证码
	private String Type;// 2 找回密码 3 更换手机号
	private String Mobile;

	/**
	 * Asking for a code: Code stays null.
	 */
	public GetVCodeRequest(String type, String mobile) {
		super();
		Type = type;
		Mobile = mobile;
	}

	/**
	 * Checking a code: the code comes first, then type and phone.
	 */
	public GetVCodeRequest(String code, String type, String mobile) {
		super();
		Code = code;
		Type = type;
		Mobile = mobile;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}
}
