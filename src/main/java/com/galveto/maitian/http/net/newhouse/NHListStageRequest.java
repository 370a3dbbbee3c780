/*
 * Paged, map-bounded query for new-house stages. Its defaults are city code "1", page 1 and 20
 * items per page.
 */
package com.galveto.maitian.http.net.newhouse;

import com.galveto.maitian.http.net.BaseRequest;

public class NHListStageRequest extends BaseRequest {

	public String cityCode = "1";// 城市编码
	public int pageNo = 1;
	public int pageSize = 20;

	public String topLeftGeoPoint;// 边界地图左上角坐标 "39.931282,116.259286"
	public String bottomRightGeoPoint;// 边界地图右下角坐标 "116.350886,39.868444"
	public long loadTime;// 当前地图的， 时间戳，13位。
	public QueryParam queryParam;// (筛选查询)
	

	public String sortType;// 排序类型:
             //1-均价升序；
             //2-均价降序；

	public NHListStageRequest(String cityCode, String sortType) {
		super();
		// Replaces the "1" default, so passing null leaves cityCode null.
		this.cityCode = cityCode;
		this.sortType = sortType;
	}

	/**
	 * Keeps the field defaults; sortType, the bounds and queryParam stay null and loadTime stays
	 * 0.
	 */
	public NHListStageRequest() {
		super();
	}

	
	
	

}
