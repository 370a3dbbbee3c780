/*
 * Request body for filing a complaint against a chat counterpart; all six values are given once to
 * the constructor and only read back through getters afterwards.
 */
package com.galveto.maitian.http.net;

/**
 * 投诉聊天对象
 */
public class FX_ComplainedLogRequest extends FX_GRZXBaseRequest {
	private String ProviderID;// 被投诉账号
	private String MemberID;
	private String MemberName;
	private String AreaKey;
	private String AreaValue;
	private String Content;

	/**
	 * Arguments follow field order, and all six are Strings, so swapping two of them still
	 * compiles; check the order at call sites.
	 */
	public FX_ComplainedLogRequest(String providerID, String memberID, String memberName, String areaKey,
			String areaValue, String content) {
		super();
		ProviderID = providerID;
		MemberID = memberID;
		MemberName = memberName;
		AreaKey = areaKey;
		AreaValue = areaValue;
		Content = content;
	}

	public String getProviderID() {
		return ProviderID;
	}

	public String getMemberID() {
		return MemberID;
	}

	public String getMemberName() {
		return MemberName;
	}

	public String getAreaKey() {
		return AreaKey;
	}

	public String getAreaValue() {
		return AreaValue;
	}

	public String getContent() {
		return Content;
	}
}
