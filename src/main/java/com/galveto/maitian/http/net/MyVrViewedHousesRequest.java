/*
 * Paged request for a member's viewed VR houses; the empty constructor leaves memberId null and
 * both page numbers 0.
 */
package com.galveto.maitian.http.net;

public class MyVrViewedHousesRequest extends FX_GRZXBaseRequest {
	public String memberId ;
	public int  pageSize;
	public int pageIndex;

	public MyVrViewedHousesRequest() {
	}

	public MyVrViewedHousesRequest(String memberId, int pageSize, int pageIndex) {
		this.memberId = memberId;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
	}
}
