/*
 * Persists message state for a conversation in save_tourist_message, adding nine columns to
 * BaseModel through xUtils annotations. Three boolean flags carry their own defaults: isZhankai
 * and outerIsNewMsg start false and isNewMsg starts true, so a freshly built record counts as new
 * until setNewMsg(false) is called. The class only stores these values; none of its methods ties
 * the flags or unReadCount to one another.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "save_tourist_message")
public class FX_SaveYoukeMessageModel extends BaseModel {
    @Column(name = "isZhankai")
    private boolean isZhankai=false;                //会话被独立出来 是否打开
    @Column(name = "msgTime")
    private long msgTime;
    @Column(name = "isNewMsg")
    private boolean isNewMsg=true;
	@Column(name = "outerIsNewMsg")
	private boolean outerIsNewMsg = false;                //是否有新消息
    @Column(name = "consultantEmobName")
    private String consultantEmobName;
    @Column(name = "senderId")
    private String senderId;    //发过来的ID loginId
    @Column(name = "hxEmobAccount")
    private String hxEmobAccount;
    @Column(name = "touristName")
    private String touristName;    //匿名用户名称

	/**
	 * Starts at 0, and the setter accepts any int, including negative values.
	 */
	@Column(name = "unReadCount")
	private int unReadCount;//未读消息数

	public int getUnReadCount() {
		return unReadCount;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}

	public String getConsultantEmobName() {
		return consultantEmobName;
	}

	public void setConsultantEmobName(String consultantEmobName) {
		this.consultantEmobName = consultantEmobName;
	}

	public boolean isOuterIsNewMsg() {
		return outerIsNewMsg;
	}

	public void setOuterIsNewMsg(boolean outerIsNewMsg) {
		this.outerIsNewMsg = outerIsNewMsg;
	}

	public String getSenderId() {
		return senderId;
	}
	
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	public boolean isZhankai() {
		return isZhankai;
	}
	
	public void setZhankai(boolean isZhankai) {
		this.isZhankai = isZhankai;
	}
	public String getHxEmobAccount() {
		return hxEmobAccount;
	}
	
	public void setHxEmobAccount(String hxEmobAccount) {
		this.hxEmobAccount = hxEmobAccount;
	}
	public String getTouristName() {
		return touristName;
	}
	public void setTouristName(String touristName) {
		this.touristName = touristName;
	}
	
	public boolean isNewMsg() {
		return isNewMsg;
	}
	
	public void setNewMsg(boolean isNewMsg) {
		this.isNewMsg = isNewMsg;
	}
	
	public long getMsgTime() {
		return msgTime;
	}
	
	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}
	
}
