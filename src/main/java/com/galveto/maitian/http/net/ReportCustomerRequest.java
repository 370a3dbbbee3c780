/*
 * Request body for reporting a customer to a new-home project; no constructor takes values, so
 * each field is filled through its setter and anything left unset stays null, or 0 for the ints.
 */
package com.galveto.maitian.http.net;

/**
 * 新房报备客户
 */
public class ReportCustomerRequest extends BaseRequest {
	private String customerName;
	private int customerSex;
	private String customerPhone;
	private String intentionStageId;
	/**
	 * In units of ten thousand, so a total of 3,500,000 is set as 350.
	 */
	private int intentionTotalPrice;// 意向总价（万元）
	/**
	 * Milliseconds carried as text, e.g. String.valueOf(date.getTime()).
	 */
	private String visitTime;// 到访日期（毫秒）
	private int timeSection;// 到访时段
	/**
	 * For layouts 12 and 15 the value is "12,15".
	 */
	private String intentionLayoutIds;// 意向户型，逗号分隔
	private String userId;
	private String cityCode;

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCustomerSex(int customerSex) {
		this.customerSex = customerSex;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public void setIntentionStageId(String intentionStageId) {
		this.intentionStageId = intentionStageId;
	}

	public void setIntentionTotalPrice(int intentionTotalPrice) {
		this.intentionTotalPrice = intentionTotalPrice;
	}

	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}

	public void setTimeSection(int timeSection) {
		this.timeSection = timeSection;
	}

	public void setIntentionLayoutIds(String intentionLayoutIds) {
		this.intentionLayoutIds = intentionLayoutIds;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
