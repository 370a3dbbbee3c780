/*
 * Response whose data is a list of GardenInfoResponse.CommunitySales entries, null until setData
 * is called.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class CommunitySalesResponse extends BaseResponse {
	private List<GardenInfoResponse.CommunitySales> data;

	public List<GardenInfoResponse.CommunitySales> getData() {
		return data;
	}

	public void setData(List<GardenInfoResponse.CommunitySales> data) {
		this.data = data;
	}

}
