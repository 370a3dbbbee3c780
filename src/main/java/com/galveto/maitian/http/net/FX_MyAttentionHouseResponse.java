/*
 * Holds a reply whose Data is a list of followed communities. Each DataInfo mixes text fields
 * (IDs, names, picture URL, follow time) with double price and sales figures and int sort and
 * status values. Every field is private with plain accessors; the numeric ones read 0 rather than
 * null when never set.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FX_MyAttentionHouseResponse extends FX_GRZXBaseResponse {

	private List<DataInfo> Data;

	public List<DataInfo> getData() {
		return Data;
	}

	/**
	 * The parameter is named Data like the field, so this.Data is needed; a bare Data = Data would
	 * assign the parameter to itself.
	 */
	public void setData(List<DataInfo> Data) {
		this.Data = Data;
	}

	public class DataInfo {

		private String AreaKey; // 当前登录者的城市
		private String AreaValue;

		private String CommunityId;
		private String CommunityName;
		private String AsName;
		private String RegionGroup;
		/**
		 * HouseTotal is a String while the figures below are doubles, so the two need different
		 * handling; 0.0 can mean either a real zero or a value never set.
		 */
		private String HouseTotal;
		private double SecondAveragePrice;
		private double OnlineSales;
		private double Transaction;
		private String CommunityPicUrl;
		private String Source;//枚举项：App:移动端WebCommunity:详情页Map:小区地图Position:房源列表CommunityPosition:小区房源列表
		private String ConcernTime;
		/**
		 * An int here, unlike the String Sorting in FX_MyAttentionFangYuanResponse, so code shared
		 * by both replies cannot treat the two alike; an unset value reads 0.
		 */
		private int Sorting;
		/**
		 * A per-entry int status, distinct from the inherited String StatusCode that isSuccess
		 * checks against "200".
		 */
		private int StatusCode;
		private String StatusDes;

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

		public String getAsName() {
			return AsName;
		}

		public void setAsName(String asName) {
			AsName = asName;
		}

		public String getRegionGroup() {
			return RegionGroup;
		}

		public void setRegionGroup(String regionGroup) {
			RegionGroup = regionGroup;
		}

		public String getHouseTotal() {
			return HouseTotal;
		}

		public void setHouseTotal(String houseTotal) {
			HouseTotal = houseTotal;
		}

		public double getSecondAveragePrice() {
			return SecondAveragePrice;
		}

		public void setSecondAveragePrice(double secondAveragePrice) {
			SecondAveragePrice = secondAveragePrice;
		}

		public double getOnlineSales() {
			return OnlineSales;
		}

		public void setOnlineSales(double onlineSales) {
			OnlineSales = onlineSales;
		}

		public double getTransaction() {
			return Transaction;
		}

		public void setTransaction(double transaction) {
			Transaction = transaction;
		}

		public String getCommunityPicUrl() {
			return CommunityPicUrl;
		}

		public void setCommunityPicUrl(String communityPicUrl) {
			CommunityPicUrl = communityPicUrl;
		}

		public String getSource() {
			return Source;
		}

		public void setSource(String source) {
			Source = source;
		}

		public String getConcernTime() {
			return ConcernTime;
		}

		public void setConcernTime(String concernTime) {
			ConcernTime = concernTime;
		}

		public int getSorting() {
			return Sorting;
		}

		public void setSorting(int sorting) {
			Sorting = sorting;
		}

		public int getStatusCode() {
			return StatusCode;
		}

		public void setStatusCode(int statusCode) {
			StatusCode = statusCode;
		}

		public String getStatusDes() {
			return StatusDes;
		}

		public void setStatusDes(String statusDes) {
			StatusDes = statusDes;
		}
	}
}
