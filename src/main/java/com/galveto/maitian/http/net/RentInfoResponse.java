/*
 * Holds the reply for one rental house. getData returns a Data with title, description, default
 * and listed pictures, VR link, comments, community info, market-change info, a FollowBroker of
 * type BrokerInfobean.Data and a HouseRentInfo giving the rental's area, layout, direction,
 * decoration, floors, monthly rent, states, paying and rent modes, build year, registration
 * numbers and room, trait and tag lists. Comment, community, room and tag types are borrowed from
 * HouseInfoResponse and GetHouseRentResponse, so changes there reshape this reply. Data and
 * HouseRentInfo are non-static inner classes, so building one by hand needs an enclosing instance,
 * e.g. response.new Data().
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.BrokerInfobean;
import com.galveto.maitian.bean.CommunityChangeBean;
import com.galveto.maitian.bean.PictureBean;

import java.util.List;

public class RentInfoResponse extends BaseResponse {
	/**
	 * Null until setData runs; every object field below also starts null, so a chain such as
	 * getData().getHouseRentInfo().getLayout() needs a null check at each step.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public  class Data {
		private String HouseRentId;
		private String DefaultPic;
		private String HouseTitle;
		private String HouseDescription;
		private List<PictureBean> HousePicList;
		private HouseRentInfo HouseRentInfo;
		/**
		 * CommunityInfo and CommentList reuse HouseInfoResponse's nested types, so their fields
		 * are defined there, not here.
		 */
		private HouseInfoResponse.CommunityInfo CommunityInfo;
		private List<HouseInfoResponse.CommentList> CommentList;
		private CommunityChangeBean CommunityChangeInfo;
		private String VrHouseUrl;

		public String getHouseTitle() {
			return HouseTitle;
		}

		public void setHouseTitle(String houseTitle) {
			HouseTitle = houseTitle;
		}

		public String getHouseDescription() {
			return HouseDescription;
		}

		public void setHouseDescription(String houseDescription) {
			HouseDescription = houseDescription;
		}

		public String getDefaultPic() {
			return DefaultPic;
		}

		public void setDefaultPic(String defaultPic) {
			DefaultPic = defaultPic;
		}

		/**
		 * Returns the stored list itself, not a copy, so adding or removing pictures through it
		 * changes this Data.
		 */
		public List<PictureBean> getHousePicList() {
			return HousePicList;
		}

		public void setHousePicList(List<PictureBean> housePicList) {
			HousePicList = housePicList;
		}

		public List<HouseInfoResponse.CommentList> getCommentList() {
			return CommentList;
		}

		public void setCommentList(List<HouseInfoResponse.CommentList> commentList) {
			CommentList = commentList;
		}

		public HouseInfoResponse.CommunityInfo getCommunityInfo() {
			return CommunityInfo;
		}

		public void setCommunityInfo(HouseInfoResponse.CommunityInfo communityInfo) {
			CommunityInfo = communityInfo;
		}

		public CommunityChangeBean getCommunityChangeInfo() {
			return CommunityChangeInfo;
		}

		public void setCommunityChangeInfo(CommunityChangeBean communityChangeInfo) {
			CommunityChangeInfo = communityChangeInfo;
		}

		public String getHouseRentId() {
			return HouseRentId;
		}

		public void setHouseRentId(String houseRentId) {
			HouseRentId = houseRentId;
		}

		public HouseRentInfo getHouseRentInfo() {
			return HouseRentInfo;
		}

		public void setHouseRentInfo(HouseRentInfo houseRentInfo) {
			HouseRentInfo = houseRentInfo;
		}

		public String getVrHouseUrl() {
			return VrHouseUrl;
		}

		public void setVrHouseUrl(String vrHouseUrl) {
			VrHouseUrl = vrHouseUrl;
		}
		/**
		 * FollowBroker is a public field read and assigned directly rather than through accessors;
		 * it stays null unless assigned.
		 */
		public BrokerInfobean.Data FollowBroker;
	}

	/**
	 * Non-static inner class of RentInfoResponse holding the rental's own facts, separate from
	 * Data's display text and pictures.
	 */
	public  class HouseRentInfo {
		private String HouseId;
		private String CommunityID;
		private String BrokerID;
		/**
		 * AreaSize is a primitive double, so an unset area reads 0.0 and cannot be told apart from
		 * a real zero; AreaSizeNOWithEqual is a separate String, and nothing here derives one from
		 * the other.
		 */
		private double AreaSize;
		private String AreaSizeNOWithEqual;
		/**
		 * Layout is a list of strings while LayoutNOWithEqual is one string; the two are set
		 * independently and may disagree.
		 */
		private List<String> Layout;
		private String LayoutNOWithEqual;
		private String Direction;
		private String DirectionNOWithEqual;
		private String DecorationDegree;
		private String DecorationDegreeNOWithEqual;
		private String FloorLevel;
		private String FloorNumber;
		/**
		 * Same rule as AreaSize: an unset monthly rent reads 0.0, so a caller testing
		 * getPriceMonthlyRent() > 0 treats a missing price and a zero rent alike.
		 */
		private double PriceMonthlyRent;
		private String PriceMonthlyRentNOWithEqual;
		private String Status;
		private String Bussiness_State;
		private String PayingMode;
		private String BuildYear;
		/**
		 * Room, trait and tag lists start null, not empty, until set; iterate only after a null
		 * check.
		 */
		private List<GetHouseRentResponse.HouseRoom> HouseRoomList;
		private List<String> HouseTraitList;
		private List<GetHouseRentResponse.HouseRentTagList> HouseRentTagList;
		/**
		 * VrFlag is text rather than a boolean, and this class does no checking of its value.
		 */
		private String VrFlag;

		public String getRentMode() {
			return RentMode;
		}

		public void setRentMode(String rentMode) {
			RentMode = rentMode;
		}

		public String getRentModeNOWithEqual() {
			return RentModeNOWithEqual;
		}

		public void setRentModeNOWithEqual(String rentModeNOWithEqual) {
			RentModeNOWithEqual = rentModeNOWithEqual;
		}

		/**
		 * RentMode and its NOWithEqual twin are declared after their accessors; declaration order
		 * does not affect which field each getter reads.
		 */
		private String RentMode;
		private String RentModeNOWithEqual;

		public String getRegistrationNumber() {
			return RegistrationNumber;
		}

		public void setRegistrationNumber(String registrationNumber) {
			RegistrationNumber = registrationNumber;
		}

		public String getRoomNumberID() {
			return RoomNumberID;
		}

		public void setRoomNumberID(String roomNumberID) {
			RoomNumberID = roomNumberID;
		}

		private String RegistrationNumber;// 工商登记号(个别经纪人会没有工商登记号但是这些经纪人发布的房源和工商号绑定了的)，可根据这个来过滤出此工号发的所有房源

		private String HouseStateStyle;// 房源样式状态（1：钥匙卡标签）

		public String getHouseStateStyle() {
			return HouseStateStyle;
		}

		public void setHouseStateStyle(String houseStateStyle) {
			HouseStateStyle = houseStateStyle;
		}
		private String RoomNumberID;//经纪人备案号(经纪人必须以公司的编号为开头)，可根据这个来过滤出此工号发的所有房源

		public String getHouseId() {
			return HouseId;
		}

		public void setHouseId(String houseId) {
			HouseId = houseId;
		}

		public String getCommunityID() {
			return CommunityID;
		}

		public void setCommunityID(String communityID) {
			CommunityID = communityID;
		}

		public String getBrokerID() {
			return BrokerID;
		}

		public void setBrokerID(String brokerID) {
			BrokerID = brokerID;
		}

		/**
		 * Returns the raw double; formatting for display, such as 89.5 shown as "89.5", is left to
		 * callers.
		 */
		public double getAreaSize() {
			return AreaSize;
		}

		public void setAreaSize(double areaSize) {
			AreaSize = areaSize;
		}

		public String getAreaSizeNOWithEqual() {
			return AreaSizeNOWithEqual;
		}

		public void setAreaSizeNOWithEqual(String areaSizeNOWithEqual) {
			AreaSizeNOWithEqual = areaSizeNOWithEqual;
		}

		public List<String> getLayout() {
			return Layout;
		}

		public void setLayout(List<String> layout) {
			Layout = layout;
		}

		public String getLayoutNOWithEqual() {
			return LayoutNOWithEqual;
		}

		public void setLayoutNOWithEqual(String layoutNOWithEqual) {
			LayoutNOWithEqual = layoutNOWithEqual;
		}

		public String getDirection() {
			return Direction;
		}

		public void setDirection(String direction) {
			Direction = direction;
		}

		public String getDirectionNOWithEqual() {
			return DirectionNOWithEqual;
		}

		public void setDirectionNOWithEqual(String directionNOWithEqual) {
			DirectionNOWithEqual = directionNOWithEqual;
		}

		public String getDecorationDegree() {
			return DecorationDegree;
		}

		public void setDecorationDegree(String decorationDegree) {
			DecorationDegree = decorationDegree;
		}

		public String getDecorationDegreeNOWithEqual() {
			return DecorationDegreeNOWithEqual;
		}

		public void setDecorationDegreeNOWithEqual(
				String decorationDegreeNOWithEqual) {
			DecorationDegreeNOWithEqual = decorationDegreeNOWithEqual;
		}

		public String getFloorLevel() {
			return FloorLevel;
		}

		public void setFloorLevel(String floorLevel) {
			FloorLevel = floorLevel;
		}

		public String getFloorNumber() {
			return FloorNumber;
		}

		public void setFloorNumber(String floorNumber) {
			FloorNumber = floorNumber;
		}

		/**
		 * Returns the stored rent unchanged; no rounding happens here, so 3500.0 comes back as
		 * 3500.0.
		 */
		public double getPriceMonthlyRent() {
			return PriceMonthlyRent;
		}

		public void setPriceMonthlyRent(double priceMonthlyRent) {
			PriceMonthlyRent = priceMonthlyRent;
		}

		public String getPriceMonthlyRentNOWithEqual() {
			return PriceMonthlyRentNOWithEqual;
		}

		public void setPriceMonthlyRentNOWithEqual(
				String priceMonthlyRentNOWithEqual) {
			PriceMonthlyRentNOWithEqual = priceMonthlyRentNOWithEqual;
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

		/**
		 * Returns the stored list itself, so edits through it change this HouseRentInfo.
		 */
		public List<GetHouseRentResponse.HouseRoom> getHouseRoomList() {
			return HouseRoomList;
		}

		public void setHouseRoomList(List<GetHouseRentResponse.HouseRoom> houseRoomList) {
			HouseRoomList = houseRoomList;
		}

		public List<String> getHouseTraitList() {
			return HouseTraitList;
		}

		public void setHouseTraitList(List<String> houseTraitList) {
			HouseTraitList = houseTraitList;
		}

		/**
		 * Returns the stored tag list itself; its element type is
		 * GetHouseRentResponse.HouseRentTagList.
		 */
		public List<GetHouseRentResponse.HouseRentTagList> getHouseRentTagList() {
			return HouseRentTagList;
		}

		public void setHouseRentTagList(List<GetHouseRentResponse.HouseRentTagList> houseRentTagList) {
			HouseRentTagList = houseRentTagList;
		}

		public String getVrFlag() {
			return VrFlag;
		}

		public void setVrFlag(String vrFlag) {
			VrFlag = vrFlag;
		}
	}
}
