/*
 * One search suggestion: a type code, display text, and stage and district details as nested
 * objects, each possibly null.
 */
package com.galveto.maitian.bean.newhouse;

public class SuggestListContent {

	/**
	 * Starts at 0 when not assigned.
	 */
	public int type=0;

	/**
	 * Text shown for the suggestion.
	 */
	public String messageShow;//搜索建议类型地址，显示的文本信息

	public StageInfoBean stageInfo;

	/**
	 * District info.
	 */
	public DistrictInfoBean districtInfo;//区域信息


	public static class DistrictInfoBean {

		public String districtCode;
		public int count;
		public String districtName;
	}

	public static class StageInfoBean {
		public String stageId;
		public String stageName;
		public String stageTypeValue;
		public String stageTypeName;
	}
}
