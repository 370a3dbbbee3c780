/*
 * Maps rows of the look_house table through xUtils annotations, with each annotated field stored
 * under its annotation's column name and reached only through its getter and setter. It has the
 * same columns and types as LookHouseFXModel_XM but writes to a different table, so records in the
 * two tables stay apart.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * uid is the primary key with autoGen=false, so no value is generated: callers must set a distinct
 * uid before saving.
 */
@Table(name="look_house")
public class LookHouseModel {
	
	// 主键
	@Column(name = "uid",isId=true,autoGen=false)
	private int uid;
	
	@Column(name = "houseIp")
	private String houseIp;
	@Column(name = "rentIp")
	private String rentIp;
	@Column(name = "rent")
	private String rent;
	@Column(name = "house")
	private String house;
	
	/**
	 * Held as a single String; any list kept here must be encoded before setConstantsList and
	 * decoded after reading.
	 */
	@Column(name = "constantsList")
	private String constantsList;
	/**
	 * Int columns default to 0 when never set, so 0 can't be told apart from "not chosen" by the
	 * value alone.
	 */
	@Column(name = "selectHouseRedId")
	private int selectHouseRedId;
	@Column(name = "selectRentRedId")
	private int selectRentRedId;
	@Column(name = "rankSecond")
	private String rankSecond;
	@Column(name = "rankRent")
	private String rankRent;	
	public String getRankSecond() {
		return rankSecond;
	}
	public void setRankSecond(String rankSecond) {
		this.rankSecond = rankSecond;
	}
	public String getRankRent() {
		return rankRent;
	}
	public void setRankRent(String rankRent) {
		this.rankRent = rankRent;
	}
	public int getSelectRentRedId() {
		return selectRentRedId;
	}
	public void setSelectRentRedId(int selectRentRedId) {
		this.selectRentRedId = selectRentRedId;
	}
	public int getSelectHouseRedId() {
		return selectHouseRedId;
	}
	public void setSelectHouseRedId(int selectHouseRedId) {
		this.selectHouseRedId = selectHouseRedId;
	}
	public String getConstantsList() {
		return constantsList;
	}
	public void setConstantsList(String constantsList) {
		this.constantsList = constantsList;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getHouseIp() {
		return houseIp;
	}
	public void setHouseIp(String houseIp) {
		this.houseIp = houseIp;
	}
	public String getRentIp() {
		return rentIp;
	}
	public void setRentIp(String rentIp) {
		this.rentIp = rentIp;
	}
	public String getHouse() {
		return house;
	}
	public void setHouse(String house) {
		this.house = house;
	}
	public String getRent() {
		return rent;
	}
	public void setRent(String rent) {
		this.rent = rent;
	}
	
	
	
}
