package com.bratevik.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Little-endian field writer and reader shared by every packet. Fields are pushed into a growing
 * buffer and popped from a wrapped or shared one. Bytes and strings carry a uint16 length, Bytes32
 * an int32 length, arrays, maps and collections an int32 count.
 */
public class Marshallable {

    /**
     * The write buffer while pushing, the read buffer after unmarshall; null until the first push.
     */
    protected ByteBuffer mBuffer;

    /**
     * Returns what was pushed and empties the write buffer, so a packet marshalled again gives the
     * same bytes.
     */
    public byte[] marshall() {
        if (mBuffer == null) {
            return new byte[0];
        }
        // After pushes, position is the byte count; flip sets the limit there so get copies
        // exactly those bytes.
        byte[] out = new byte[mBuffer.position()];
        mBuffer.flip();
        mBuffer.get(out);
        // The next push starts a new buffer, so earlier fields are not written twice.
        mBuffer = null;
        return out;
    }

    public void marshall(ByteBuffer buffer) {
        buffer.put(marshall());
    }

    /**
     * Sets the buffer directly rather than through unmarshall(ByteBuffer), which subclasses
     * override to read their fields.
     */
    public void unmarshall(byte[] buf) {
        mBuffer = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Goes on reading from a buffer shared with other packets, from its current position.
     */
    public void unmarshall(ByteBuffer buf) {
        mBuffer = buf;
        mBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    private ByteBuffer room(int size) {
        if (mBuffer == null) {
            // At least 64 bytes, so a run of small pushes shares one allocation.
            mBuffer = ByteBuffer.allocate(Math.max(64, size)).order(ByteOrder.LITTLE_ENDIAN);
        } else if (mBuffer.remaining() < size) {
            // Doubles, but never to less than this push needs: capacity 64, position 60 and a
            // 100-byte push give 160.
            ByteBuffer grown = ByteBuffer.allocate(Math.max(mBuffer.capacity() * 2, mBuffer.position() + size))
                    .order(ByteOrder.LITTLE_ENDIAN);
            // flip limits the copy to the bytes written so far; the grown buffer's position ends
            // just after them.
            mBuffer.flip();
            grown.put(mBuffer);
            mBuffer = grown;
        }
        return mBuffer;
    }

    public void pushBool(boolean val) {
        room(1).put((byte) (val ? 1 : 0));
    }

    public boolean popBool() {
        // Any nonzero byte reads as true.
        return mBuffer.get() != 0;
    }

    public void pushByte(byte val) {
        room(1).put(val);
    }

    public byte popByte() {
        return mBuffer.get();
    }

    public void pushShort(short val) {
        room(2).putShort(val);
    }

    public short popShort() {
        return mBuffer.getShort();
    }

    public void pushInt(int val) {
        room(4).putInt(val);
    }

    /**
     * Writes the low 32 bits, the wire size of sids and other unsigned ids.
     */
    public void pushInt(long val) {
        // The high 32 bits are dropped: 0x100000002L is written as 2.
        pushInt((int) val);
    }

    public int popInt() {
        return mBuffer.getInt();
    }

    /**
     * Reads an int as unsigned.
     */
    public long popInt2Long() {
        // A stored -1 reads back as 4294967295.
        return popInt() & 0xFFFFFFFFL;
    }

    public void pushInt64(long val) {
        room(8).putLong(val);
    }

    public long popInt64() {
        return mBuffer.getLong();
    }

    public void pushBytes(byte[] val) {
        int len = val == null ? 0 : val.length;
        // null and empty both write a length of 0 and read back as an empty array, never null.
        pushShort((short) len);
        if (len > 0) {
            room(len).put(val);
        }
    }

    public byte[] popBytes() {
        // The mask reads the length as unsigned, 0 to 65535: a stored short of -1 means 65535.
        return popRaw(popShort() & 0xFFFF);
    }

    public void pushBytes32(byte[] val) {
        int len = val == null ? 0 : val.length;
        pushInt(len);
        if (len > 0) {
            room(len).put(val);
        }
    }

    public byte[] popBytes32() {
        return popRaw(popInt());
    }

    private byte[] popRaw(int len) {
        byte[] out = new byte[len];
        // Fewer than len bytes left throws BufferUnderflowException and leaves the position where
        // it was.
        mBuffer.get(out);
        return out;
    }

    public void pushString16(String val) {
        // A null string reads back as "".
        pushBytes(val == null ? null : val.getBytes(StandardCharsets.UTF_8));
    }

    public String popString16() {
        return popString16UTF8();
    }

    public String popString16UTF8() {
        return new String(popBytes(), StandardCharsets.UTF_8);
    }

    public void pushIntArray(int[] vals) {
        int len = vals == null ? 0 : vals.length;
        pushInt(len);
        for (int i = 0; i < len; i++) {
            pushInt(vals[i]);
        }
    }

    /**
     * Each long goes out as a 32-bit int, so popIntArray reads it back, not popInt64Array.
     */
    public void pushIntArray(long[] vals) {
        int len = vals == null ? 0 : vals.length;
        pushInt(len);
        for (int i = 0; i < len; i++) {
            pushInt(vals[i]);
        }
    }

    public int[] popIntArray() {
        int[] out = new int[popInt()];
        for (int i = 0; i < out.length; i++) {
            out[i] = popInt();
        }
        return out;
    }

    public void pushInt64Array(long[] vals) {
        int len = vals == null ? 0 : vals.length;
        pushInt(len);
        for (int i = 0; i < len; i++) {
            pushInt64(vals[i]);
        }
    }

    public long[] popInt64Array() {
        long[] out = new long[popInt()];
        for (int i = 0; i < out.length; i++) {
            out[i] = popInt64();
        }
        return out;
    }

    public void pushShortArray(short[] vals) {
        int len = vals == null ? 0 : vals.length;
        pushInt(len);
        for (int i = 0; i < len; i++) {
            pushShort(vals[i]);
        }
    }

    public short[] popShortArray() {
        short[] out = new short[popInt()];
        for (int i = 0; i < out.length; i++) {
            out[i] = popShort();
        }
        return out;
    }

    /**
     * A count, then key and value pairs, each a UTF-8 String16.
     */
    public <K, V> Map<K, V> popMap(Class<K> keyClass, Class<V> valueClass) {
        int size = popInt();
        // A repeated key keeps the later value.
        Map<K, V> out = new HashMap<K, V>();
        for (int i = 0; i < size; i++) {
            // Only works for String keys and values; any other class makes cast throw
            // ClassCastException.
            K key = keyClass.cast(popString16UTF8());
            out.put(key, valueClass.cast(popString16UTF8()));
        }
        return out;
    }

    /**
     * A count, then each element made with its no-argument constructor and read by its own
     * unmarshall(ByteBuffer) from this buffer.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends Collection, E extends Marshallable> T popCollection(Class<T> collectionClass, Class<E> elementClass) {
        try {
            int size = popInt();
            // Both classes need an accessible no-argument constructor, else the
            // IllegalArgumentException below.
            T out = collectionClass.newInstance();
            for (int i = 0; i < size; i++) {
                E elem = elementClass.newInstance();
                // Elements share this buffer, so each starts where the previous one stopped
                // reading and leaves the position after its own fields.
                elem.unmarshall(mBuffer);
                out.add(elem);
            }
            return out;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + collectionClass + " or " + elementClass, e);
        }
    }
}
