/*
 * Eagerly created singleton sharing one integer business id; the id is 0 until setRtmBusinessId is
 * called.
 */
package com.bratevik.base;

public class SignalOSData {
	private static SignalOSData _instance = new SignalOSData();
	public static SignalOSData getInstance(){
		return _instance;
	}

	private int mRtmBusinessId = 0;
	public int getRtmBusinessId() {
		return mRtmBusinessId;
	}

	public void setRtmBusinessId(int rtmBusinessId) {
		this.mRtmBusinessId = rtmBusinessId;
	}

}
