/*
 * Holds the reply to adding a rent demand. The nested status comes in Result, not Code, and beside
 * it sits a Msg.
 */
package com.galveto.maitian.http.net;

/**
 * 新增 / 修改租房需求的返回
 */
public class FX_AddRentNeedResponse extends BaseResponse {

	private DataInfo data;

	public DataInfo getData() {
		return data;
	}

	public void setData(DataInfo data) {
		this.data = data;
	}

	public class DataInfo {
		/**
		 * Result is a String, so it is compared with "1" as text.
		 */
		private String Result;// 1 成功
		private String Msg;

		public String getResult() {
			return Result;
		}

		public void setResult(String result) {
			Result = result;
		}

		public String getMsg() {
			return Msg;
		}

		public void setMsg(String msg) {
			Msg = msg;
		}
	}
}
