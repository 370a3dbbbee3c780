/*
 * Persists one set of house-search criteria as a row of the my_find_house_demond_new table through
 * xUtils annotations, with a plain getter and setter for each column. The uid column is the
 * primary key and is not generated, so the caller must assign it before saving, and objects
 * sharing a uid map to the same row. Every String column starts as "" and every int column as 0,
 * so a new object reads back empty text or 0 rather than null until a setter changes it.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Changing this name makes the class read and write a different table, and rows already saved
 * under this name are no longer read.
 */
@Table(name="my_find_house_demond_new")
public class FX_MyFindHouseDemondModel {
	
	/**
	 * With autoGen=false the database does not fill this in, so a record saved without setUid is
	 * stored under key 0.
	 */
	@Column(name="uid",isId=true,autoGen=false)
	private int uid;
	@Column(name="AreaKey")
	private String AreaKey="";
	@Column(name="AreaValue")
	private String AreaValue="";
	@Column(name="AreaID")
	private int AreaID=0;
	@Column(name="RegionID")
	private int RegionID=0;
	@Column(name="PriceInterval")
	private int PriceInterval=0;
	@Column(name="AreaInterval")
	private int AreaInterval=0;
	@Column(name="HouseType")
	private int HouseType=0;
	@Column(name="ReFinishdate")
	private int ReFinishdate=0;
	@Column(name="Tag")
	private String Tag="";
	@Column(name="MemberID")
	private String MemberID="";
	@Column(name="MachineID")
	private String MachineID="";
	/**
	 * TurnTowards is a String here but an int in FX_MyRentHouseDemondModel, so values cannot move
	 * between the two without conversion.
	 */
	@Column(name="TurnTowards")
	private String TurnTowards="";
	@Column(name="HouseYear")
	private int HouseYear=0;
	/**
	 * Subway and SubwayStation have no initializer but, being int, still start at 0 like the other
	 * numeric columns.
	 */
	@Column(name="Subway")
	private int Subway;
	@Column(name="SubwayStation")
	private int SubwayStation;
	public int getSubway() {
		return Subway;
	}
	public void setSubway(int subway) {
		Subway = subway;
	}
	public int getSubwayStation() {
		return SubwayStation;
	}
	public void setSubwayStation(int subwayStation) {
		SubwayStation = subwayStation;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getAreaKey() {
		return AreaKey;
	}
	/**
	 * Setters store whatever they are given, including null, so the "" default holds only until a
	 * caller passes null.
	 */
	public void setAreaKey(String areaKey) {
		AreaKey = areaKey;
	}
	public String getAreaValue() {
		return AreaValue;
	}
	public void setAreaValue(String areaValue) {
		AreaValue = areaValue;
	}
	public int getAreaID() {
		return AreaID;
	}
	public void setAreaID(int areaID) {
		AreaID = areaID;
	}
	public int getRegionID() {
		return RegionID;
	}
	public void setRegionID(int regionID) {
		RegionID = regionID;
	}
	public int getPriceInterval() {
		return PriceInterval;
	}
	public void setPriceInterval(int priceInterval) {
		PriceInterval = priceInterval;
	}
	public int getAreaInterval() {
		return AreaInterval;
	}
	public void setAreaInterval(int areaInterval) {
		AreaInterval = areaInterval;
	}
	public int getHouseType() {
		return HouseType;
	}
	public void setHouseType(int houseType) {
		HouseType = houseType;
	}
	public int getReFinishdate() {
		return ReFinishdate;
	}
	public void setReFinishdate(int reFinishdate) {
		ReFinishdate = reFinishdate;
	}
	public String getTag() {
		return Tag;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String memberID) {
		MemberID = memberID;
	}
	public String getMachineID() {
		return MachineID;
	}
	public void setMachineID(String machineID) {
		MachineID = machineID;
	}
	public String getTurnTowards() {
		return TurnTowards;
	}
	public void setTurnTowards(String turnTowards) {
		TurnTowards = turnTowards;
	}
	public int getHouseYear() {
		return HouseYear;
	}
	public void setHouseYear(int houseYear) {
		HouseYear = houseYear;
	}
}
