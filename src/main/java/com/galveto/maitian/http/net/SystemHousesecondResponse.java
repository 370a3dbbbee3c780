/*
 * Carries the data part of a response built on BaseResponse: the outer object holds one DataInfo,
 * and DataInfo holds one typed list per filter group, such as regions, subway, price, area, house
 * type, floors, elevator, rent mode, build year, nearby places, tags, decoration, age, villa type
 * and area, and hot regions and tags. Every accessor stores or returns the list reference
 * directly, with no copying, checks or defaults. Any group that was never set therefore stays
 * null, and callers must null-check each list before iterating it. The getListFloor and
 * getListFloorBean pairs share the single listFloor field.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.HotRegionBean;
import com.galveto.maitian.bean.HotTagBean;
import com.galveto.maitian.bean.ListAgeBean;
import com.galveto.maitian.bean.ListAreaBean;
import com.galveto.maitian.bean.ListDecorateBean;
import com.galveto.maitian.bean.ListFloorBean;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.bean.ListNormalBean;
import com.galveto.maitian.bean.ListPriceBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListRentTypeBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.bean.ListTagBean;
import com.galveto.maitian.bean.liElevatorBean;
import com.galveto.maitian.bean.listBuiltYearBean;

import java.util.List;

public class SystemHousesecondResponse extends BaseResponse {

	/**
	 * Null until setData runs or a parser fills it; getData hands it back as is, so an absent
	 * payload reaches callers as null.
	 */
	private DataInfo data;

	/**
	 * Returns the stored DataInfo itself, so lists changed through it change this response.
	 */
	public DataInfo getData() {
		return data;
	}

	public void setData(DataInfo data) {
		this.data = data;
	}

	/**
	 * 二手房列表
	 *
	 */
	public class DataInfo {

		/**
		 * DataInfo is an inner, non-static class, so each instance belongs to an enclosing
		 * SystemHousesecondResponse. listVillaType shares its element type with listHouseType, and
		 * listVillaArea shares its element type with listArea, yet each pair holds two separate
		 * lists.
		 */
		private List<ListHouseTypeBean> listVillaType;
		private List<ListAreaBean> listVillaArea;
		private List<liElevatorBean>liElevator;
		private List<ListFloorBean> listFloor;
		private List<ListRentTypeBean>listRentMode;
		private List<listBuiltYearBean>listBuiltYear;
		private List<ListNearBean>listNear;
		private List<HotRegionBean> listHotRegion;//副标签
		private List<HotTagBean> listHotTag;//主标签


		private List<ListSubWayBean> listSubWay;
		private List<ListRegionBean> listRegion;// 区域
		private List<ListPriceBean> listPrice;//价格
		private List<ListAreaBean> listArea;//面积

		private List<ListHouseTypeBean>listHouseType;// 房屋类型
		private List<ListNormalBean>listNormal;// 其它选项

		private List<ListTagBean> listTag;//房源标签
		private List<ListDecorateBean> listItem;//房源装修


		private List<ListAgeBean>listAge;

		/**
		 * Getters return the stored reference, so edits made to the returned list are seen by
		 * every other reader of this DataInfo.
		 */
		public List<ListHouseTypeBean> getListVillaType() {
			return listVillaType;
		}

		/**
		 * Setters keep the caller's list rather than a copy; passing null clears that filter
		 * group.
		 */
		public void setListVillaType(List<ListHouseTypeBean> listVillaType) {
			this.listVillaType = listVillaType;
		}

		public List<ListAreaBean> getListVillaArea() {
			return listVillaArea;
		}

		public void setListVillaArea(List<ListAreaBean> listVillaArea) {
			this.listVillaArea = listVillaArea;
		}

		public List<liElevatorBean> getLiElevator() {
			return liElevator;
		}

		public void setLiElevator(List<liElevatorBean> liElevator) {
			this.liElevator = liElevator;
		}

		public List<ListFloorBean> getListFloor() {
			return listFloor;
		}

		public void setListFloor(List<ListFloorBean> listFloor) {
			this.listFloor = listFloor;
		}

		public List<ListRentTypeBean> getListRentMode() {
			return listRentMode;
		}

		public void setListRentMode(List<ListRentTypeBean> listRentMode) {
			this.listRentMode = listRentMode;
		}

		public List<listBuiltYearBean> getListBuiltYear() {
			return listBuiltYear;
		}

		public void setListBuiltYear(List<listBuiltYearBean> listBuiltYear) {
			this.listBuiltYear = listBuiltYear;
		}

		// Same field as getListFloor/setListFloor
		public List<ListFloorBean> getListFloorBean() {
			return listFloor;
		}

		/**
		 * Writes the same listFloor field as setListFloor, so whichever setter runs last decides
		 * what both getters return.
		 */
		public void setListFloorBean(List<ListFloorBean> listFloor) {
			this.listFloor = listFloor;
		}

		public List<ListNearBean> getListNear() {
			return listNear;
		}

		public void setListNear(List<ListNearBean> listNear) {
			this.listNear = listNear;
		}

		public List<HotRegionBean> getListHotRegion() {
			return listHotRegion;
		}

		public void setListHotRegion(List<HotRegionBean> listHotRegion) {
			this.listHotRegion = listHotRegion;
		}

		public List<HotTagBean> getListHotTag() {
			return listHotTag;
		}

		public void setListHotTag(List<HotTagBean> listHotTag) {
			this.listHotTag = listHotTag;
		}

		public List<ListSubWayBean> getListSubWay() {
			return listSubWay;
		}

		public void setListSubWay(List<ListSubWayBean> listSubWay) {
			this.listSubWay = listSubWay;
		}

		public List<ListRegionBean> getListRegion() {
			return listRegion;
		}

		public void setListRegion(List<ListRegionBean> listRegion) {
			this.listRegion = listRegion;
		}

		public List<ListPriceBean> getListPrice() {
			return listPrice;
		}

		public void setListPrice(List<ListPriceBean> listPrice) {
			this.listPrice = listPrice;
		}

		public List<ListAreaBean> getListArea() {
			return listArea;
		}

		public void setListArea(List<ListAreaBean> listArea) {
			this.listArea = listArea;
		}

		public List<ListHouseTypeBean> getListHouseType() {
			return listHouseType;
		}

		public void setListHouseType(List<ListHouseTypeBean> listHouseType) {
			this.listHouseType = listHouseType;
		}

		public List<ListNormalBean> getListNormal() {
			return listNormal;
		}

		public void setListNormal(List<ListNormalBean> listNormal) {
			this.listNormal = listNormal;
		}

		public List<ListTagBean> getListTag() {
			return listTag;
		}

		public void setListTag(List<ListTagBean> listTag) {
			this.listTag = listTag;
		}


		/**
		 * listItem holds ListDecorateBean entries, so the decoration options are read through
		 * getListItem.
		 */
		public List<ListDecorateBean> getListItem() {
			return listItem;
		}

		public void setListItem(List<ListDecorateBean> listItem) {
			this.listItem = listItem;
		}

		public List<ListAgeBean> getListAge() {
			return listAge;
		}

		public void setListAge(List<ListAgeBean> listAge) {
			this.listAge = listAge;
		}

		}
}
