/*
 * Common reply status held as strings: a code, its description and a total count.
 */
package com.galveto.maitian.http.net;

public class FX_GRZXBaseResponse {

	private String StatusCode;
	private String StatusDes;
	private String TotalCount;

	/**
	 * Compares text, so only exactly "200" counts, not " 200"; a null StatusCode makes this throw
	 * NullPointerException.
	 */
	public boolean isSuccess() {
		return StatusCode.equals("200");
	}

	public String getStatusDes() {
		return StatusDes;
	}

	public void setStatusDes(String statusDes) {
		StatusDes = statusDes;
	}

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}

	public String getStatusCode() {
		return StatusCode;
	}

	public void setStatusCode(String statusCode) {
		StatusCode = statusCode;
	}

}
