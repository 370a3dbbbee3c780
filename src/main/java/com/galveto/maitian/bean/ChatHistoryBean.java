/*
 * Holds one chat-list row: peer account, nickname, avatar, an EMConversation and broker details,
 * all as public fields.
 */
package com.galveto.maitian.bean;

import com.hyphenate.chat.EMConversation;
import com.galveto.maitian.http.net.FX_GetChatLogResponse;

public class ChatHistoryBean {
	public String EmobAccount;
	public String NickName;
	/**
	 * Type (a String) and type (an int) are distinct fields, because Java names are
	 * case-sensitive.
	 */
	public String Type;
	public int type;
	public EMConversation conversation;
	public String Avatar;
	public FX_GetChatLogResponse.DataInfo.BrokerInfos BrokerInfo;
	public FX_GetChatLogResponse.DataInfo.BrokerInfos getBrokerInfo() {
		return BrokerInfo;
	}

	public void setBrokerInfo(FX_GetChatLogResponse.DataInfo.BrokerInfos brokerInfo) {
		BrokerInfo = brokerInfo;
	}

}
