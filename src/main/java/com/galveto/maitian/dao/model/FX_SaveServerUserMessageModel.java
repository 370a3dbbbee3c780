/*
 * Persists per-conversation message state in save_server_user_message via xUtils annotations on
 * top of BaseModel, with a getter and setter for each of its five columns. msgTime is a long and
 * unReadCount an int, so both start at 0, while the three String columns start as null.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "save_server_user_message")
public class FX_SaveServerUserMessageModel extends BaseModel {
    @Column(name = "msgTime")
    private long msgTime;
    @Column(name = "consultantEmobName")
    private String consultantEmobName;
    @Column(name = "senderId")
    private String senderId;    //发过来的ID loginId
    @Column(name = "hxEmobAccount")
    private String hxEmobAccount;

	/**
	 * Nothing in this class changes the count; callers read it, adjust it and set it back.
	 */
	@Column(name = "unReadCount")
	private int unReadCount;//未读消息数

	public String getConsultantEmobName() {
		return consultantEmobName;
	}

	public void setConsultantEmobName(String consultantEmobName) {
		this.consultantEmobName = consultantEmobName;
	}

	public String getSenderId() {
		return senderId;
	}
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	public String getHxEmobAccount() {
		return hxEmobAccount;
	}
	public void setHxEmobAccount(String hxEmobAccount) {
		this.hxEmobAccount = hxEmobAccount;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}
}
