/*
 * Contract wrapping a ByteBuffer that can grow, wrap a byte array, and be freed.
 */
package com.bratevik.base;

import java.nio.ByteBuffer;

public interface IMshBuffer {

	ByteBuffer getByteBuffer();
	
	void freeBuffer();
	
	int increase_capacity(int capacity);
	
	void wrap(byte[] data);
}
