/*
 * Holds a status code, its description and a total count, with isSuccess judging success from the
 * code.
 */
package com.galveto.maitian.http.net;

public class BaseResponse_FX {
	private String StatusCode;
	private String StatusDes;
	private int TotalCount;

	/**
	 * True only for the exact string "200"; if StatusCode was never set it is null and this call
	 * throws NullPointerException.
	 */
	public boolean isSuccess() {
		return StatusCode.equals("200");
	}

	public String getStatusCode() {
		return StatusCode;
	}

	public void setStatusCode(String statusCode) {
		StatusCode = statusCode;
	}

	public String getStatusDes() {
		return StatusDes;
	}

	public void setStatusDes(String statusDes) {
		StatusDes = statusDes;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
}
