/*
 * Holds the fields common to every reply: a success flag, a message and a count, each with a plain
 * getter and setter.
 */
package com.galveto.maitian.http.net;

/**
 * 接口返回基类：是否成功、提示信息、列表总条数
 */
public class BaseResponse {
	private boolean success;
	private String message;
	private int count;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
