/*
 * Holds a broker login reply. Beyond the base fields, the reply carries a nested data object with
 * its own numeric code and msg, plus a brokerInfo block with the broker's profile and messaging
 * credentials.
 */
package com.galveto.maitian.http.net;

/**
 * 经纪人登录
 */
public class BrokerLoginResponse extends BaseResponse {

	private DataInfo data;

	public DataInfo getData() {
		return data;
	}

	public void setData(DataInfo data) {
		this.data = data;
	}

	public class DataInfo {
		/**
		 * This code sits apart from the inherited success flag, so each has to be checked on its
		 * own.
		 */
		private int code;// 1 成功
		private String msg;
		private BrokerInfo brokerInfo;

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public BrokerInfo getBrokerInfo() {
			return brokerInfo;
		}

		public void setBrokerInfo(BrokerInfo brokerInfo) {
			this.brokerInfo = brokerInfo;
		}
	}

	/**
	 * This is a non-static inner class like DataInfo. Its fields have getters but no setters, so
	 * within this class they are only read.
	 */
	public class BrokerInfo {
		private String BrokerID;
		private String BrokerName;
		private String Phone;
		private String Photo;
		private String BrokerLevel;
		private String EmobUserName;
		private String EMobPassword;
		private String NimId;
		private String NimToken;
		private String NoticeStatus;

		public String getBrokerID() {
			return BrokerID;
		}

		public String getBrokerName() {
			return BrokerName;
		}

		public String getPhone() {
			return Phone;
		}

		public String getPhoto() {
			return Photo;
		}

		public String getBrokerLevel() {
			return BrokerLevel;
		}

		public String getEmobUserName() {
			return EmobUserName;
		}

		public String getEMobPassword() {
			return EMobPassword;
		}

		public String getNimId() {
			return NimId;
		}

		public String getNimToken() {
			return NimToken;
		}

		public String getNoticeStatus() {
			return NoticeStatus;
		}
	}
}
