/*
 * Drives the session module through the public ISession API and through raw module-1 events fed to
 * hub().onEvent. Each test checks some of three results: the events a Recorder watcher receives,
 * the requests recorded on the native side (read with nativeRequests), and the rows stored in the
 * proto database's session-info table. The tests cover join and leave and how they change the
 * stored sids and the leave requests sent. They also cover decoding of a list of event types,
 * sub-channel moves, business-id filtering and app subscriptions, each in its own test.
 */
package com.bratevik.sess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.bratevik.SdkTestBase;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoPacket;
import com.bratevik.base.SignalOSData;
import com.bratevik.db.DCHelper;
import com.bratevik.db.IRow;
import com.bratevik.db.ProtoTable;
import com.bratevik.outlet.ISession;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessRequest;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class SessionTest extends SdkTestBase {

    /**
     * Each entry is fed once with the same header and must produce one event whose eventType
     * equals it; 4242 is not listed and must produce none.
     */
    private static final int[] EVENT_TYPES = {3, 10030, 10006, 10011, 10019, 10012, 10013, 10032, 10015, 10017,
            10018, 10040, 10041, 10042, 10043, 10044, 10045, 10046, 10047, 10048, 10049, 10050, 10051, 10052, 10053,
            10054, 10057, 10055, 10056, 10058, 10059, 10060, 10061, 10062, 10063, 10064, 10065, 10066, 41,
            10001, 10014, 39, 10016, 10031};

    /**
     * Common header shared with MicEventTest: two strings written with pushString16, then topSid
     * written twice, so getTopSid reads the same value whichever of the two ints it takes.
     */
    static ProtoPacket sessEvent(long topSid) {
        ProtoPacket p = packet();
        p.pushString16("ctx");
        p.pushString16("trace");
        p.pushInt(topSid);
        p.pushInt(topSid);
        return p;
    }

    /**
     * Collects dwSid from every row of the session-info table, so a test can see which sessions
     * the SDK has stored; each int32 is widened to long so the list compares equal to
     * List.of(100L).
     */
    private static List<Long> sessInfoSids() {
        List<Long> sids = new ArrayList<>();
        for (IRow row : DCHelper.openOrCreateDatabase(ProtoTable.PROTO_DB_ID)
                .getTable(ProtoTable.TABLE_ID.E_TBL_SESSINFO.ordinal()).getAllRows()) {
            sids.add((long) row.getInt32(ProtoTable.SESSINFO.dwSid.ordinal()));
        }
        return sids;
    }

    /**
     * Reads the little-endian int at byte offset 4 of a recorded leave request, where the test
     * expects the sid being left.
     */
    private static long leftSid(byte[] leave) {
        return ByteBuffer.wrap(leave).order(ByteOrder.LITTLE_ENDIAN).getInt(4);
    }

    @Test
    public void joiningAnotherChannelLeavesTheFirstAndRebindsTheSession() {
        ISession sess = initSdk().getSess();
        Recorder watcher = new Recorder();
        sess.watch(watcher);

        SparseArray<byte[]> props = new SparseArray<>();
        props.put(SessRequest.SessJoinReq.JOIN_REQ_APP_KEY, "key".getBytes());
        // A result of 0 means the join was accepted; the join result has already reached the
        // watcher when this call returns, and its ctx echoes the bytes "app".
        assertEquals(0, sess.join(100, 101, props, "app".getBytes()));
        SessEvent.ETSessJoinRes joined = watcher.last(SessEvent.ETSessJoinRes.class);
        assertTrue(joined.mSuccess);
        assertEquals("app", joined.getCtx());
        assertEquals(100, sess.getSid());
        assertEquals(101, sess.getSubSid());
        assertTrue(sess.hasActiveSess());
        assertEquals(List.of(100L), sessInfoSids());

        // Joining another top channel while in 100 must send exactly one leave, for sid 100, and
        // replace the stored row 100 with 200.
        assertEquals(0, sess.join(200, 201, null, 1, null));
        assertEquals(1, nativeRequests(1, SessRequest.SessLeaveReq.rtype).size());
        assertEquals(100, leftSid(nativeRequests(1, SessRequest.SessLeaveReq.rtype).get(0)));
        assertEquals(200, watcher.last(SessEvent.ETSessJoinRes.class).mRootSid);
        assertEquals(201, sess.getSubSid());
        assertEquals(List.of(200L), sessInfoSids());

        sess.leave();
        assertFalse(sess.hasActiveSess());
        assertEquals(List.of(), sessInfoSids());
    }

    @Test
    public void joiningTheSameChannelAgainIsARejoin() {
        ISession sess = initSdk().getSess();
        // Repeating the same sid and sub-sid sends a second join and no leave; changing only the
        // sub-sid, from 101 to 102, does send a leave.
        sess.join(100, 101, null, null);
        sess.join(100, 101, null, null);
        assertEquals(2, nativeRequests(1, SessRequest.SessJoinReq.rtype).size());
        assertEquals(0, nativeRequests(1, SessRequest.SessLeaveReq.rtype).size());
        sess.join(100, 102, null, null);
        assertEquals(1, nativeRequests(1, SessRequest.SessLeaveReq.rtype).size());
    }

    @Test
    public void channelTextComesBackAsOnText() {
        ISession sess = initSdk().getSess();
        Recorder watcher = new Recorder();
        sess.watch(watcher);
        sess.join(100, 101, null, null);
        // The text includes non-ASCII characters, so it must survive encoding in both directions;
        // the echo reaches the watcher before sendRequest returns.
        assertEquals(0, sess.sendRequest(new SessRequest.TextChatReq(100, "hello, 频道")));

        SessEvent.ETSessOnText text = watcher.last(SessEvent.ETSessOnText.class);
        assertEquals("hello, 频道", text.text);
        assertEquals(100, text.sid);
        assertEquals(0, text.uid);
        assertFalse(text.uuid.isEmpty());
    }

    @Test
    public void everySessionEventTypeIsDecodedAndDelivered() {
        SessionImpl sess = (SessionImpl) hub().getSess();
        Recorder watcher = new Recorder();
        sess.watch(watcher);
        for (int type : EVENT_TYPES) {
            hub().onEvent(1, type, padded(sessEvent(300)));
            ProtoEvent evt = watcher.events.get(watcher.events.size() - 1);
            assertEquals("event type " + type, type, evt.eventType());
            assertEquals(300, ((SessEvent.ETSessBase) evt).getTopSid());
        }
        // The unlisted type 4242 must be dropped, leaving exactly one event per listed type.
        hub().onEvent(1, 4242, padded(sessEvent(300)));
        assertEquals(EVENT_TYPES.length, watcher.events.size());
    }

    /**
     * Builds a folder-change event: the header, a 64-bit 1, the target sub-sid and a result code;
     * the test treats 200 as success and 404 as failure.
     */
    private static byte[] changeFolder(long subSid, int res) {
        ProtoPacket p = sessEvent(100);
        p.pushInt64(1);
        p.pushInt(subSid);
        p.pushInt(res);
        return p.marshall();
    }

    @Test
    public void moveEventsChangeTheSubChannelOnlyOnSuccess() {
        SessionImpl sess = (SessionImpl) hub().getSess();
        // With result 404 the sub-sid stays at 0; only the result 200 moves it to 555.
        hub().onEvent(1, SessEvent.evtType.MSG_CHANNEL_CHANGEFOLDER, changeFolder(555, 404));
        assertEquals(0, sess.getSubSid());
        hub().onEvent(1, SessEvent.evtType.MSG_CHANNEL_CHANGEFOLDER, changeFolder(555, 200));
        assertEquals(555, sess.getSubSid());
    }

    @Test
    public void aBusinessIdLetsOnlyListedSessionRequestsThrough() {
        ISession sess = initSdk().getSess();
        // While joined with business id 7, TextChatReq is refused with -2 and SessOnlineReq
        // passes; after leave, the text request returns 0 again.
        assertEquals(0, sess.join(100, 101, null, 0, 7, null));
        assertEquals(-2, sess.sendRequest(new SessRequest.TextChatReq(100, "hi")));
        assertEquals(0, sess.sendRequest(new SessRequest.SessOnlineReq(100, 100)));
        sess.leave();
        assertEquals(0, sess.sendRequest(new SessRequest.TextChatReq(100, "hi")));
    }

    /**
     * Marshals the exact bytes expected for a subscribe or cancel command, so recorded native
     * requests can be compared byte for byte.
     */
    private static byte[] subscribe(int cmd, int[] ids) {
        SessRequest.SessAppSubcribeReq req = new SessRequest.SessAppSubcribeReq();
        req.setSid(100);
        req.mCmd = cmd;
        req.mAppIds = ids;
        return req.marshall();
    }

    @Test
    public void appSubscriptionsReachTheNativeSideAndDriveVideoProxyRequests() {
        SessionImpl sess = (SessionImpl) initSdk().getSess();
        sess.join(100, 101, null, null);
        // After subscribing 5 and 6 and cancelling 5, the video proxy request carries app id 6;
        // after cancelling all, it carries 0.
        sess.subscribeApp(new int[]{5, 6});
        sess.cancelSubApps(new int[]{5}, false);
        sess.getVideoProxyInfo(100, 101);
        sess.cancelSubApps(new int[]{}, true);
        sess.getVideoProxyInfo(100, 101);

        List<byte[]> subs = nativeRequests(1, SessRequest.SessAppSubcribeReq.rtype);
        assertArrayEquals(subscribe(SessRequest.SessAppSubcribeReq.CMD_APPSUB_BYAPPID, new int[]{5, 6}), subs.get(0));
        assertArrayEquals(subscribe(SessRequest.SessAppSubcribeReq.CMD_APPCANCL_BYAPPID, new int[]{5}), subs.get(1));
        // Passing true to cancelSubApps sends CMD_APPCANCL_ALL with the empty id list.
        assertArrayEquals(subscribe(SessRequest.SessAppSubcribeReq.CMD_APPCANCL_ALL, new int[]{}), subs.get(2));
        List<byte[]> video = nativeRequests(1, SessRequest.SessGetVideoInfoReq.rtype);
        assertEquals(2, video.size());
        assertArrayEquals(new SessRequest.SessGetVideoInfoReq(100, 101, 6, 2).marshall(), video.get(0));
        assertArrayEquals(new SessRequest.SessGetVideoInfoReq(100, 101, 0, 2).marshall(), video.get(1));

        // The recorded bytes must equal a request built with sid 0 and then given setSid(100).
        sess.sendRequest(new SessRequest.SessSetAppidReq(100, new int[]{5}));
        SessRequest.SessSetAppidReq appIds = new SessRequest.SessSetAppidReq(0, new int[]{5});
        appIds.setSid(100);
        assertArrayEquals(appIds.marshall(), nativeRequests(1, SessRequest.SessSetAppidReq.rtype).get(0));

        // Once an RTM business id is set, a further subscribeApp sends nothing, so the subscribe
        // count stays at 3.
        SignalOSData.getInstance().setRtmBusinessId(3);
        sess.subscribeApp(new int[]{8});
        assertEquals(3, nativeRequests(1, SessRequest.SessAppSubcribeReq.rtype).size());
    }
}
