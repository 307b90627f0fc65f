/*
 * Contract for packets that convert to and from bytes, as arrays or through a ByteBuffer.
 */
package com.bratevik.base;

import java.nio.ByteBuffer;

public interface IProtoPacket {

	public byte[] marshall();
	
	public void marshall(ByteBuffer buffer);
	
	public void unmarshall(byte[] data);
	
	public void unmarshall(ByteBuffer buffer);
	
}
