/*
 * Response listing complaints on a rental listing; each nested Data entry holds the complaint text
 * and its time, and the list is null until set.
 */
package com.galveto.maitian.http.net;

import java.util.List;

/**
 * 租房房源的投诉记录
 */
public class RentBjComplaintListResponse extends BaseResponse {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public class Data {
		private String ComplaintContent;
		/**
		 * Kept as the raw String the response supplied.
		 */
		private String ComplainTime;

		public String getComplaintContent() {
			return ComplaintContent;
		}

		public void setComplaintContent(String complaintContent) {
			ComplaintContent = complaintContent;
		}

		public String getComplainTime() {
			return ComplainTime;
		}

		public void setComplainTime(String complainTime) {
			ComplainTime = complainTime;
		}
	}
}
