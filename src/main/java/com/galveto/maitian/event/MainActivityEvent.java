/*
 * Mutable holder for a single integer state. The no-argument constructor leaves it at 0, Java's
 * default for an int field.
 */
package com.galveto.maitian.event;

public class MainActivityEvent {
	private int mBlackState;

	public MainActivityEvent() {
	}

	public MainActivityEvent(int mBlackState) {
		super();
		this.mBlackState = mBlackState;
	}

	public int getmBlackState() {
		return mBlackState;
	}

	public void setmBlackState(int mBlackState) {
		this.mBlackState = mBlackState;
	}

}
