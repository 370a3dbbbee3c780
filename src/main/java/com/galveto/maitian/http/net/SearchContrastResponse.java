/*
 * Reply listing contrast entries, each with a KEYURL link plus a broker's name and phone number;
 * getData is null until set.
 */
package com.galveto.maitian.http.net;

import java.util.List;

/**
 * 查询经纪人对比链接-对比KEYURL
 *
 */
public class SearchContrastResponse extends BaseResponse {
	private List<SearchContrast> data;

	public List<SearchContrast> getData() {
		return data;
	}

	public void setData(List<SearchContrast> data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so creating one by hand needs a SearchContrastResponse instance.
	 */
	public class SearchContrast {
		private String KEYURL;//KEYURL

		public String getKEYURL() {
			return KEYURL;
		}

		public void setKEYURL(String KEYURL) {
			this.KEYURL = KEYURL;
		}

		public String getBROKERNAME() {
			return BROKERNAME;
		}

		public void setBROKERNAME(String BROKERNAME) {
			this.BROKERNAME = BROKERNAME;
		}

		public String getBROKERPHONE() {
			return BROKERPHONE;
		}

		public void setBROKERPHONE(String BROKERPHONE) {
			this.BROKERPHONE = BROKERPHONE;
		}

		private String BROKERNAME;//经纪人姓名

		private String BROKERPHONE;//手机号码
	}
}
