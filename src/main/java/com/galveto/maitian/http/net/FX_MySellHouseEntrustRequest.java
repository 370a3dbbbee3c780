/*
 * Paged request for the member's own sale entrustments, with the same four String fields and
 * constructor order as FX_GRZXXiaoQuRequest.
 */
package com.galveto.maitian.http.net;

/**
 * 个人中心：我的委托（分页）
 */
public class FX_MySellHouseEntrustRequest extends FX_GRZXBaseRequest {
	private String ID;
	private String PageIndex;
	private String PageSize;
	private String Sorting;

	/**
	 * Order is ID, page index, page size, sorting; all four are Strings, so mixing up index and
	 * size still compiles.
	 */
	public FX_MySellHouseEntrustRequest(String iD, String pageIndex, String pageSize, String sorting) {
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
