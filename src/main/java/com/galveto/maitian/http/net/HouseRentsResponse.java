/*
 * Carries a list of RentHouseInfo rental entries as the response payload, read and replaced whole
 * through getData and setData.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.RentHouseInfo;

import java.util.List;

/**
 * 房客租房
 */

public class HouseRentsResponse extends BaseResponse {
	private List<RentHouseInfo> data;

	public List<RentHouseInfo> getData() {
		return data;
	}

	public void setData(List<RentHouseInfo> data) {
		this.data = data;
	}

}
