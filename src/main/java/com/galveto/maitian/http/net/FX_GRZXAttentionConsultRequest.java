/*
 * Request carrying an ID plus string paging and sort values on top of the common fields from
 * FX_GRZXBaseRequest.
 */
package com.galveto.maitian.http.net;

public class FX_GRZXAttentionConsultRequest extends FX_GRZXBaseRequest {
	private String ID;
	private String PageIndex;
	
	private String PageSize;
	private String Sorting;
	/**
	 * super() runs the base field initializers first, so deviceId is filled before these four are
	 * copied; all stay strings, e.g. pageIndex "1", pageSize "10".
	 */
	public FX_GRZXAttentionConsultRequest(String iD, String pageIndex,
			String pageSize, String sorting) {
		super();
		ID = iD;
		PageIndex = pageIndex;
		PageSize = pageSize;
		Sorting = sorting;
	}
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getPageIndex() {
		return PageIndex;
	}
	public void setPageIndex(String pageIndex) {
		PageIndex = pageIndex;
	}
	public String getPageSize() {
		return PageSize;
	}
	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}
	public String getSorting() {
		return Sorting;
	}
	public void setSorting(String sorting) {
		Sorting = sorting;
	}
	
}
