/*
 * Shared response for the user account calls; the outcome is in the nested DataInfo, null until
 * set, with a result code, message, member ID and password.
 */
package com.galveto.maitian.http.net;

/**
 * 登录、注册、验证码、找回密码等用户接口的返回
 */
public class LoginAndRegisterResponse extends BaseResponse {

	private DataInfo data;

	public DataInfo getData() {
		return data;
	}

	public void setData(DataInfo data) {
		this.data = data;
	}

	public class DataInfo {
		/**
		 * Code is a String, so success is tested by comparing text.
		 */
		private String Code;// 1 成功
		private String Msg;
		private String MemberID;
		private String Password;

		public String getCode() {
			return Code;
		}

		public void setCode(String code) {
			Code = code;
		}

		public String getMsg() {
			return Msg;
		}

		public void setMsg(String msg) {
			Msg = msg;
		}

		public String getMemberID() {
			return MemberID;
		}

		public void setMemberID(String memberID) {
			MemberID = memberID;
		}

		public String getPassword() {
			return Password;
		}

		public void setPassword(String password) {
			Password = password;
		}
	}
}
