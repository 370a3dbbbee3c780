/*
 * Response giving the city of the user's active demand through the nested YouXiaoCity, which is
 * null until the response sets it.
 */
package com.galveto.maitian.http.net;

/**
 * 用户有效需求所在城市
 */
public class FX_GetBuyHouseYouXiaoResponse extends BaseResponse {

	private YouXiaoCity data;

	public YouXiaoCity getData() {
		return data;
	}

	public void setData(YouXiaoCity data) {
		this.data = data;
	}

	public class YouXiaoCity {
		private String City;// 城市值（1 北京 3 福州 4 厦门），无有效需求时为空

		public String getCity() {
			return City;
		}

		public void setCity(String city) {
			City = city;
		}
	}
}
