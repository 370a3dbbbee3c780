/*
 * Holds four string fields for a subway entry: StationCode, SubwayNo, SubwayStation and
 * SubwayDistinct. Each has a plain getter and setter, with no validation or defaults, so unset
 * fields read as null.
 */
package com.galveto.maitian.bean;

public class SubWayBean {

	private String StationCode;
	private String SubwayNo;
	private String SubwayStation;
	private String SubwayDistinct;

	public String getStationCode() {
		return StationCode;
	}

	public void setStationCode(String StationCode) {
		this.StationCode = StationCode;
	}

	public String getSubwayNo() {
		return SubwayNo;
	}

	public void setSubwayNo(String SubwayNo) {
		this.SubwayNo = SubwayNo;
	}

	public String getSubwayStation() {
		return SubwayStation;
	}

	public void setSubwayStation(String SubwayStation) {
		this.SubwayStation = SubwayStation;
	}

	public String getSubwayDistinct() {
		return SubwayDistinct;
	}

	public void setSubwayDistinct(String SubwayDistinct) {
		this.SubwayDistinct = SubwayDistinct;
	}
}
