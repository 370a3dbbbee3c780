/*
 * Holds the reply to an entrust submission. The nested data object has an int Code and a Msg that
 * are separate from the inherited success flag.
 */
package com.galveto.maitian.http.net;

/**
 * 提交委托（卖房 / 租房 / 买房）的返回
 */
public class FXB_SellEntrustResponse extends BaseResponse {

	private DataInfo data;

	public DataInfo getData() {
		return data;
	}

	public void setData(DataInfo data) {
		this.data = data;
	}

	public class DataInfo {
		/**
		 * This Code is an int, unlike the String Code in the buy-house reply.
		 */
		private int Code;// 1 成功
		private String Msg;

		public int getCode() {
			return Code;
		}

		public void setCode(int code) {
			Code = code;
		}

		public String getMsg() {
			return Msg;
		}

		public void setMsg(String msg) {
			Msg = msg;
		}
	}
}
