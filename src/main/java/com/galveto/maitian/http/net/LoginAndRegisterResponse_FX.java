/*
 * Carries the reply to a login or registration request. It extends BaseResponse_FX with one Data
 * field, whose DataInfo type holds the user's account and profile values as plain Strings with
 * getters and setters. No value is parsed, checked or converted, so dates, status and sex are kept
 * exactly as text.
 */
package com.galveto.maitian.http.net;

public class LoginAndRegisterResponse_FX extends BaseResponse_FX {

		/**
		 * Stays null until setData stores a value, so getData can return null.
		 */
		private DataInfo Data;

		public DataInfo getData() {
			return Data;
		}

		public void setData(DataInfo data) {
			Data = data;
		}

		/**
		 * A non-static inner class, so code that builds one directly needs an enclosing instance,
		 * as in response.new DataInfo(). Every field starts null.
		 */
		public class DataInfo {
			
			private String EmobUserName; //环信系统返回的用户名称
			private String EmobPassword; //环信系统返回的用户密码
			
			/**
			 * Identifiers are kept as Strings, not numbers, so comparisons must use equals.
			 */
			private String ID;
			private String NiceName;
			private String Password;
			private String EMail;
			private String Mobile;
			private String Sex;
			/**
			 * The three date fields are stored as received, with no format fixed here, so they
			 * must be parsed before being ordered or compared.
			 */
			private String RegisterDate;
			private String LastLoginDate;
			private String BeforeLastLoginDate;
			private String HeadImage;
			/**
			 * Status is a String, so any code it carries must be compared with equals rather than
			 * ==.
			 */
			private String Status;
			private String Constellation; // 星座
			private String Era;// 年代
			private String Industry; // 行业
			/**
			 * AppID and ClientID are only stored and returned, and nothing in this class links
			 * them to the other fields.
			 */
			private String AppID;
			private String ClientID;
			
			public String getEmobUserName() {
				return EmobUserName;
			}
			public void setEmobUserName(String emobUserName) {
				EmobUserName = emobUserName;
			}
			public String getEmobPassword() {
				return EmobPassword;
			}
			public void setEmobPassword(String emobPassword) {
				EmobPassword = emobPassword;
			}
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
