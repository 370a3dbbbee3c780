/*
 * Customer report request built on BaseRequest: customer name and phone, gender and intended price
 * as ints, and the chosen stage and layout ids.
 */
package com.galveto.maitian.bean.newhouse;

import com.galveto.maitian.http.net.BaseRequest;

import java.io.Serializable;

public class ReportInfoBean extends BaseRequest implements Serializable{

	public String customerName;
	public String customerPhone;
	public int customerGender;
	public int intentionPrice;
	public String intentionStageId;
	public String intentionStageName;
	public String[] intentionLayoutIds;

	public ReportInfoBean(){}

	/**
	 * Pre-fills the stage only; customer fields read as null or 0 and intentionLayoutIds stays
	 * null.
	 */
	public ReportInfoBean(String intentionStageId, String intentionStageName) {
		this.intentionStageId = intentionStageId;
		this.intentionStageName = intentionStageName;
	}

}
