/*
 * Holds a reply whose Data is a list of followed listings. Each DataInfo carries house, price,
 * layout, floor, community, follow-time and area strings, a list of TagInfo tags and four public
 * VR fields. Apart from the VR fields, each field is private with a plain getter and setter and
 * starts null. Every value, prices and sizes included, is a String, so arithmetic or sorting needs
 * parsing by the caller.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FX_MyAttentionFangYuanResponse extends FX_GRZXBaseResponse {

	private List<DataInfo> Data;

	public List<DataInfo> getData() {
		return Data;
	}

	public void setData(List<DataInfo> data) {
		Data = data;
	}

	public class DataInfo {

		/**
		 * Four public fields with no accessors, read and written directly, unlike every other
		 * field in DataInfo.
		 */
		public String VrFlag;
		public String VrHouseUrl;
		public String VrLookFlag;
		public String VrId;

		/**
		 * Kept apart from PriceTotal, so any display that shows a price with its unit has to join
		 * the two itself.
		 */
		private String PriceTotalUnit;
		private String AreaKey; // 当前登录者的城市
		private String AreaValue;
		public String getPriceTotalUnit() {
			return PriceTotalUnit;
		}

		public void setPriceTotalUnit(String priceTotalUnit) {
			PriceTotalUnit = priceTotalUnit;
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


		private String HouseId;
		private String Title;//关注的房源标题名称
		private String HouseImg;//关注的房源图片
		private String AreaSize;//关注的房源的面积
		private String Layout;//关注的房源的几室几厅
		private String Floor;//关注的房源的楼层(high mid  low) 高 中 低
		/**
		 * PriceTotal and HousePrice are separate strings; neither is derived here from the other
		 * or from AreaSize.
		 */
		private String PriceTotal;//关注的房源的总价
		private String HousePrice;//房源单价
		/**
		 * Null until setTag runs, so iterating getTag() on such an entry throws
		 * NullPointerException.
		 */
		private List<TagInfo> Tag;//关注的房源 标签
		private String Source;
		private String FocusTime;//关注的时间
		private String CommunityId;
		private String CommunityName;
		private String Sorting;//需要排序时，才提供此字段
		/**
		 * A per-entry code and description held as Strings, separate from the StatusCode inherited
		 * by the response; isSuccess reads only the inherited one.
		 */
		private String StatusCode;//请求状态码
		private String StatusDes;//状态码描述
		
		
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

		public String getHouseImg() {
			return HouseImg;
		}

		public void setHouseImg(String houseImg) {
			HouseImg = houseImg;
		}

		public String getAreaSize() {
			return AreaSize;
		}

		public void setAreaSize(String areaSize) {
			AreaSize = areaSize;
		}

		public String getLayout() {
			return Layout;
		}

		public void setLayout(String layout) {
			Layout = layout;
		}

		public String getFloor() {
			return Floor;
		}

		public void setFloor(String floor) {
			Floor = floor;
		}

		public String getPriceTotal() {
			return PriceTotal;
		}

		public void setPriceTotal(String priceTotal) {
			PriceTotal = priceTotal;
		}

		public String getHousePrice() {
			return HousePrice;
		}

		public void setHousePrice(String housePrice) {
			HousePrice = housePrice;
		}

		public List<TagInfo> getTag() {
			return Tag;
		}

		public void setTag(List<TagInfo> tag) {
			Tag = tag;
		}

		public String getSource() {
			return Source;
		}

		public void setSource(String source) {
			Source = source;
		}

		public String getFocusTime() {
			return FocusTime;
		}

		public void setFocusTime(String focusTime) {
			FocusTime = focusTime;
		}

		public String getCommunityId() {
			return CommunityId;
		}

		public void setCommunityId(String communityId) {
			CommunityId = communityId;
		}

		public String getCommunityName() {
			return CommunityName;
		}

		public void setCommunityName(String communityName) {
			CommunityName = communityName;
		}

		public String getSorting() {
			return Sorting;
		}

		public void setSorting(String sorting) {
			Sorting = sorting;
		}

		public String getStatusCode() {
			return StatusCode;
		}

		public void setStatusCode(String statusCode) {
			StatusCode = statusCode;
		}

		public String getStatusDes() {
			return StatusDes;
		}

		public void setStatusDes(String statusDes) {
			StatusDes = statusDes;
		}

		/**
		 * Non-static inner class of DataInfo holding one tag's name and style code, both stored as
		 * given.
		 */
		public class TagInfo {
			private String TagName;//关注的房源 单个标签名
			private String TagStyle;//关注的房源 单个 标签的编码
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
	}
}
