/*
 * Reply to the SMS-code request; the outcome sits in the nested DataInfo, which stays null until
 * the response sets it.
 */
package com.galveto.maitian.http.net;

/**
 * 图片验证码校验通过后发送短信验证码的返回
 */
public class FX_GRZXGetVCodeResponse extends FX_GRZXBaseResponse {

	private DataInfo Data;

	public DataInfo getData() {
		return Data;
	}

	public void setData(DataInfo data) {
		Data = data;
	}

	public class DataInfo {
		/**
		 * code is text, so a check for the sent state compares strings, not numbers.
		 */
		private String code;// 1 已发送
		private String msg;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}
	}
}
