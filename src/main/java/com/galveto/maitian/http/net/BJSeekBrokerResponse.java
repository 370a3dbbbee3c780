/*
 * Models a reply listing brokers, each a DataBean holding name, photo, phone, seniority, follower
 * count, introduction, level and messaging identifiers. Some fields are public and read directly,
 * others private behind accessors; all are null or 0 until filled.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class BJSeekBrokerResponse extends BaseResponse {

	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * An inner, non-static class, so an instance needs an enclosing BJSeekBrokerResponse.
	 */
	public class DataBean {


		/**
		 * PositionName, LicensePicPath and BrokerIDCardPic are public with no accessors, so
		 * callers read and write them directly.
		 */
		public String PositionName;
		private int BrokersLevel;

		public String LicensePicPath;
		public String BrokerIDCardPic;

		public int getBrokersLevel() {
			return BrokersLevel;
		}

		public void setBrokersLevel(int brokersLevel) {
			BrokersLevel = brokersLevel;
		}

		/**
		 * Field declarations are interleaved with methods here; their order has no effect on
		 * behavior.
		 */
		private String NimId;

		public String getNimId() {
			return NimId;
		}

		public void setNimId(String nimId) {
			NimId = nimId;
		}

		private String BrokerID;

		private String BrokerName;

		private String BrokerPic;

		private String BrokerPhone;

		/**
		 * BrokerSeniority is a double and BrokerFollowCount an int, so unset values read 0.
		 */
		private double BrokerSeniority;

		private int BrokerFollowCount;

		private String EmobuserName;

		private String BrokerIntro;

		public String getBrokerID() {
			return BrokerID;
		}

		/**
		 * The parameter shadows the field, so this. is needed for the assignment to reach the
		 * field.
		 */
		public void setBrokerID(String BrokerID) {
			this.BrokerID = BrokerID;
		}

		public String getBrokerName() {
			return BrokerName;
		}

		public void setBrokerName(String BrokerName) {
			this.BrokerName = BrokerName;
		}

		public String getBrokerPic() {
			return BrokerPic;
		}

		public void setBrokerPic(String BrokerPic) {
			this.BrokerPic = BrokerPic;
		}

		public String getBrokerPhone() {
			return BrokerPhone;
		}

		public void setBrokerPhone(String BrokerPhone) {
			this.BrokerPhone = BrokerPhone;
		}

		public double getBrokerSeniority() {
			return BrokerSeniority;
		}

		public void setBrokerSeniority(double BrokerSeniority) {
			this.BrokerSeniority = BrokerSeniority;
		}

		public int getBrokerFollowCount() {
			return BrokerFollowCount;
		}

		public void setBrokerFollowCount(int BrokerFollowCount) {
			this.BrokerFollowCount = BrokerFollowCount;
		}

		public String getEmobuserName() {
			return EmobuserName;
		}

		public void setEmobuserName(String EmobuserName) {
			this.EmobuserName = EmobuserName;
		}

		public String getBrokerIntro() {
			return BrokerIntro;
		}

		public void setBrokerIntro(String brokerIntro) {
			BrokerIntro = brokerIntro;
		}
	}
}
