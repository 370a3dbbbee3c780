/*
 * Holds the list of matching communities found by a name search while entrusting. Each entry has a
 * name and a comma-joined area.
 */
package com.galveto.maitian.http.net;

import java.util.List;

/**
 * 委托时按名称搜索小区（北京）
 */
public class FX_BJ_EntrustSearchHouseResponse extends BaseResponse {

	/**
	 * This list may be null when the reply has no data.
	 */
	private List<DataInfo> data;

	public List<DataInfo> getData() {
		return data;
	}

	public void setData(List<DataInfo> data) {
		this.data = data;
	}

	public class DataInfo {
		private String DISNAME;// 小区名称
		/**
		 * For example, "Chaoyang,Wangjing" splits at the comma into the district and the business
		 * area.
		 */
		private String KEYAREA;// 小区所在的区域和商圈名称，逗号隔开

		public String getDISNAME() {
			return DISNAME;
		}

		public void setDISNAME(String DISNAME) {
			this.DISNAME = DISNAME;
		}

		public String getKEYAREA() {
			return KEYAREA;
		}

		public void setKEYAREA(String KEYAREA) {
			this.KEYAREA = KEYAREA;
		}
	}
}
