/*
 * Mutable holder of an integer state and an optional message. HomeFragmentN posts one built with
 * state 2 on the default EventBus right after clearing the stored user info.
 */
package com.galveto.maitian.event;

public class LookHouseEvent {
	private int mBlackState;
	private String mMsg;

	public LookHouseEvent() {}

	public LookHouseEvent(int mBlackState) {
		this.mBlackState = mBlackState;
	}

	public String getMsg() {
		return mMsg;
	}

	public void setmMsg(String mMsg) {
		this.mMsg = mMsg;
	}

	public int getmBlackState() {
		return mBlackState;
	}

	public void setmBlackState(int mBlackState) {
		this.mBlackState = mBlackState;
	}

}
