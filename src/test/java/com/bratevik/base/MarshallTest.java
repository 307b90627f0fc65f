/*
 * Checks the little-endian wire format shared by requests, events and queries. A join request is
 * compared byte for byte with a buffer built by hand. A history reply is encoded with ProtoPacket
 * and decoded back, and a query reply shorter than its fields is shown to change nothing. A login
 * record is written through a caller-supplied IMshBuffer that starts too small to hold it.
 */
package com.bratevik.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessQuery;
import com.bratevik.outlet.SessRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MarshallTest {

    @Test
    public void requestsAreLaidOutAsTheirMarshallSays() {
        SessRequest.SessJoinReq join = new SessRequest.SessJoinReq(100, 200, 300, 2);
        join.setProps(1000, "a".getBytes());
        join.setProps(0, "bc".getBytes());
        join.mBussiId = 9;
        join.setCtx("c");
        join.setmOpentracingContext("中");
        byte[] trace = "中".getBytes(StandardCharsets.UTF_8);

        // Expected size: 4 for the length, 16 for three constructor values and the prop count, 8
        // and 7 for the two props, 8 for business id and first argument, 3 for ctx, and 2 plus 3
        // UTF-8 bytes for the trace, 51 in all.
        ByteBuffer want = ByteBuffer.allocate(4 + 4 * 4 + 4 + 2 + 2 + 4 + 2 + 1 + 4 + 4 + 2 + 1 + 2 + trace.length)
                .order(ByteOrder.LITTLE_ENDIAN);
        // The leading int is the total size, so the length counts itself. The first constructor
        // argument is not written here; it follows the business id further down.
        want.putInt(want.capacity()).putInt(200).putInt(300).putInt(2).putInt(2);
        // Props come out in ascending key order, 0 before 1000, though they were set in the
        // reverse order. Each prop is written as key, 16-bit length, then bytes.
        want.putInt(0).putShort((short) 2).put("bc".getBytes());
        want.putInt(1000).putShort((short) 1).put("a".getBytes());
        want.putInt(9).putInt(100);
        want.putShort((short) 1).put("c".getBytes());
        want.putShort((short) trace.length).put(trace);
        assertArrayEquals(want.array(), join.marshall());
        // A second call must give the same bytes, so marshall must not append to or use up
        // anything left by the first call.
        assertArrayEquals(want.array(), join.marshall());
    }

    /**
     * Pushes one history text entry. The text is UTF-16LE while the other byte fields use
     * default-charset bytes, and the null bytes field must still encode as an empty value. The ext
     * map is a count of 1 followed by one key and value.
     */
    private static void pushText(Marshallable p, String text) {
        p.pushInt(100);
        p.pushInt64(-5);
        p.pushBytes("nick".getBytes());
        p.pushBytes(text.getBytes(StandardCharsets.UTF_16LE));
        p.pushBytes("uuid".getBytes());
        p.pushInt64(1234);
        p.pushBytes(null);
        p.pushInt(1);
        p.pushInt(SessEvent.ETSessOnText.EXT_ROLE_TYPE);
        p.pushBytes("r".getBytes());
        p.pushInt(0);
    }

    @Test
    public void eventsDecodeCollectionsAndStrings() {
        ProtoPacket p = new ProtoPacket();
        // Header of a session event: the context, then an empty trace string.
        p.pushString16("ctx");
        p.pushString16("");
        // 0xFFFFFFF0 is negative as an int; getTopSid must return it as the unsigned long
        // 4294967280.
        p.pushInt(0xFFFFFFF0);
        p.pushInt(7);
        p.pushInt(100);
        p.pushInt(101);
        // Count of history entries that follow.
        p.pushInt(2);
        pushText(p, "one");
        pushText(p, "二");
        // -1 comes back as resCode 0xFFFFFFFF, read unsigned.
        p.pushInt(-1);
        p.pushString16("历史消息失败");
        p.pushBool(true);

        SessEvent.ETSessHistoryTextChatRes res = new SessEvent.ETSessHistoryTextChatRes();
        res.unmarshall(p.marshall());
        assertEquals(0xFFFFFFF0L, res.getTopSid());
        assertEquals(2, res.historyTexts.size());
        assertEquals("one", res.historyTexts.get(0).text);
        assertEquals("二", res.historyTexts.get(1).text);
        assertEquals(-5, res.historyTexts.get(1).uid);
        assertEquals("", res.historyTexts.get(1).bdMCastId);
        assertArrayEquals("r".getBytes(), res.historyTexts.get(0).extInfo.get(SessEvent.ETSessOnText.EXT_ROLE_TYPE));
        assertEquals(0xFFFFFFFFL, res.resCode);
        assertEquals("历史消息失败", res.resMsg);
        assertTrue(res.hasMore);
    }

    @Test
    public void shortQueryRepliesAreIgnored() {
        SessQuery.SessMicInfo info = new SessQuery.SessMicInfo();
        // Nine zero bytes are too few for this reply, so unmarshall leaves uids empty and does not
        // throw.
        info.unmarshall(new byte[9]);
        assertTrue(info.uids.isEmpty());

        ProtoPacket reply = new ProtoPacket();
        reply.pushInt64Array(new long[]{5, 6});
        reply.pushInt(30);
        // The same object then decodes a full reply, which shows the ignored short input left it
        // usable.
        info.unmarshall(reply.marshall());
        assertEquals(2, info.uids.size());
        assertEquals(30, info.time);
    }

    /**
     * Starts at 4 bytes, so pushMarshallable has to grow it. increase_capacity flips the old
     * buffer and copies the written bytes into a new little-endian one, leaving the position at
     * the end of the data.
     */
    private static class Buffer implements IMshBuffer {
        ByteBuffer buf = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);

        public ByteBuffer getByteBuffer() {
            return buf;
        }

        public void freeBuffer() {
        }

        public int increase_capacity(int capacity) {
            ByteBuffer grown = ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
            buf.flip();
            buf = grown.put(buf);
            return capacity;
        }

        public void wrap(byte[] data) {
            buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        }
    }

    @Test
    public void marshallersWriteIntoAndReadFromTheCallersBuffer() {
        com.bratevik.outlet.LoginEvent.ProtoLoginData out = new com.bratevik.outlet.LoginEvent.ProtoLoginData();
        out.yyInternalUid = 1;
        out.yyInternalId = 2;
        out.passport = "p".getBytes();
        Buffer buffer = new Buffer();
        out.pushMarshallable(buffer);

        // Only the bytes written up to the position are handed to the reader, as a newly wrapped
        // buffer.
        buffer.wrap(java.util.Arrays.copyOf(buffer.buf.array(), buffer.buf.position()));
        com.bratevik.outlet.LoginEvent.ProtoLoginData in = new com.bratevik.outlet.LoginEvent.ProtoLoginData();
        in.popMarshallable(buffer);
        assertEquals(2, in.yyInternalId);
        assertArrayEquals("p".getBytes(), in.passport);
        // credit was never set on the written object, yet it decodes to an empty array, not null.
        assertEquals(0, in.credit.length);
    }
}
