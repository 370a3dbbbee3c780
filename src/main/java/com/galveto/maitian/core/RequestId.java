/*
 * Holds string constants that identify the app's requests, one per operation, such as city info,
 * stage listings and details, appointments, feedback lists and receipts; the class has no behavior
 * of its own.
 */
package com.galveto.maitian.core;

/**
 * @description: 请求ID
 **/
public class RequestId {


	/**
	 * Each value is a compile-time constant, so Java copies it into every class that reads it; a
	 * changed value takes effect in those classes only after they are recompiled.
	 */
	public static final String TAG_REPORT = "report";

	//人工推荐:getPageReports
	public static final String TAG_GET_PAGE_REPORTS = "getPageReports";


	//获取成交记录
	public static final String TAG_GET_TRADE = "getTradeList";
	//提醒
	public static final String TAG_GET_REMINDS = "getReminds";

	public static final String TAG_TRAVEL_LAYOUT = "travelLayout";//旅游规划

	public static final String TAG_INIT_EMPTY_VISIT_PAGE = "initEmptyVisitPage";//空客预约

	public static final String TAG_MY_EMPTY_VISIT_PAGER = "myEmptyVisitPager";//我的空客列表

	public static final String TAG_LIST_SUGGEST = "suggestList";//获取建议与反馈问题列表

	public static final String TAG_SYN_SHARE_INFO = "synShareInfo";//同步完成分享信息

	public static final String TAG_VIEWED_LAYOUT_TRACK="viewedLayoutTrack";

	public static final String TAG_RESERVATION_SEE_INIT="reservationSeeInit"; //初始化带看页面

	public static final String TAG_RESERVATION_SEE_STAGE="reservationSeeStage"; //带看楼盘初始化

	/**
	 * 感兴趣预约带看
	 */
	public static final String TAG_SAVE_APPOINTMENT="saveAppointment";


	/**
	 * 查询联想
	 */
	public static final String TAG_GET_QUERY_ASSOCIATION = "getQueryAssociation";

	/**
	 * 新房地图城市列表
	 */
	public static final String TAG_NEWHOUSE_MAP_CITY = "newHouseMapCity";

	/**
	 * 获取城市基本信息
	 */
	public static final String TAG_GET_CITY_BASE_INFO = "getCityBaseInfo";

	/**	
	 * 获取城市banner信息
	 */
	public static final String TAG_GET_CITY_BANNER_INFO = "getCityBannerInfo";

	/*
	 * 获取楼盘列表
	 */
	public static final String TAG_LIST_STAGE = "listStage";
	/**
	 * 楼盘详情
	 */
	public static final String TAG_GET_STAGE_DETAIL = "getStageDetail";

	/**
	 * 电子收据
	 */
	public static final String TAG_GET_ELE_RECEIPT = "getEleReceipt";

}
