/*
 * One entry in a stage list: id, name, area range, prices, address, picture, discount text and
 * tags.
 */
package com.galveto.maitian.bean.newhouse;

import java.util.List;

public class StageListContent {
	/**
	 * VR flag.
	 */
	public String vrFlag;//VR标志
	public String stageId;
	public String stageName;
	public String maxHouseArea;
	public String minHouseArea;
	public String avgPrice;
	public String priceDescUnsure;
	public String priceUnit;
	public String stageAddress;
	public String pictureUrl;
	/**
	 * A boolean here, while StageDetailContent.BaseInfoBean keeps marketActivity as a String.
	 */
	public boolean marketActivity;
	public String cityCode;
	public String discountInfo;
	public String referenceAbout;
	public List<TagListBean> tagList;

	/**
	 * Its own tag type, separate from StageDetailContent.TagListBean though the fields match.
	 */
	public static class TagListBean {
		public String tagTypeValue;
		public String tagName;
		public String tagValue;
	}
}
