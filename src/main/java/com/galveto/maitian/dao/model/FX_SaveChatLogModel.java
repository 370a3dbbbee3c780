/*
 * Persists a chat-log entry in the save_chatlog table through xUtils annotations, adding eight
 * String columns to what BaseModel supplies, each with a plain getter and setter. None of these
 * fields has an initializer, so every one of these columns reads back null until its setter is
 * called.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "save_chatlog")
public class FX_SaveChatLogModel extends BaseModel {
	
	@Column(name = "EmobAccount")
	private String EmobAccount;
	@Column(name = "Type")
	private String Type;
	@Column(name = "NickName")
	private String NickName;
	@Column(name = "Avatar")
	private String Avatar;
	@Column(name = "BrokerId")
	private String BrokerId;
	/**
	 * StarLevel is kept as a String, not a number, so comparing or sorting levels is textual; for
	 * example "10" sorts before "9".
	 */
	@Column(name = "StarLevel")
	private String StarLevel;
	@Column(name = "AreaKey")
	private String AreaKey;
    @Column(name = "AreaValue")
	private String AreaValue;

	public String getEmobAccount() {
		return EmobAccount;
	}
	public void setEmobAccount(String emobAccount) {
		EmobAccount = emobAccount;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getAvatar() {
		return Avatar;
	}
	public void setAvatar(String avatar) {
		Avatar = avatar;
	}
	public String getBrokerId() {
		return BrokerId;
	}
	public void setBrokerId(String brokerId) {
		BrokerId = brokerId;
	}
	public String getStarLevel() {
		return StarLevel;
	}
	public void setStarLevel(String starLevel) {
		StarLevel = starLevel;
	}
	public String getAreaKey() {
		return AreaKey;
	}
	public void setAreaKey(String areaKey) {
		AreaKey = areaKey;
	}
	public String getAreaValue() {
		return AreaValue;
	}
	public void setAreaValue(String areaValue) {
		AreaValue = areaValue;
	}
	
}
