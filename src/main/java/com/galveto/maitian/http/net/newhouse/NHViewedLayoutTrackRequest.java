/*
 * A paged request keyed by customer; pageNo and pageSize are strings and stay null until set.
 */
package com.galveto.maitian.http.net.newhouse;

import com.galveto.maitian.http.net.BaseRequest;

public class NHViewedLayoutTrackRequest extends BaseRequest {

	public String customerId;// 客户id
	public String pageNo;
	public String pageSize;
}
