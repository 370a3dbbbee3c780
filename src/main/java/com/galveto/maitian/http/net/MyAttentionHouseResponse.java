/*
 * Reply listing communities as HouseData entries, each holding a community's ID, text
 * introduction, village and market-change beans, pictures, subway lines, nearby facilities,
 * on-sale listings, cover picture URL and count, and a subway flag. SideMatching describes one
 * nearby facility by name, address, distance, walking time and a coordinate pair. All nested types
 * are non-static inner classes, so building one by hand takes an enclosing instance, e.g.
 * response.new HouseData().
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.CommunityChangeBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.bean.SubWayBean;
import com.galveto.maitian.bean.VillageBean;

import java.util.List;

public class MyAttentionHouseResponse extends BaseResponse {

	/**
	 * Null until setData runs; for callers an empty list and a missing one are different cases.
	 */
	private List<HouseData> data;

	public List<HouseData> getData() {
		return data;
	}

	public void setData(List<HouseData> data) {
		this.data = data;
	}

	public  class SideMatching {
		private String Name;// 名称

		private String Address;// 地址

		/**
		 * Distance and TimeConsuming are strings, so sorting needs parsing first: as text "1200"
		 * sorts before "900", while as numbers 900 comes first.
		 */
		private String Distance;// 直线距离,单位：米

		private String TimeConsuming;// 步行时间

		/**
		 * The coordinate pair is also text; PointX and PointY are returned exactly as stored, with
		 * no parsing or range check here.
		 */
		private String PointX; // 坐标X

		private String PointY;// 坐标Y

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

		public String getPointX() {
			return PointX;
		}

		public void setPointX(String pointX) {
			PointX = pointX;
		}

		public String getPointY() {
			return PointY;
		}

		public void setPointY(String pointY) {
			PointY = pointY;
		}
	}

	/**
	 * 小区在售 房源信息
	 */
	public  class CommunitySales {

	}

	public  class HouseData {

		private String CommunityID;
		private String CommunityContent;// 小区介绍

		private VillageBean CommunityInfo;

		private CommunityChangeBean CommunityChangeInfo;// 小区市场变化信息

		private List<PictureBean> PicList;
		
		private List<SubWayBean> SubWayList;
		
		private List<SideMatching> SideMatchingList;// 周边配套集合

		private List<CommunitySales> CommunitySalesList;// 小区在售房源集合

		private String CommunityPicUrl; // 小区图片地址

		/**
		 * CommunityPicCount is an int set on its own, not computed from PicList, so it may differ
		 * from the number of pictures in PicList; it reads 0 when never set.
		 */
		private int CommunityPicCount; // 小区图集图片数量

		private String IsSubway;  //是否地铁房

		public String getCommunityID() {
			return CommunityID;
		}

		public void setCommunityID(String communityID) {
			CommunityID = communityID;
		}

		public String getCommunityContent() {
			return CommunityContent;
		}

		public void setCommunityContent(String communityContent) {
			CommunityContent = communityContent;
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

		public void setCommunityChangeInfo(
				CommunityChangeBean communityChangeInfo) {
			CommunityChangeInfo = communityChangeInfo;
		}

		/**
		 * Returns the stored list itself, so changes through it alter this HouseData.
		 */
		public List<PictureBean> getPicList() {
			return PicList;
		}

		public void setPicList(List<PictureBean> picList) {
			PicList = picList;
		}

		public List<SubWayBean> getSubWayList() {
			return SubWayList;
		}

		public void setSubWayList(List<SubWayBean> subWayList) {
			SubWayList = subWayList;
		}

		public List<SideMatching> getSideMatchingList() {
			return SideMatchingList;
		}

		public void setSideMatchingList(List<SideMatching> sideMatchingList) {
			SideMatchingList = sideMatchingList;
		}

		public List<CommunitySales> getCommunitySalesList() {
			return CommunitySalesList;
		}

		public void setCommunitySalesList(
				List<CommunitySales> communitySalesList) {
			CommunitySalesList = communitySalesList;
		}

		public String getCommunityPicUrl() {
			return CommunityPicUrl;
		}

		public void setCommunityPicUrl(String communityPicUrl) {
			CommunityPicUrl = communityPicUrl;
		}

		public int getCommunityPicCount() {
			return CommunityPicCount;
		}

		public void setCommunityPicCount(int communityPicCount) {
			CommunityPicCount = communityPicCount;
		}

		public String getIsSubway() {
			return IsSubway;
		}

		public void setIsSubway(String isSubway) {
			IsSubway = isSubway;
		}
	}
 
}
