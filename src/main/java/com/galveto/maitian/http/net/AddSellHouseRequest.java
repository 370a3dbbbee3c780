/*
 * Carries a member's request to list a house for sale; the constructor fills all six fields at
 * once, and setters allow changing them afterwards.
 */
package com.galveto.maitian.http.net;

public class AddSellHouseRequest extends BaseRequest {
	private String MemberID;
	private String GardenName;
	private String HouseType;
	/**
	 * Area and ExpectedPrice are doubles, so fractional values are kept; the class does no range
	 * or sign checks on them.
	 */
	private double Area;
	private double ExpectedPrice;
	private String Remark;
	
	/**
	 * No default constructor is declared, so every instance must be built with all six values.
	 */
	public AddSellHouseRequest(String memberID, String gardenName,
			String houseType, double area, double expectedPrice, String remark) {
		super();
		MemberID = memberID;
		GardenName = gardenName;
		HouseType = houseType;
		Area = area;
		ExpectedPrice = expectedPrice;
		Remark = remark;
	}
	public String getMemberID() {
		return MemberID;
	}
	public void setMemberID(String memberID) {
		MemberID = memberID;
	}
	public String getGardenName() {
		return GardenName;
	}
	public void setGardenName(String gardenName) {
		GardenName = gardenName;
	}
	public String getHouseType() {
		return HouseType;
	}
	public void setHouseType(String houseType) {
		HouseType = houseType;
	}
	public double getArea() {
		return Area;
	}
	public void setArea(double area) {
		Area = area;
	}
	public double getExpectedPrice() {
		return ExpectedPrice;
	}
	public void setExpectedPrice(double expectedPrice) {
		ExpectedPrice = expectedPrice;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
}
