/*
 * One page of rental listings: total count, page index and size, plus items typed as
 * FXRentInfoRespone.HouseRentsBean.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public  class MoreFXRentResponse extends BaseResponse {
	public DataBean  data;

	public class  DataBean {
		public int TotalCount;
		public int PageIndex;
		public List<FXRentInfoRespone.HouseRentsBean> HouseRents;
		public int PageSize;
	}
}
