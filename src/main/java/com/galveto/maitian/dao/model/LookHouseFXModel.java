/*
 * Persists one row of look_house_fx_2 keyed by a caller-assigned uid. Its String columns are
 * house, villa, rentHouse and school, each with a matching Ip column, plus rankSecond, rankVilla,
 * rankRent, rankSchool and constantsList. Four int columns, selectHouseRedId, selectVillaRedId,
 * selectHouseRentRedId and selectSchoolRedId, start at 0, while every String column starts null.
 * Several column fields are declared below the accessors that use them; Java resolves them all the
 * same, and they are still mapped to the table.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "look_house_fx_2")
public class LookHouseFXModel {
	
	/**
	 * autoGen=false, so uid must be set before saving; left unset it is 0, and every record built
	 * that way would target the same row.
	 */
	@Column(name = "uid",isId = true,autoGen = false)
    private int uid;
	
	
	@Column(name = "house")
	private String house;
	@Column(name = "houseIp")
	private String houseIp;

	
	@Column(name = "rankVilla")
	private String rankVilla;
	@Column(name = "villa")
	private String villa;
	@Column(name = "villaIp")
	private String villaIp;

	
	@Column(name = "rentHouse")
	private String rentHouse;
	@Column(name = "rentHouseIp")
	private String rentHouseIp;

	
	@Column(name = "school")
	private String school;
	@Column(name = "schoolIp")
	private String schoolIp;

	
	/**
	 * A single String column; the class does no encoding or parsing of its content.
	 */
	@Column(name = "constantsList")
	private String constantsList;


	
	@Column(name = "rankSecond")
	private String rankSecond;
	
	public String getRankSecond() {
		return rankSecond;
	}

	public void setRankSecond(String rankSecond) {
		this.rankSecond = rankSecond;
	}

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

	/**
	 * These two int columns sit between accessor methods but are mapped like every other annotated
	 * field.
	 */
	@Column(name = "selectVillaRedId")
	private int selectVillaRedId ;
	@Column(name = "selectHouseRedId")
	private int selectHouseRedId ;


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

	/**
	 * Setter parameters named with underscores, such as house_ip, are only local names; the column
	 * stays houseIp.
	 */
	public void setHouseIp(String house_ip) {
		this.houseIp = house_ip;
	}

	public String getVillaIp() {
		return villaIp;
	}

	public void setVillaIp(String villa_ip) {
		this.villaIp = villa_ip;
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

	public String getRankRent() {
		return rankRent;
	}

	public void setRankRent(String rankRent) {
		this.rankRent = rankRent;
	}

	public int getSelectHouseRentRedId() {
		return selectHouseRentRedId;
	}

	public void setSelectHouseRentRedId(int selectHouseRentRedId) {
		this.selectHouseRentRedId = selectHouseRentRedId;
	}

	/**
	 * The rankSchool, selectSchoolRedId, rankRent and selectHouseRentRedId columns are declared
	 * last, after their own accessors.
	 */
	@Column(name = "rankSchool")
	private String rankSchool;
	@Column(name = "selectSchoolRedId")
	private int selectSchoolRedId ;
	
	@Column(name = "rankRent")
	private String rankRent;
	@Column(name = "selectHouseRentRedId")
	private int selectHouseRentRedId ;
	
}
