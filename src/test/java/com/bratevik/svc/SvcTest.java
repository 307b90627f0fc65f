/*
 * Checks the service module's two transports. Service data goes over the long connection when the
 * channel state is ready. It goes over HTTP when the state is not ready and the HTTP rules allow
 * the svc type and both URI numbers. The tests also cover how SvcHttpConfig parses its
 * "type|max|min" rules and how a ping with no pong switches SvcHttpHandler to HTTP. A last test
 * checks business-id filtering of service requests.
 */
package com.bratevik.svc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bratevik.SdkTestBase;
import com.bratevik.base.ProtoPacket;
import com.bratevik.base.SignalOSData;
import com.bratevik.outlet.ISvc;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class SvcTest extends SdkTestBase {

    /**
     * Builds a data request for channel 100/101 whose uri "3|2" gives the max and min numbers
     * matched against the HTTP rules; the trace id must come back in both the event and the HTTP
     * report.
     */
    private static SvcRequest.SvcDataReq data(int svcType, String uri) {
        return new SvcRequest.SvcDataReq(svcType, 100, 101, new byte[]{1, 2, 3}, "".getBytes(), 0,
                uri.getBytes(), "trace-1".getBytes());
    }

    private static byte[] channelState(int state) {
        ProtoPacket p = packet();
        p.pushInt(SvcEvent.evtType.ETSVC_CHANNEL_STATE);
        p.pushInt(state);
        p.pushInt(0x0100007f);
        return p.marshall();
    }

    @Test
    public void serviceDataGoesOverTheReadyLongConnection() {
        ISvc svc = initSdk().getSvc();
        Recorder watcher = new Recorder();
        svc.watch(watcher);
        assertEquals(SvcEvent.ETSvcChannelState.STATE_READY, svc.getChannelState().state);

        // On the ready channel the data is echoed to the watcher as ETSvcData before sendRequest
        // returns.
        assertEquals(0, svc.sendRequest(data(7, "3|2")));
        SvcEvent.ETSvcData evt = watcher.last(SvcEvent.ETSvcData.class);
        assertEquals(7, evt.mSvcType);
        assertArrayEquals(new byte[]{1, 2, 3}, evt.mData);
        assertEquals(100, evt.mTopSid);
        assertEquals(101, evt.mSubSid);
        assertArrayEquals("trace-1".getBytes(), evt.mTraceId);
    }

    @Test
    public void serviceDataGoesOverHttpWhenTheChannelIsNotReady() throws InterruptedException {
        ISvc svc = initSdk().getSvc();
        Recorder watcher = new Recorder();
        svc.watch(watcher);
        // Allows type 7 with max 3 and min 2 over HTTP; the second argument is the ping wait in
        // seconds, as the 0.05 s versus 60 ms sleep in the later test shows.
        svc.yypSupportHttpConfig(new ArrayList<>(Arrays.asList("7|3|2")), 3.0);
        hub().onEvent(4, SvcEvent.evtType.ETSVC_CHANNEL_STATE, channelState(SvcEvent.ETSvcChannelState.STATE_CONNECTING));
        assertEquals("127.0.0.1", svc.getChannelState().getApIpString());

        // a type the config does not allow falls back to the long connection
        assertEquals(0, svc.sendRequest(data(9, "3|2")));
        assertEquals(1, nativeRequests(4, SvcRequest.SvcDataReq.rtype).size());

        // Type 7 matches the rule, so the data goes over HTTP and no further native request is
        // recorded: the count stays at 1.
        assertEquals(0, svc.sendRequest(data(7, "3|2")));
        assertEquals(1, nativeRequests(4, SvcRequest.SvcDataReq.rtype).size());
        ReportEvent.ETReportTriggerHttpEvent report = null;
        // Polls every 50 ms for up to 600 tries (30 s) for the HTTP report, locking svc while
        // reading the watcher's list; the report's url ends with the rule joined by slashes,
        // /7/3/2.
        for (int i = 0; i < 600 && report == null; i++) {
            Thread.sleep(50);
            synchronized (svc) {
                report = watcher.last(ReportEvent.ETReportTriggerHttpEvent.class);
            }
        }
        assertNotNull(report);
        assertEquals(-1, report.code);
        assertEquals(7, report.svcType);
        assertEquals(3, report.max);
        assertEquals(2, report.min);
        assertEquals("trace-1", report.traceid);
        assertTrue(report.url.endsWith("/7/3/2"));
        assertEquals("demo", report.appId);
    }

    @Test
    public void httpRulesParseWildcardsAndSkipBadRules() {
        SvcHttpConfig config = new SvcHttpConfig();
        // "7|3|2" matches exactly, "8|*" matches any numbers and "9|4|*" matches any min for max
        // 4; the rules "x|1|1", "10", "11|5" and "" are skipped without error.
        config.yypSupportHttpConfig(new ArrayList<>(Arrays.asList("7|3|2", "8|*", "9|4|*", "x|1|1", "10", "11|5", "")));
        assertTrue(config.isSupport(7, 3, 2));
        assertFalse(config.isSupport(7, 3, 1));
        assertTrue(config.isSupport(8, 12, 34));
        assertTrue(config.isSupport(9, 4, 77));
        assertFalse(config.isSupport(9, 5, 77));
        assertFalse(config.isSupport(10, 1, 1));
        assertFalse(config.isSupport(11, 5, 1));

        // A lone "*" allows every type; null leaves the previous rules in place, so 123 still
        // passes.
        config.yypSupportHttpConfig(new ArrayList<>(Arrays.asList("1|1|1", "*", "2|2|2")));
        assertTrue(config.isSupport(123, 4, 5));
        config.yypSupportHttpConfig(null);
        assertTrue(config.isSupport(123, 4, 5));
    }

    @Test
    public void httpIsTriggeredWhenNotReadyOrWhenAPingGoesUnanswered() throws InterruptedException {
        SvcHttpHandler http = hub().getSvc().getSvcHttpHandler();
        // Before any ready state the handler uses HTTP; READY turns it off.
        assertTrue(http.triggerHttp());
        http.onStateEvent(SvcEvent.ETSvcChannelState.STATE_READY);
        assertFalse(http.triggerHttp());

        // With a 0.05 s wait, a ping answered by a pong keeps HTTP off; an unanswered ping turns
        // it on after 60 ms, and it stays on until READY. The last call restores the 3.0 wait.
        http.yypSupportHttpConfig(new ArrayList<String>(), 0.05);
        http.onPingEvent();
        assertFalse(http.triggerHttp());
        http.onPongEvent();
        Thread.sleep(60);
        assertFalse(http.triggerHttp());

        http.onPingEvent();
        Thread.sleep(60);
        assertTrue(http.triggerHttp());
        assertTrue(http.triggerHttp());
        http.onStateEvent(SvcEvent.ETSvcChannelState.STATE_READY);
        assertFalse(http.triggerHttp());
        http.yypSupportHttpConfig(new ArrayList<String>(), 3.0);
    }

    @Test
    public void aBusinessIdLetsOnlyListedServiceRequestsThrough() {
        ISvc svc = initSdk().getSvc();
        SignalOSData.getInstance().setRtmBusinessId(5);
        assertEquals(0, svc.sendRequest(data(7, "3|2")));
        // With business id 5, a type-7 SvcDataReq still passes but SvcUDPDataSendReq is refused
        // with -2; a null request gives -1.
        assertEquals(-2, svc.sendRequest(new SvcRequest.SvcUDPDataSendReq(7, 100, 101, new byte[]{1}, false)));
        assertEquals(-1, svc.sendRequest(null));
    }
}
