/*
 * Follow-state response; being an int, data reads 0 when never set.
 */
package com.galveto.maitian.http.net;

/**
 * 是否已关注：0 未关注 1 已关注
 */
public class IsAttentionResponse extends BaseResponse {

	private int data;

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}
}
