/*
 * Holds a stage's full detail: area range, base info, activities, picture groups, dynamic notes,
 * buildings, advisers, layouts and tags. The nested beans are plain public-field holders, and most
 * of them implement Serializable, but StageDetailContent itself does not. clone2 gives an
 * independent copy by sending the whole object through Gson and back.
 */
package com.galveto.maitian.bean.newhouse;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class StageDetailContent {
	public String stageId;
	public String minHouseArea;
	public String maxHouseArea;
	/**
	 * Null when the source has no base info, so callers must check before reading its fields.
	 */
	public BaseInfoBean baseInfo;
	public List<MarketActivityBean> marketActivityList;
	public List<PictureCategory> pictList;
	public List<DynInfoListBean> dynInfoList;
	public List<Building> buildingList;
	public List<StageAdviserBean> stageAdvisers;
	public List<Layout> layoutList;
	public List<TagListBean> tagList;

	/**
	 * Copies by a JSON round trip: Gson writes every public field to text and reads it back into a
	 * new object, so nested lists and beans are fresh instances and edits to the copy leave this
	 * one unchanged. Returns null if the text is empty or any exception is thrown; the stack trace
	 * is printed, so callers must check for null.
	 */
	public StageDetailContent clone2() {
		StageDetailContent stageDetailContent = null;
		try {
			String temp = new Gson().toJson(this);
			if (!TextUtils.isEmpty(temp)) {
				stageDetailContent = new Gson().fromJson(temp, StageDetailContent.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stageDetailContent;
	}

	/**
	 * Serializable summary of the stage, with almost every figure, price and date kept as a
	 * string.
	 */
	public static class BaseInfoBean implements Serializable {
		public boolean cityVrLookSwitch;
		public String contactId;
		public String stageId;
		public String stageName;
		public String stageAddress;
		public String address;
		public String discountInof;
		public String developerName;
		public String avgPrice;
		public String priceUnit;
		public String householdNum;
		public String buildType;
		public String powerType;
		public String longitude;
		public List<LicencesBean> licences;
		public String heatingMode;
		public String showroomAddress;
		public String greenRatio;
		public String overall;
		public String saleStatus;
		public String decorationStd;
		/**
		 * Handover date.
		 */
		public String handoverDate;//交房时间
		public String volumeRatio;
		public String buildArea;
		public String decorationPrice;
		public String contactPhone;
		public String riskTipURL;
		public String waterType;
		public String propertyCompany;
		/**
		 * Opening date.
		 */
		public String openDate;//开盘时间
		public String parkInfo;
		public String stageAlias1;
		public String area;
		public String propertyType;
		public String stageAlias3;
		public String stageAlias2;
		public String traffic;
		public String education;
		public String hospital;
		public String mall;
		public String referenceAbout;
		public String latitude;
		public String position;
		public String propertyFee;
		public String referencePrice;
		public String propertyAgeLimit;
		/**
		 * A primitive flag, so it reads as false when absent.
		 */
		public boolean showRiskTip;
		public String marketActivity;
		public String shareUrl;
		public String sharePicture;
		public String priceDescUnsure;
        /**
         * Boxed, so it can be null when the source has no city code, unlike an int.
         */
        public Integer cityCode;
	}

	public static class LicencesBean implements Serializable {
		public String licenceType;
		public String licenceContent;
		public String issuingTime;
		public String involveBuildings;
		public String issuingTimeStr;
	}

	public static class MarketActivityBean implements Serializable {
		public String activityTitle;
		public String startDate;
		public String endDate;
		public String activityContent;
	}

	public static class DynInfoListBean implements Serializable {
		public String stageNum;
		public String remark;
		public String openDate;
	}

	/**
	 * Not Serializable, unlike the other nested beans, and a different type from
	 * StageListContent.TagListBean despite the same fields.
	 */
	public static class TagListBean {
		public String tagTypeValue;
		public String tagName;
		public String tagValue;
	}
}
