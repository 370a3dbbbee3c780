/*
 * Wraps one AddMemberBuyHouseData record in data. Unlike AddRentHouseRequest, which keeps its
 * criteria as strings, this record stores them as ints and keeps only ID, Tag, MemberID and
 * MachineID as strings. The nested class is static and Serializable, so it can be created without
 * a response instance and put into an Intent or Bundle.
 */
package com.galveto.maitian.http.net;

import java.io.Serializable;

/**
 * 房图求租约束返回
 */
public class FX_AddMemberRentHouseResponse extends BaseResponse {
	private AddMemberBuyHouseData data;

	public AddMemberBuyHouseData getData() {
		return data;
	}

	public void setData(AddMemberBuyHouseData data) {
		this.data = data;
	}

	public static class AddMemberBuyHouseData implements Serializable {
		/**
		 * Fixed at 1L: streams written before fields were added or removed still deserialize under
		 * the same value, and any field missing from the stream keeps its default.
		 */
		private static final long serialVersionUID = 1L;
		private String ID;
		/**
		 * Int fields default to 0 when unset, so a 0 here cannot be told apart from a value that
		 * was never filled.
		 */
		private int AreaID;
		private int RegionID;
		private int Subway;
		private int SubwayStation;
		private int PriceInterval;
		private int AreaInterval;
		private int HouseType;
		private int HouseYear;
		private int TurnTowards;
		private int Decoration;

		private String Tag;
		private String MemberID;
		/**
		 * MachineID is a string declared after its accessors.
		 */
		public String getMachineID() {
			return MachineID;
		}

		public void setMachineID(String machineID) {
			MachineID = machineID;
		}

		private String MachineID;

		/**
		 * Static accessor that returns the constant 1L.
		 */
		public static long getSerialversionuid() {
			return serialVersionUID;
		}

		public int getDecoration() {
			return Decoration;
		}

		public void setDecoration(int decoration) {
			Decoration = decoration;
		}

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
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

		public int getHouseYear() {
			return HouseYear;
		}

		public void setHouseYear(int houseYear) {
			HouseYear = houseYear;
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

		public String getMemberID() {
			return MemberID;
		}

		public void setMemberID(String memberID) {
			MemberID = memberID;
		}

	}

}
