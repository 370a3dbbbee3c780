/*
 * The constructor sets msgId and tel, while companyId stays null unless assigned.
 */
package com.galveto.maitian.http.net;

public class UpdateMsgStateRequest extends BaseRequest {

	public String msgId;
	public String tel;
	public String companyId;

	public UpdateMsgStateRequest(String msgId, String tel){

		this.msgId = msgId;
		this.tel = tel;
	}

	
}
