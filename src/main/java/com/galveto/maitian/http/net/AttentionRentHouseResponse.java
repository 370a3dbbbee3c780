/*
 * Models a reply carrying a list of rental houses, each with its description, room list, trait
 * strings, tag list and a comment-status object. All nested types are plain holders with
 * accessors, and data and every list or object field stay null until set. The nested classes are
 * inner, non-static classes, so creating one needs an enclosing AttentionRentHouseResponse
 * instance.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class AttentionRentHouseResponse extends BaseResponse {

	/**
	 * Null until setData runs; nothing here replaces it with an empty list.
	 */
	private List<ARentHouseInfo> data;

	public List<ARentHouseInfo> getData() {
		return data;
	}

	public void setData(List<ARentHouseInfo> data) {
		this.data = data;
	}

	/**
	 * One rental house: AreaSize and PriceMonthlyRent are doubles and FloorNumber an int, while
	 * status, direction, build year and rent mode are strings.
	 */
	public class ARentHouseInfo {

		private String HouseId;

		private String Title;

		private String CommunityID;

		private String CommunityName;

		private String DefaultImg;

		private double AreaSize;

		/**
		 * A list of strings, not a parsed room count.
		 */
		private List<String> Layout;

		private String Direction;

		private String DecorationDegree;

		private String FloorLevel;

		private int FloorNumber;

		private double PriceMonthlyRent;

		/**
		 * Status and Bussiness_State are free strings; the class defines no allowed values.
		 */
		private String Status;

		private String Bussiness_State;

		private String PayingMode;

		private String BuildYear;

		private String RoomNumberID;// 看房编号

		/**
		 * Each HouseRoom pairs a room type with its furniture names.
		 */
		private List<HouseRoom> HouseRoomList;

		private List<String> HouseTraitList;

		private List<HouseRentTagList> HouseRentTagList;// 房源标签列表
		/**
		 * A String, not a boolean, so callers compare its text.
		 */
		private String VrFlag;

		/**
		 * The field shares its name with its type; in an expression inside this class the bare
		 * name refers to the field, which the setter relies on.
		 */
		private HouseRentToComment HouseRentToComment;

		/**
		 * Held as a String here, though the buy-house reply holds RentMode as an int.
		 */
		private String RentMode;

		public String getRentMode() {
			return RentMode;
		}

		public void setRentMode(String rentMode) {
			RentMode = rentMode;
		}

		public String getRoomNumberID() {
			return RoomNumberID;
		}

		public void setRoomNumberID(String roomNumberID) {
			RoomNumberID = roomNumberID;
		}

		public String getHouseId() {
			return HouseId;
		}

		public void setHouseId(String houseId) {
			HouseId = houseId;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getCommunityID() {
			return CommunityID;
		}

		public void setCommunityID(String communityID) {
			CommunityID = communityID;
		}

		public String getCommunityName() {
			return CommunityName;
		}

		public void setCommunityName(String communityName) {
			CommunityName = communityName;
		}

		public String getDefaultImg() {
			return DefaultImg;
		}

		public void setDefaultImg(String defaultImg) {
			DefaultImg = defaultImg;
		}

		public double getAreaSize() {
			return AreaSize;
		}

		public void setAreaSize(double areaSize) {
			AreaSize = areaSize;
		}

		public List<String> getLayout() {
			return Layout;
		}

		public void setLayout(List<String> layout) {
			Layout = layout;
		}

		public String getDirection() {
			return Direction;
		}

		public void setDirection(String direction) {
			Direction = direction;
		}

		public String getDecorationDegree() {
			return DecorationDegree;
		}

		public void setDecorationDegree(String decorationDegree) {
			DecorationDegree = decorationDegree;
		}

		public String getFloorLevel() {
			return FloorLevel;
		}

		public void setFloorLevel(String floorLevel) {
			FloorLevel = floorLevel;
		}

		public int getFloorNumber() {
			return FloorNumber;
		}

		public void setFloorNumber(int floorNumber) {
			FloorNumber = floorNumber;
		}

		public double getPriceMonthlyRent() {
			return PriceMonthlyRent;
		}

		public void setPriceMonthlyRent(double priceMonthlyRent) {
			PriceMonthlyRent = priceMonthlyRent;
		}

		public String getStatus() {
			return Status;
		}

		public void setStatus(String status) {
			Status = status;
		}

		public String getBussiness_State() {
			return Bussiness_State;
		}

		public void setBussiness_State(String bussiness_State) {
			Bussiness_State = bussiness_State;
		}

		public String getPayingMode() {
			return PayingMode;
		}

		public void setPayingMode(String payingMode) {
			PayingMode = payingMode;
		}

		public String getBuildYear() {
			return BuildYear;
		}

		public void setBuildYear(String buildYear) {
			BuildYear = buildYear;
		}

		public List<HouseRoom> getHouseRoomList() {
			return HouseRoomList;
		}

		public void setHouseRoomList(List<HouseRoom> houseRoomList) {
			HouseRoomList = houseRoomList;
		}

		public List<String> getHouseTraitList() {
			return HouseTraitList;
		}

		public void setHouseTraitList(List<String> houseTraitList) {
			HouseTraitList = houseTraitList;
		}

		public List<HouseRentTagList> getHouseRentTagList() {
			return HouseRentTagList;
		}

		/**
		 * The parameter shadows the field of the same name, so this. is needed to reach the field;
		 * without it the parameter would be assigned to itself.
		 */
		public void setHouseRentTagList(List<HouseRentTagList> HouseRentTagList) {
			this.HouseRentTagList = HouseRentTagList;
		}

		public HouseRentToComment getHouseRentToComment() {
			return HouseRentToComment;
		}

		public void setHouseRentToComment(
				HouseRentToComment houseRentToComment) {
			HouseRentToComment = houseRentToComment;
		}

		public String getVrFlag() {
			return VrFlag;
		}

		public void setVrFlag(String vrFlag) {
			VrFlag = vrFlag;
		}

	}

	/**
	 * Holds two int values and one string under upper-case names, with plain accessors and no
	 * logic.
	 */
	public class HouseRentToComment {

		/**
		 * The two ints read 0 and INTHOUSENO reads null until set.
		 */
		private int HSSTATUS;

		private String INTHOUSENO;

		private int ISCOMMENT;

		public String getINTHOUSENO() {
			return INTHOUSENO;
		}

		public void setINTHOUSENO(String iNTHOUSENO) {
			INTHOUSENO = iNTHOUSENO;
		}

		public int getHSSTATUS() {
			return HSSTATUS;
		}

		public void setHSSTATUS(int hSSTATUS) {
			HSSTATUS = hSSTATUS;
		}

		public int getISCOMMENT() {
			return ISCOMMENT;
		}

		public void setISCOMMENT(int iSCOMMENT) {
			ISCOMMENT = iSCOMMENT;
		}

	}

	/**
	 * A tag as a name string and a style string, both null until set.
	 */
	public class HouseRentTagList {

		private String TagName;// 标签名称

		private String TagStyle;// 标签类型

		public String getTagName() {
			return TagName;
		}

		public void setTagName(String tagName) {
			TagName = tagName;
		}

		public String getTagStyle() {
			return TagStyle;
		}

		public void setTagStyle(String tagStyle) {
			TagStyle = tagStyle;
		}

	}

	/**
	 * The furniture list is returned and stored by reference, not copied, so changes through
	 * either side are shared.
	 */
	public class HouseRoom {

		private String RoomType;

		private List<String> HouseFurnitureList;

		public String getRoomType() {
			return RoomType;
		}

		public void setRoomType(String roomType) {
			RoomType = roomType;
		}

		public List<String> getHouseFurnitureList() {
			return HouseFurnitureList;
		}

		public void setHouseFurnitureList(List<String> houseFurnitureList) {
			HouseFurnitureList = houseFurnitureList;
		}

	}

}
