/*
 * Response body for submitting an entrustment: BaseResponse plus a nested DataInfo that holds a
 * Result code, where 1 means success, and a Msg text.
 */
package com.galveto.maitian.activity;

import com.galveto.maitian.http.net.BaseResponse;

/**
 * 提交出租委托的返回
 */
public class FX_SellEntrustResponse extends BaseResponse {

	private DataInfo data;

	public DataInfo getData() {
		return data;
	}

	public void setData(DataInfo data) {
		this.data = data;
	}

	public class DataInfo {
		private int Result;// 1 成功
		private String Msg;

		public int getResult() {
			return Result;
		}

		public void setResult(int result) {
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
