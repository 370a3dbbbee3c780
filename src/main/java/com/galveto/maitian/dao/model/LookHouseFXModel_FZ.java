/*
 * Persists one row of look_house_fz keyed by a caller-assigned uid, with a smaller column set than
 * LookHouseFXModel: house and rent each with a value and an Ip column, rankSecond and rankRent,
 * constantsList, and the int columns selectHouseRedId and selectRentRedId. Strings start null and
 * the ints start 0; each accessor reads or writes its field without checks.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "look_house_fz")
public class LookHouseFXModel_FZ {
	
	/**
	 * autoGen=false, so every new record needs setUid before saving, or it is stored under key 0.
	 */
	@Column(name = "uid",isId = true,autoGen = false)
    private int uid;

	
	@Column(name = "house")
	private String house;
	@Column(name = "houseIp")
	private String houseIp;
	
	@Column(name = "rent")
	private String rent;
	@Column(name = "rentIp")
	private String rentIp;

	
	@Column(name = "constantsList")
	private String constantsList;



	@Column(name = "rankRent")
	private String rankRent;
	
	@Column(name = "rankSecond")
	private String rankSecond;
	
	
	/**
	 * These ints default to 0, so a saved row cannot tell an explicit 0 apart from a value never
	 * set.
	 */
	@Column(name = "selectRentRedId")
	private int selectRentRedId ;
	@Column(name = "selectHouseRedId")
	private int selectHouseRedId ;

	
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

	public void setHouseIp(String house_ip) {
		this.houseIp = house_ip;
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
