/*
 * Response for keyword suggestions, each a nested SearchResult with type, key name, search
 * conditions, display name and count on sale, all Strings.
 */
package com.galveto.maitian.http.net;

import java.util.List;

/**
 * 二手房关键字联想（北京）
 */
public class SearchResultResponse extends BaseResponse {

	private List<SearchResult> data;

	public List<SearchResult> getData() {
		return data;
	}

	public void setData(List<SearchResult> data) {
		this.data = data;
	}

	public class SearchResult {
		private String KEYTYPE;// 类型：区域、商圈、小区、地铁
		private String KEYNAME;
		private String KEYURL;// 逗号分隔的检索条件，含 RS=标题
		private String DISNAME;// 显示名称
		/**
		 * The count arrives as text and must be parsed before numeric use.
		 */
		private String ONLINESALES;// 在售套数

		public String getKEYTYPE() {
			return KEYTYPE;
		}

		public String getKEYNAME() {
			return KEYNAME;
		}

		public String getKEYURL() {
			return KEYURL;
		}

		public String getDISNAME() {
			return DISNAME;
		}

		public String getONLINESALES() {
			return ONLINESALES;
		}
	}
}
