/*
 * Pool contract for getting sized ByteBuffers, returning them, reporting total size and clearing.
 */
package com.bratevik.base;

import java.nio.ByteBuffer;

public interface IByteBufferPool {
    public ByteBuffer newBuffer(int byteCount);

    public void freeBuffer(ByteBuffer buffer);

    public int totalSize();

    public void clear();
}
