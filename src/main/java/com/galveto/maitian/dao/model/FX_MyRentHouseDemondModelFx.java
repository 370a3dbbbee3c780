/*
 * Persists rental-search criteria as one row of my_rent_house_demond_fx_1, with every column
 * except the uid key typed as String. Compared with FX_MyRentHouseDemondModel it lacks AreaID,
 * RegionID, Subway and SubwayStation and adds RegionName and CycleName. Each String starts as "",
 * so a new object reads back empty text, and the getters and setters pass values through
 * unchanged.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="my_rent_house_demond_fx_1")
public class FX_MyRentHouseDemondModelFx {
	
	/**
	 * uid is the primary key and autoGen=false, so it must be set with setUid before saving; an
	 * unset uid is 0.
	 */
	@Column(name="uid",isId=true,autoGen=false)
	private int uid;
	@Column(name="AreaKey")
	private String AreaKey="";
	@Column(name="AreaValue")
	private String AreaValue="";
	@Column(name="RegionName")
	private String RegionName="";
	@Column(name="CycleName")
	private String CycleName="";
	/**
	 * PriceInterval, AreaInterval, HouseType and Decoration are Strings here but ints in
	 * FX_MyRentHouseDemondModel, so no value can be assigned across without parsing or formatting.
	 */
	@Column(name="PriceInterval")
	private String PriceInterval="";
	@Column(name="AreaInterval")
	private String AreaInterval="";
	@Column(name="HouseType")
	private String HouseType="";
	@Column(name="Decoration")
	private String Decoration="";
	@Column(name="Tag")
	private String Tag="";
	@Column(name="Elevator")
	private String Elevator="";
	@Column(name="RentMode")
	private String RentMode="";
	@Column(name="TurnTowards")
	private String TurnTowards="";
	/**
	 * Setters accept null, so the "" default holds only until a caller passes null.
	 */
	@Column(name="MachineID")
	private String MachineID="";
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
	public String getRegionName() {
		return RegionName;
	}
	public void setRegionName(String regionName) {
		RegionName = regionName;
	}
	public String getCycleName() {
		return CycleName;
	}
	public void setCycleName(String cycleName) {
		CycleName = cycleName;
	}
	public String getPriceInterval() {
		return PriceInterval;
	}
	public void setPriceInterval(String priceInterval) {
		PriceInterval = priceInterval;
	}
	public String getAreaInterval() {
		return AreaInterval;
	}
	public void setAreaInterval(String areaInterval) {
		AreaInterval = areaInterval;
	}
	public String getHouseType() {
		return HouseType;
	}
	public void setHouseType(String houseType) {
		HouseType = houseType;
	}
	public String getDecoration() {
		return Decoration;
	}
	public void setDecoration(String decoration) {
		Decoration = decoration;
	}
	public String getTag() {
		return Tag;
	}
	public void setTag(String tag) {
		Tag = tag;
	}
	public String getElevator() {
		return Elevator;
	}
	public void setElevator(String elevator) {
		Elevator = elevator;
	}
	public String getRentMode() {
		return RentMode;
	}
	public void setRentMode(String rentMode) {
		RentMode = rentMode;
	}
	public String getTurnTowards() {
		return TurnTowards;
	}
	public void setTurnTowards(String turnTowards) {
		TurnTowards = turnTowards;
	}
	public String getMachineID() {
		return MachineID;
	}
	public void setMachineID(String machineID) {
		MachineID = machineID;
	}
}
