/*
 * Handles one mic event type from its raw bytes and the dispatching helper.
 */
package com.bratevik.sess;

public interface ISessMicEventHandler {
	public void onMicEvent(byte[] data, SessMicEventHelper helper);
}
