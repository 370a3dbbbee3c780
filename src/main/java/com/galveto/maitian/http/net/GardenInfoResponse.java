/*
 * Holds a parsed community detail reply whose data is one Data object. Data holds the community id
 * and info beans, a broker, a picture list, a list of CommunitySales records and a list of
 * CommunitySideMatchingList groups. Each group in turn holds PointList entries with numeric
 * coordinates and text details. CommunitySales reuses HouseInfo and BrokerInfo types nested in
 * other response classes. Every type only stores and returns values, and all of them are
 * non-static inner classes of this response.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.CommunityChangeBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.bean.VillageBean;

import java.io.Serializable;
import java.util.List;

public class GardenInfoResponse extends BaseResponse {
	private Data data;

	/**
	 * Accessors for the data field are named getDate and setDate, not getData, so search for these
	 * names when tracing uses.
	 */
	public Data getDate() {
		return data;
	}

	public void setDate(Data data) {
		this.data = data;
	}

	/**
	 * Each sale combines a house, a broker, and the price and time strings of that sale.
	 */
	public class CommunitySales{
		private SellHouseResponse.HouseInfo HouseInfo;
		private	GetBrokerInfoResponse.BrokerInfo BrokerInfo;
		private	String SalesPrice;
		private	String SalesTime;
		public SellHouseResponse.HouseInfo getHouseInfo() {
			return HouseInfo;
		}
		public void setHouseInfo(SellHouseResponse.HouseInfo houseInfo) {
			HouseInfo = houseInfo;
		}
		public GetBrokerInfoResponse.BrokerInfo getBrokerInfo() {
			return BrokerInfo;
		}
		public void setBrokerInfo(GetBrokerInfoResponse.BrokerInfo brokerInfo) {
			BrokerInfo = brokerInfo;
		}
		public String getSalesPrice() {
			return SalesPrice;
		}
		public void setSalesPrice(String salesPrice) {
			SalesPrice = salesPrice;
		}
		public String getSalesTime() {
			return SalesTime;
		}
		public void setSalesTime(String salesTime) {
			SalesTime = salesTime;
		}
		
	}
	
	/**
	 * Non-static inner class; building one in code needs an enclosing GardenInfoResponse instance.
	 */
	public class Data {
		private String CommunityID;
		private VillageBean CommunityInfo;
		private CommunityChangeBean CommunityChangeInfo;
		/**
		 * The broker type comes from HouseInfoResponse, while CommunitySales uses BrokerInfo from
		 * GetBrokerInfoResponse, so the two broker objects have different shapes.
		 */
		private HouseInfoResponse.Broker Broker;
		private List<PictureBean> PicList;
		private List<CommunitySales> CommunitySalesList;
		/**
		 * The field shares its name with the CommunitySideMatchingList class. Java tells them
		 * apart by context, but renaming one does not rename the other.
		 */
		private List<CommunitySideMatchingList> CommunitySideMatchingList;
		public String getCommunityID() {
			return CommunityID;
		}

		public void setCommunityID(String communityID) {
			CommunityID = communityID;
		}

		public VillageBean getCommunityInfo() {
			return CommunityInfo;
		}

		public void setCommunityInfo(VillageBean communityInfo) {
			CommunityInfo = communityInfo;
		}

		public CommunityChangeBean getCommunityChangeInfo() {
			return CommunityChangeInfo;
		}

		public void setCommunityChangeInfo(CommunityChangeBean communityChangeInfo) {
			CommunityChangeInfo = communityChangeInfo;
		}

		public HouseInfoResponse.Broker getBroker() {
			return Broker;
		}

		public void setBroker(HouseInfoResponse.Broker broker) {
			Broker = broker;
		}

		public List<PictureBean> getPicList() {
			return PicList;
		}

		public void setPicList(List<PictureBean> picList) {
			PicList = picList;
		}

		public List<CommunitySideMatchingList> getCommunitySideMatchingList() {
			return CommunitySideMatchingList;
		}

		public void setCommunitySideMatchingList(
				List<CommunitySideMatchingList> communitySideMatchingList) {
			CommunitySideMatchingList = communitySideMatchingList;
		}

		public List<CommunitySales> getCommunitySalesList() {
			return CommunitySalesList;
		}

		public void setCommunitySalesList(List<CommunitySales> communitySalesList) {
			CommunitySalesList = communitySalesList;
		}

	}

	/**
	 * Serializable, yet as a non-static inner class it holds a reference to the enclosing
	 * response, which serialization also writes. That response must therefore be serializable for
	 * writing to succeed.
	 */
	public class CommunitySideMatchingList implements Serializable {

		private String Matching;
		/**
		 * A list of PointList entries; here too the field name matches its element type's name.
		 */
		private List<PointList> PointList;
		public String getMatching() {
			return Matching;
		}

		public void setMatching(String matching) {
			Matching = matching;
		}

		public List<PointList> getPointList() {
			return PointList;
		}

		public void setPointList(List<PointList> pointList) {
			PointList = pointList;
		}

	}

	/**
	 * Subject to the same serialization requirement on the enclosing response as
	 * CommunitySideMatchingList.
	 */
	public class PointList implements Serializable {

		/**
		 * Coordinates are doubles here, unlike the string coordinates in FxDictHousingResponse,
		 * and they default to 0.0 when never set.
		 */
		private double PointX;
		private double PointY;
		private String Name;
		private String Address;
		/**
		 * Distance and TimeConsuming are text whose units this class does not fix; display them as
		 * given or parse them after checking their format.
		 */
		private String Distance;
		private String TimeConsuming;

		public double getPointX() {
			return PointX;
		}

		public void setPointX(double pointX) {
			PointX = pointX;
		}

		public double getPointY() {
			return PointY;
		}

		public void setPointY(double pointY) {
			PointY = pointY;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			Distance = distance;
		}

		public String getTimeConsuming() {
			return TimeConsuming;
		}

		public void setTimeConsuming(String timeConsuming) {
			TimeConsuming = timeConsuming;
		}


	}
	
}
