/*
 * Its single constructor fills all four fields: stageId, userId, mphone and source.
 */
package com.galveto.maitian.http.net.newhouse;

import com.galveto.maitian.http.net.BaseRequest;

public class NHStageDetailRequest extends BaseRequest {

	public String stageId;
	public String userId;
	public String mphone;
	public String source;

	public NHStageDetailRequest(String stageId, String userId, String mphone,
			String source) {
		// Runs BaseRequest's no-argument constructor before these fields are assigned.
		super();
		this.stageId = stageId;
		this.userId = userId;
		this.mphone = mphone;
		this.source = source;
	}

	

}
