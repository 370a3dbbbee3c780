/*
 * Carries the base status fields and a Data slot whose DataInfo class declares no members.
 */
package com.galveto.maitian.http.net;

public class FX_GRZXCommitYaoqingmaResponse extends FX_GRZXBaseResponse {
	private DataInfo Data;

	public DataInfo getData() {
		return Data;
	}

	public void setData(DataInfo data) {
		Data = data;
	}

	public class DataInfo {

	}
}
