/*
 * Checks that session mic notifications, sent to the hub as module 1 event 10002, are decoded into
 * the typed mic event that matches their mic-type number. Each packet is built from
 * SessionTest.sessEvent's header followed by a mic type and a channel pair. It is fed to
 * hub().onEvent, and the watcher's newest event is inspected. A type with no entry in TYPES must
 * add no event.
 */
package com.bratevik.sess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratevik.SdkTestBase;
import com.bratevik.base.ProtoPacket;
import com.bratevik.outlet.SessMicEvent;

import org.junit.Test;

public class MicEventTest extends SdkTestBase {

    /** The typed event of each mic type, index = type. */
    private static final Class<?>[] TYPES = {null,
            SessMicEvent.ETSessMicChange.class, SessMicEvent.ETSessMicAdd.class,
            SessMicEvent.ETSessMicAddBatch.class, SessMicEvent.ETSessMicSync.class,
            SessMicEvent.ETSessMicDisable.class, SessMicEvent.ETSessMicKick.class,
            SessMicEvent.ETSessMicDoubleTime.class, SessMicEvent.ETSessMicTurn.class,
            SessMicEvent.ETSessMicTimeout.class, SessMicEvent.ETSessMicLeave.class,
            SessMicEvent.ETSessMicDrag.class, SessMicEvent.ETSessMicMute.class,
            SessMicEvent.ETSessMicKickAll.class, SessMicEvent.ETSessMicMove.class,
            SessMicEvent.ETSessMicMove2top.class, SessMicEvent.ETSessMicUserMax.class,
            SessMicEvent.ETSessMicMutiInvite.class, SessMicEvent.ETSessMicReplyMutiInvi.class,
            SessMicEvent.ETSessMicPush2MutiMic.class, SessMicEvent.ETSessMicOverMutiMicLimit.class,
            SessMicEvent.ETSessMicTopMutiMicLeave.class, SessMicEvent.ETSessMicTimeChange.class,
            SessMicEvent.ETSessMicOperaFailed.class, SessMicEvent.ETSessMicAdd2TopFirst.class,
            SessMicEvent.ETSessSetTopQueueTime.class, SessMicEvent.ETSessMicAdd2ndQueueAndChorus.class};

    /**
     * Appends the mic type, then channel 100 and sub-channel 101, after the session header; the
     * test expects these last two back in channel_id and subchannel_id.
     */
    private static ProtoPacket micEvent(int micType) {
        ProtoPacket p = SessionTest.sessEvent(100);
        p.pushInt(micType);
        p.pushInt(100);
        p.pushInt(101);
        return p;
    }

    @Test
    public void everyMicTypeBecomesItsTypedEvent() {
        initSdk();
        Recorder watcher = new Recorder();
        hub().getSess().watch(watcher);
        for (int type = 1; type < TYPES.length; type++) {
            hub().onEvent(1, 10002, padded(micEvent(type)));
            // Only the newest event is read, so each pass must add exactly one event; the count
            // check after the loop confirms that.
            SessMicEvent.ETSessMic evt = (SessMicEvent.ETSessMic) watcher.events.get(watcher.events.size() - 1);
            assertEquals(TYPES[type], evt.getClass());
            assertEquals(type, evt.micEvtType());
            assertEquals(100, evt.channel_id);
            assertEquals(101, evt.subchannel_id);
            // the lists come from the native query; nobody is on the mic here
            assertTrue(evt.micList.isEmpty());
        }
        // Type 99 has no entry in TYPES and must be dropped, so the count stays at TYPES.length -
        // 1, that is 26, one event for each type from 1 to 26.
        hub().onEvent(1, 10002, padded(micEvent(99)));
        assertEquals(TYPES.length - 1, watcher.events.size());

        // An add event carries an extra 64-bit uid after the common fields; this packet goes in
        // through marshall() without padded, and the uid 42 must come through.
        ProtoPacket add = micEvent(SessMicEvent.SessMicEvtType.MIC_ADD);
        add.pushInt64(42);
        hub().onEvent(1, 10002, add.marshall());
        assertEquals(42, ((SessMicEvent.ETSessMicAdd) watcher.events.get(watcher.events.size() - 1)).uid);
    }
}
