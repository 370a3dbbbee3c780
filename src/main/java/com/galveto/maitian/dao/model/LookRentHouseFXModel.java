/*
 * Maps rows of look_rent_house_fx through xUtils annotations. A row holds a name string and a
 * matching Ip string for house, villa, rentHouse and school, four rank strings (rankSecond,
 * rankVilla, rankSchool, rankRent), four int select ids and a constantsList string. The class
 * declares no constructor, so Java supplies the no-argument one that callers and the mapping use,
 * and every field is then filled through setters.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * uid is the primary key with autoGen=false: nothing generates it, so each saved instance needs a
 * caller-chosen, distinct uid.
 */
@Table(name="look_rent_house_fx")
public class LookRentHouseFXModel {
	
	// 主键
	@Column(name = "uid",isId=true,autoGen=false)
	private int uid;
	
	@Column(name = "houseIp")
	private String houseIp;
	@Column(name = "villaIp")
	private String villaIp;
	@Column(name = "villa")
	private String villa;
	@Column(name = "house")
	private String house;
	@Column(name = "rentHouseIp")
	private String rentHouseIp;
	@Column(name = "rentHouse")
	private String rentHouse;
	
	@Column(name = "school")
	private String school;
	@Column(name = "schoolIp")
	private String schoolIp;
	
	/**
	 * One String column; a list stored here has to be encoded by the caller and decoded after
	 * reading.
	 */
	@Column(name = "constantsList")
	private String constantsList;
	/**
	 * The select ids are ints, so an id never set reads back as 0.
	 */
	@Column(name = "selectHouseRedId")
	private int selectHouseRedId;
	@Column(name = "selectVillaRedId")
	private int selectVillaRedId;
	
	/**
	 * Only setSelectSchoolRedId writes this value; it is independent of the house and villa ids.
	 */
	@Column(name = "selectSchoolRedId")
	private int selectSchoolRedId;
	
	@Column(name = "rankVilla")
	private String rankVilla;
	public String getRankVilla() {
		return rankVilla;
	}
	public void setRankVilla(String rankVilla) {
		this.rankVilla = rankVilla;
	}
	public int getSelectVillaRedId() {
		return selectVillaRedId;
	}

	public void setSelectVillaRedId(int selectVillaRedId) {
		this.selectVillaRedId = selectVillaRedId;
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
	public String getVillaIp() {
		return villaIp;
	}
	public void setVillaIp(String villaIp) {
		this.villaIp = villaIp;
	}
	public String getHouse() {
		return house;
	}
	public void setHouse(String house) {
		this.house = house;
	}
	public String getVilla() {
		return villa;
	}
	public void setVilla(String villa) {
		this.villa = villa;
	}
	public String getRankSecond() {
		return rankSecond;
	}
	public void setRankSecond(String rankSecond) {
		this.rankSecond = rankSecond;
	}
	
	/**
	 * Declared after the accessors that use it. Java fields are visible across the whole class,
	 * and the mapping reads the annotation rather than the position, so moving it changes neither
	 * behavior nor the column.
	 */
	@Column(name = "rankSecond")
	private String rankSecond;
	
	/**
	 * Plain String column, null until setRankSchool is called.
	 */
	@Column(name = "rankSchool")
	private String rankSchool;
	

	@Column(name = "rankRent")
	private String rankRent;
	
	/**
	 * Kept apart from selectHouseRedId; writing either id never changes the other, and an unset
	 * value is 0.
	 */
	@Column(name = "selectHouseRentRedId")//租房下標
	private int selectHouseRentRedId;

	public int getSelectHouseRentRedId() {
		return selectHouseRentRedId;
	}

	public void setSelectHouseRentRedId(int selectHouseRentRedId) {
		this.selectHouseRentRedId = selectHouseRentRedId;
	}

	public String getRankRent() {
		return rankRent;
	}

	public void setRankRent(String rankRent) {
		this.rankRent = rankRent;
	}

	public String getRentHouse() {
		return rentHouse;
	}

	public void setRentHouse(String rentHouse) {
		this.rentHouse = rentHouse;
	}

	public String getRentHouseIp() {
		return rentHouseIp;
	}

	public void setRentHouseIp(String rentHouseIp) {
		this.rentHouseIp = rentHouseIp;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getSchoolIp() {
		return schoolIp;
	}

	public void setSchoolIp(String schoolIp) {
		this.schoolIp = schoolIp;
	}

	public String getRankSchool() {
		return rankSchool;
	}

	public void setRankSchool(String rankSchool) {
		this.rankSchool = rankSchool;
	}

	public int getSelectSchoolRedId() {
		return selectSchoolRedId;
	}

	public void setSelectSchoolRedId(int selectSchoolRedId) {
		this.selectSchoolRedId = selectSchoolRedId;
	}
	
}
