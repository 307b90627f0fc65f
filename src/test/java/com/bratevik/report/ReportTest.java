/*
 * Feeds report events on module 3 and QoS events on module 7 straight into the manager and checks
 * where each goes. Some reach watchers and log text goes to the log. HTTP data is sent to a local
 * server, and statistics and metrics reach their logging APIs. A join carries the app's extra
 * report data. Watchers are revoked at the end of a test to show that later events are no longer
 * delivered.
 */
package com.bratevik.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratevik.SdkTestBase;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoPacket;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.QosReportEvent;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.outlet.SessRequest;
import com.sun.net.httpserver.HttpServer;
import com.yy.hiidostatis.api.MetricsWorker;

import org.junit.Test;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ReportTest extends SdkTestBase {

    /**
     * Report events arrive on module 3.
     */
    private static void report(int type, ProtoPacket p) {
        hub().onEvent(3, type, p.marshall());
    }

    @Test
    public void crashTimeoutAndLinkEventsReachWatchersAndWriteLogGoesToTheLog() {
        IReport reports = IProtoMgr.instance().getReport();
        Recorder watcher = new Recorder();
        reports.watch(watcher);

        ProtoPacket crash = packet();
        crash.pushInt(11);
        byte[] crashBytes = crash.marshall();
        hub().onEvent(3, ReportEvent.EvtType.ETREPORT_CRASH_SIG, crashBytes);
        ProtoPacket timeout = packet();
        timeout.pushString16("ctx");
        timeout.pushString16("trace");
        report(ReportEvent.EvtType.ETREPORT_PROTO_TO, timeout);
        // Five events are sent, but only the crash, timeout and link-not-ready ones reach the
        // watcher. The write-log text goes to the log, and the user activity stats produce no
        // watcher event.
        report(ReportEvent.EvtType.ETREPORT_LINK_NOT_READY, packet());
        ProtoPacket log = packet();
        log.pushString16("native says hi");
        report(ReportEvent.EvtType.ETREPORT_WRITE_LOG, log);
        report(ReportEvent.EvtType.ETREPORT_USER_ACTIVE_STATS, packet());

        assertEquals(3, watcher.events.size());
        assertEquals(11, ((ReportEvent.ETCrashSig) watcher.events.get(0)).signal);
        ProtoEvent crashSig = new ReportEvent.ETCrashSig();
        crashSig.unmarshall(crashBytes);
        assertEquals(11, ((ReportEvent.ETCrashSig) crashSig).signal);
        assertEquals("trace", ((ReportEvent.ETReportTimeout) watcher.events.get(1)).opentracingContext);
        assertTrue(watcher.events.get(2) instanceof ReportEvent.ETReportLinkNotReady);
        assertTrue(logged("ReportEventHandler", "native says hi"));

        reports.revoke(watcher);
        report(ReportEvent.EvtType.ETREPORT_LINK_NOT_READY, packet());
        assertEquals(3, watcher.events.size());
    }

    /**
     * Field order of an HTTP data event: url, query as UTF-8, encode flag, post flag, body.
     */
    private static ProtoPacket httpData(String url, String query, boolean encode, boolean post, String content) {
        ProtoPacket p = packet();
        p.pushBytes(url.getBytes());
        p.pushBytes(query.getBytes(StandardCharsets.UTF_8));
        p.pushBool(encode);
        p.pushBool(post);
        p.pushBytes(content.getBytes());
        return p;
    }

    /** Sends one HTTP data event to a local server; what the server got. */
    private static String sentToServer(String query, boolean encode, boolean post, String content) throws Exception {
        List<String> received = new ArrayList<>();
        // Port 0 lets the system pick a free loopback port, which is read back when the url is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/r", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // Records method, decoded query and body; a request with no body leaves a trailing
                // space.
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                        + new String(in.readAllBytes()));
            }
            // A length of -1 means no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // Runnable::run makes the manager's executor run tasks on the calling thread. Work it
        // hands off therefore finishes before report returns and the server stops.
        IProtoMgr.instance().setExecutor(Runnable::run);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/r";
            report(ReportEvent.EvtType.ETREPORT_SENDHTTP_DATA, httpData(url, query, encode, post, content));
        } finally {
            server.stop(0);
        }
        // Results are joined with | so that a second request would show up in the comparison.
        return String.join("|", received);
    }

    @Test
    public void httpDataIsSentByGetOrPost() throws Exception {
        assertEquals("GET a=1 ", sentToServer("a=1", false, false, ""));
        assertEquals("POST b=2 body", sentToServer("b=2", false, true, "body"));
    }

    @Test
    public void aQueryMarkedForEncodingReachesTheServerWhole() throws Exception {
        // getQuery decodes percent escapes, so a match with the original text shows the spaces,
        // Chinese characters and plus sign all arrived intact.
        assertEquals("GET nick=li lei&city=杭州&memo=a+b ", sentToServer("nick=li lei&city=杭州&memo=a+b", true, false, ""));
    }

    @Test
    public void statisticEventsGoToTheStatisticsApi() {
        initSdk();
        ProtoPacket stat = packet();
        stat.pushString16("myact");
        // Action name, pair count, then the key/value pairs; each appears in the StatisAPI log.
        stat.pushInt(2);
        stat.pushString16("k1");
        stat.pushString16("v1");
        stat.pushString16("k2");
        stat.pushString16("v2");
        report(ReportEvent.EvtType.ETREPORT_HIIDO_API_REPORT_STATISTIC_CONTENT, stat);
        assertTrue(logged("StatisAPI", "act=myact"));
        assertTrue(logged("StatisAPI", "k1=v1"));
        assertTrue(logged("StatisAPI", "k2=v2"));

        ProtoPacket ping = packet();
        for (String s : new String[]{"1.2.3.4", "5.6.7.8", "sdk", "ver", "app"}) {
            ping.pushString16(s);
        }
        ping.pushInt(2);
        ping.pushInt(30);
        ping.pushInt(50);
        ping.pushInt(1);
        ping.pushInt(40);
        ping.pushInt64(9);
        // Of the trailing numbers only 30 and 50 are checked, logged as r1 and r2 under act
        // ystapdelay.
        report(ReportEvent.EvtType.ETREPORT_PING_REPORT, ping);
        assertTrue(logged("StatisAPI", "act=ystapdelay"));
        assertTrue(logged("StatisAPI", "r1=30, r2=50"));
    }

    @Test
    public void countsAndReturnCodesGoToTheMetricsHelper() {
        initSdk();
        ProtoPacket count = packet();
        count.pushString16("uri1");
        count.pushString16("name1");
        // Count fields are uri, name, scode, count; return code events below use uri, code, scode,
        // time.
        count.pushInt64(50108);
        count.pushInt64(5);
        report(ReportEvent.EvtType.ETREPORT_HIIDO_API_REPORT_COUNT, count);
        ProtoPacket ret = packet();
        ret.pushString16("uri2");
        ret.pushString16("fail");
        ret.pushInt64(50109);
        ret.pushInt64(700);
        // The worker is then read by reflection and flushed with sendNow, so both entries are in
        // the log before they are checked.
        report(ReportEvent.EvtType.ETREPORT_HIIDO_API_REPORT_REUTRN_CODE, ret);

        ((MetricsWorker) field(hub().getHiidoMetricsHelper(), "worker")).sendNow();
        assertTrue(logged("MetricsWorker", "count scode=50108 uri=uri1 name=name1 count=5"));
        assertTrue(logged("MetricsWorker", "returnCode scode=50109 uri=uri2 time=700 code=fail"));
    }

    @Test
    public void joinReportsCarryTheAppsExtraData() {
        IProtoMgr mgr = initSdk();
        // The supplier's 10-byte string is attached to the join report and logged. The join
        // request itself is recorded on module 1.
        mgr.getReport().setReport(() -> "extra-data");
        mgr.getSess().join(100, 101, null, null);
        assertTrue(logged("yysignalsdk", "join report extra data 10 bytes"));
        assertEquals(1, nativeRequests(1, SessRequest.SessJoinReq.rtype).size());
    }

    @Test
    public void qosReportsArriveWithEveryEntry() {
        Recorder watcher = new Recorder();
        IProtoMgr.instance().getQosReport().watch(watcher);
        ProtoPacket qos = packet();
        // Entry count, then for each entry: uri, timeout flag, rtt and access point IP.
        qos.pushInt(2);
        qos.pushBytes("uri-a".getBytes());
        qos.pushBool(true);
        qos.pushInt(3000);
        qos.pushBytes("1.1.1.1".getBytes());
        qos.pushBytes("uri-b".getBytes());
        qos.pushBool(false);
        // An rtt of -1 is read unsigned as 0xFFFFFFFF.
        qos.pushInt(-1);
        qos.pushBytes("2.2.2.2".getBytes());
        byte[] bytes = qos.marshall();
        hub().onEvent(7, QosReportEvent.evtType.ETREPORT_QOS_DATA, bytes);
        // Type 2 on module 7 is not QoS data, so only one event is recorded.
        hub().onEvent(7, 2, bytes);

        assertEquals(1, watcher.events.size());
        QosReportEvent.ETReportUnitData[] datas = ((QosReportEvent.ETQosReportData) watcher.events.get(0)).datas;
        assertEquals(2, datas.length);
        assertEquals("uri-a", datas[0].uri);
        assertTrue(datas[0].isTimeout);
        assertEquals(3000, datas[0].rtt);
        assertEquals("1.1.1.1", datas[0].apIp);
        assertEquals("uri-b", datas[1].uri);
        assertFalse(datas[1].isTimeout);
        assertEquals(0xFFFFFFFFL, datas[1].rtt);
        assertEquals("2.2.2.2", datas[1].apIp);

        IProtoMgr.instance().getQosReport().revoke(watcher);
        hub().onEvent(7, QosReportEvent.evtType.ETREPORT_QOS_DATA, bytes);
        assertEquals(1, watcher.events.size());
    }
}
