/*
 * Response wrapper whose data is a list of RentHouseInfo beans on top of BaseResponse; the list is
 * null until set, so callers check it before iterating.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.bean.RentHouseInfo;

import java.util.List;

public class AttentionRentHouseResponseNew extends BaseResponse {

	private List<RentHouseInfo> data;

	public List<RentHouseInfo> getData() {
		return data;
	}

	public void setData(List<RentHouseInfo> data) {
		this.data = data;
	}

}
