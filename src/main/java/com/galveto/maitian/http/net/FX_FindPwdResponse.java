/*
 * Adds to the base status fields only a Data slot of a field-less DataInfo type.
 */
package com.galveto.maitian.http.net;

public class FX_FindPwdResponse extends FX_GRZXBaseResponse {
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
