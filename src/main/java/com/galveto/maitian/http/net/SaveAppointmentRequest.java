/*
 * Request to move a user's appointment from one visit group to another for a stage and city.
 */
package com.galveto.maitian.http.net;

public class  SaveAppointmentRequest  extends BaseRequest {
	public String oldEmptyVisitId;//	旧看房团id
	public String newEmptyVisitId;//	新看房团id
	public String userId;//	c端用户id
	public String stageId;//	楼盘id
	public String cityCode;//	城市code

	public SaveAppointmentRequest() {
	}

	/**
	 * Five String arguments: old ID, new ID, user, stage, city; swaps still compile.
	 */
	public SaveAppointmentRequest(String oldEmptyVisitId, String newEmptyVisitId, String userId, String stageId, String cityCode) {
		this.oldEmptyVisitId = oldEmptyVisitId;
		this.newEmptyVisitId = newEmptyVisitId;
		this.userId = userId;
		this.stageId = stageId;
		this.cityCode = cityCode;
	}

}
