/*
 * Plain value holder pairing an integer finish flag with an optional message. The one-argument
 * constructor leaves the message null, and neither field is validated.
 */
package com.galveto.maitian.event;

public class GuideFinishEvent {
	private int isFinish;
	private String Msg;

	public GuideFinishEvent(int isFinish) {
		this.isFinish = isFinish;
	}

	public GuideFinishEvent(int isFinish, String Msg) {
		this.isFinish = isFinish;
		this.Msg = Msg;
	}

	public int getIsFinish() {
		return isFinish;
	}

	public void setIsFinish(int isFinish) {
		this.isFinish = isFinish;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}
}
