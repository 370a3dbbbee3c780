/*
 * Carries a list of rental records, reusing RentInfoResponse.Data as the element type, with plain
 * get and set access.
 */
package com.galveto.maitian.http.net;

import java.util.List;

/**
 * 租房信息
 */

public class HouseRentDiffResponse extends BaseResponse {
	private List<RentInfoResponse.Data> data;

	public List<RentInfoResponse.Data> getData() {
		return data;
	}

	public void setData(List<RentInfoResponse.Data> data) {
		this.data = data;
	}

}
