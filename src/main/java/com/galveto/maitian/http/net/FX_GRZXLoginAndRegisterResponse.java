/*
 * Holds an account reply: status fields from FX_GRZXBaseResponse plus one DataInfo with identity,
 * contact, profile, date and messaging-account fields. Every field is a String with a plain getter
 * and setter, so dates, status and sex arrive as raw text and any parsing or validation falls to
 * the caller. DataInfo is a non-static inner class. Its fields are interleaved with their
 * accessors, which has no effect on behaviour because none has an initializer.
 */
package com.galveto.maitian.http.net;

public class FX_GRZXLoginAndRegisterResponse extends FX_GRZXBaseResponse {

	private DataInfo Data;

	public DataInfo getData() {
		return Data;
	}

	public void setData(DataInfo data) {
		Data = data;
	}

	/**
	 * Every field starts null and stays null unless its setter runs; nothing here fills defaults.
	 */
	public class DataInfo {
		
		/**
		 * NimId and NimToken are set independently, so nothing here keeps them in step.
		 */
		private String NimId;
		public String getNimId() {
			return NimId;
		}

		public void setNimId(String nimId) {
			NimId = nimId;
		}

		public String getNimToken() {
			return NimToken;
		}

		public void setNimToken(String nimToken) {
			NimToken = nimToken;
		}
		private String NimToken;

		private String Inviter;

		public String getInviter() {
			return Inviter;
		}

		public void setInviter(String inviter) {
			Inviter = inviter;
		}

		private String EmobUserName;
		
		public String getEmobUserName() {
			return EmobUserName;
		}

		public void setEmobUserName(String emobUserName) {
			EmobUserName = emobUserName;
		}
		/**
		 * Like Password below, it is a plain String with a public getter that returns whatever was
		 * set, unchanged.
		 */
		private String EmobPassword;
		public String getEmobPassword() {
			return EmobPassword;
		}

		public void setEmobPassword(String emobPassword) {
			EmobPassword = emobPassword;
		}

		private String ID;
		private String NiceName;
		private String Password;
		private String EMail;
		private String Mobile;
		private String Sex;
		/**
		 * RegisterDate, LastLoginDate and BeforeLastLoginDate are text, so ordering them needs
		 * parsing. Comparing the strings directly orders them correctly only if the format is
		 * fixed-width and most-significant-first.
		 */
		private String RegisterDate;
		private String LastLoginDate;
		private String BeforeLastLoginDate;
		private String HeadImage;
		private String Status;
		private String Constellation;
		private String Era;
		private String Industry;
		/**
		 * AppID and ClientID are received values held in this class, separate from the appid and
		 * deviceId fields that FX_GRZXBaseRequest sends.
		 */
		private String AppID;
		private String ClientID;

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

		public String getNiceName() {
			return NiceName;
		}

		public void setNiceName(String niceName) {
			NiceName = niceName;
		}

		public String getPassword() {
			return Password;
		}

		public void setPassword(String password) {
			Password = password;
		}

		public String getEMail() {
			return EMail;
		}

		public void setEMail(String eMail) {
			EMail = eMail;
		}

		public String getMobile() {
			return Mobile;
		}

		public void setMobile(String mobile) {
			Mobile = mobile;
		}

		public String getSex() {
			return Sex;
		}

		public void setSex(String sex) {
			Sex = sex;
		}

		public String getRegisterDate() {
			return RegisterDate;
		}

		public void setRegisterDate(String registerDate) {
			RegisterDate = registerDate;
		}

		public String getLastLoginDate() {
			return LastLoginDate;
		}

		public void setLastLoginDate(String lastLoginDate) {
			LastLoginDate = lastLoginDate;
		}

		public String getBeforeLastLoginDate() {
			return BeforeLastLoginDate;
		}

		public void setBeforeLastLoginDate(String beforeLastLoginDate) {
			BeforeLastLoginDate = beforeLastLoginDate;
		}

		public String getHeadImage() {
			return HeadImage;
		}

		public void setHeadImage(String headImage) {
			HeadImage = headImage;
		}

		public String getStatus() {
			return Status;
		}

		public void setStatus(String status) {
			Status = status;
		}

		public String getConstellation() {
			return Constellation;
		}

		public void setConstellation(String constellation) {
			Constellation = constellation;
		}

		public String getEra() {
			return Era;
		}

		public void setEra(String era) {
			Era = era;
		}

		public String getIndustry() {
			return Industry;
		}

		public void setIndustry(String industry) {
			Industry = industry;
		}

		public String getAppID() {
			return AppID;
		}

		public void setAppID(String appID) {
			AppID = appID;
		}

		public String getClientID() {
			return ClientID;
		}

		public void setClientID(String clientID) {
			ClientID = clientID;
		}
	}
}
