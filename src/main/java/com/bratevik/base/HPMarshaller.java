package com.bratevik.base;

import java.nio.ByteBuffer;

/**
 * Marshals fields into and out of a caller's IMshBuffer instead of a packet of its own.
 * Subclasses push their fields and then call pushMarshallable, or call popMarshallable and then
 * pop theirs.
 */
public class HPMarshaller extends Marshallable {

    /**
     * Writes this object's pushed fields at the caller's buffer position, growing it first when
     * they don't fit.
     */
    public void pushMarshallable(IMshBuffer buffer) {
        byte[] data = marshall();
        ByteBuffer out = buffer.getByteBuffer();
        if (out.remaining() < data.length) {
            // Asks for room up to the write position plus these bytes, then fetches the buffer
            // again rather than keeping the old reference.
            buffer.increase_capacity(out.position() + data.length);
            out = buffer.getByteBuffer();
        }
        out.put(data);
    }

    public void popMarshallable(IMshBuffer buffer) {
        unmarshall(buffer.getByteBuffer());
    }
}
