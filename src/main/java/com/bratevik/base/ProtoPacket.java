package com.bratevik.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A packet on the wire: an int32 header holding the whole packet's length in bytes, header
 * included, then the fields.
 */
public class ProtoPacket extends Marshallable implements IProtoPacket {
    public static final int HEADER_SIZE = 4;

    @Override
    public byte[] marshall() {
        byte[] body = super.marshall();
        ByteBuffer out = ByteBuffer.allocate(HEADER_SIZE + body.length).order(ByteOrder.LITTLE_ENDIAN);
        // The length counts the header: 6 bytes of fields give a header of 10.
        out.putInt(HEADER_SIZE + body.length);
        out.put(body);
        return out.array();
    }

    @Override
    public void unmarshall(byte[] buf) {
        super.unmarshall(buf);
        // Reads past the header so a subclass's pops start at its first field. Only this byte[]
        // path skips it; unmarshall(ByteBuffer) reads on from the current position.
        parseHeader();
    }

    /**
     * Reads the length header.
     */
    public int parseHeader() {
        return popInt();
    }
}
