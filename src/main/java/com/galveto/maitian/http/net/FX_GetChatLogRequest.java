/*
 * Request body that looks up chat counterparts by their session accounts, all packed into one
 * String.
 */
package com.galveto.maitian.http.net;

/**
 * 按会话账号获取聊天对象信息
 */
public class FX_GetChatLogRequest extends FX_GRZXBaseRequest {

	private String Accounts;// 多个账号以逗号分隔

	public FX_GetChatLogRequest(String accounts) {
		super();
		Accounts = accounts;
	}

	public String getAccounts() {
		return Accounts;
	}

	public void setAccounts(String accounts) {
		Accounts = accounts;
	}
}
