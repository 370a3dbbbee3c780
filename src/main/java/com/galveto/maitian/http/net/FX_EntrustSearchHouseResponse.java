/*
 * Holds a search reply whose DataInfo wraps a list of SearchLIstInfo entries, each made of
 * upper-case String fields with plain accessors. Both the DataInfo and the list start null until
 * set, and the nested classes are non-static inner classes.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class FX_EntrustSearchHouseResponse extends BaseResponse {
	private DataInfo data;

	public DataInfo getData() {
		return data;
	}

	public void setData(DataInfo data) {
		this.data = data;
	}

	public class DataInfo {
		/**
		 * Null until setSearchList is called; the getter returns the same list reference, so a
		 * caller's changes to it are seen by every later reader.
		 */
		private List<SearchLIstInfo> searchList;

		public List<SearchLIstInfo> getSearchList() {
			return searchList;
		}

		public void setSearchList(List<SearchLIstInfo> searchList) {
			this.searchList = searchList;
		}

		public class SearchLIstInfo {
			private String ID;// 小区id
			private String KEYTYPE;// 小区类型
			private String KEYABBR;// 筛选字段
			private String KEYNAME;// 小区名称
			private String KEYURL;// 是否更多
			private String DISNAME;
			/**
			 * Kept as a String like every field here, so numeric use needs parsing, e.g.
			 * Integer.parseInt, which throws on null or non-digit text.
			 */
			private String ONLINESALES;// 小区在售总数

			public String getID() {
				return ID;
			}

			public void setID(String iD) {
				ID = iD;
			}

			public String getKEYTYPE() {
				return KEYTYPE;
			}

			public void setKEYTYPE(String kEYTYPE) {
				KEYTYPE = kEYTYPE;
			}

			public String getKEYABBR() {
				return KEYABBR;
			}

			public void setKEYABBR(String kEYABBR) {
				KEYABBR = kEYABBR;
			}

			public String getKEYNAME() {
				return KEYNAME;
			}

			public void setKEYNAME(String kEYNAME) {
				KEYNAME = kEYNAME;
			}

			public String getKEYURL() {
				return KEYURL;
			}

			public void setKEYURL(String kEYURL) {
				KEYURL = kEYURL;
			}

			public String getDISNAME() {
				return DISNAME;
			}

			public void setDISNAME(String dISNAME) {
				DISNAME = dISNAME;
			}

			public String getONLINESALES() {
				return ONLINESALES;
			}

			public void setONLINESALES(String oNLINESALES) {
				ONLINESALES = oNLINESALES;
			}
		}
	}
}
