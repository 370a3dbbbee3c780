/*
 * Persists a set of rental-search criteria as one row of my_rent_house_demond_2 via xUtils column
 * annotations, exposing each column through a getter and setter that do no checks. uid is a
 * caller-assigned primary key, so two objects with equal uid target one row. Apart from the String
 * columns AreaKey, AreaValue, Tag and MachineID, every criterion is an int defaulting to 0, and
 * the strings default to "".
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="my_rent_house_demond_2")
public class FX_MyRentHouseDemondModel {
	
	/**
	 * With autoGen=false, skipping setUid leaves the key at 0 for every new object, so separately
	 * built records would all share key 0.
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
	@Column(name="Decoration")
	private int Decoration=0;
	/**
	 * TurnTowards is an int here but a String in FX_MyFindHouseDemondModel and
	 * FX_MyRentHouseDemondModelFx, so code moving values between them must convert.
	 */
	@Column(name="TurnTowards")
	private int TurnTowards=0;
	@Column(name="Tag")
	private String Tag="";
	@Column(name="Subway")
	private int Subway=0;
	@Column(name="SubwayStation")
	private int SubwayStation=0;
	/**
	 * MachineID is the only String identifier column here; unlike FX_MyFindHouseDemondModel there
	 * is no MemberID column.
	 */
	@Column(name="MachineID")
	private String MachineID="";
	/**
	 * RentMode and Elevator are ints defaulting to 0, while FX_MyRentHouseDemondModelFx keeps
	 * columns of the same names as Strings.
	 */
	@Column(name="RentMode")
	private int RentMode=0;
	@Column(name="Elevator")
	private int Elevator=0;
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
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
	public int getDecoration() {
		return Decoration;
	}
	public void setDecoration(int decoration) {
		Decoration = decoration;
	}
	public int getTurnTowards() {
		return TurnTowards;
	}
	public void setTurnTowards(int turnTowards) {
		TurnTowards = turnTowards;
	}
	public String getTag() {
		return Tag;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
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
	public String getMachineID() {
		return MachineID;
	}
	public void setMachineID(String machineID) {
		MachineID = machineID;
	}
	public int getRentMode() {
		return RentMode;
	}
	public void setRentMode(int rentMode) {
		RentMode = rentMode;
	}
	public int getElevator() {
		return Elevator;
	}
	public void setElevator(int elevator) {
		Elevator = elevator;
	}
}
