/*
 * Robolectric tests that drive the SDK through IProtoMgr and, through hub(), the ProtoMgrImpl
 * behind it. They cover request gating across init and deInit, a library that fails to load, a
 * request whose marshall throws, routing of native events to each module's watchers, caches kept
 * across a restart, and the bytes of the network status request. What reached the native side is
 * read back from the log through nativeRequests.
 */
package com.bratevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.YYSdkService;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.QosReportEvent;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.outlet.SDKParam;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.utils.LoadLibraryHelper;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ProtoMgrTest extends SdkTestBase {

    /**
     * Whether the app has a receiver for connectivity changes; the tests expect one after a
     * successful init and none after deInit or a failed init.
     */
    private boolean receiverRegistered() {
        return shadowOf(app).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void initStartsTheSdkAndDeInitStopsIt() {
        IProtoMgr mgr = IProtoMgr.instance();
        // Before init, even a heartbeat is refused.
        assertEquals(SDKParam.RequestRes.REQ_SDK_NOT_INIT, mgr.getLogin().sendRequest(new LoginRequest.HBReq()));

        initSdk();
        assertTrue(mgr.isInited());
        assertTrue(receiverRegistered());
        assertEquals("3.1.12", mgr.getVersion());
        assertNotEquals(mgr.makeTraceId(), mgr.makeTraceId());
        // Exactly one SystemInfoSetReq for module 0 shows init ran through to the login module's
        // start.
        assertEquals(1, nativeRequests(0, LoginRequest.SystemInfoSetReq.rtype).size());
        assertTrue(logged("yysignalsdk", "InitSDK isp="));
        assertEquals(SDKParam.RequestRes.REQ_SUCCESS, mgr.getLogin().sendRequest(new LoginRequest.HBReq()));

        mgr.deInit();
        assertFalse(mgr.isInited());
        assertFalse(receiverRegistered());
        assertEquals(SDKParam.RequestRes.REQ_SDK_NOT_INIT, mgr.getLogin().sendRequest(new LoginRequest.HBReq()));
    }

    @Test
    public void aLibraryThatCannotLoadLeavesTheSdkNotInited() {
        // Mapping c++_shared to a missing directory makes loading fail; the finally block empties
        // the map so later tests load normally.
        LoadLibraryHelper.setLibPathMap(new HashMap<>(Collections.singletonMap("c++_shared", "/nonexistent/")));
        try {
            initSdk();
        } finally {
            LoadLibraryHelper.setLibPathMap(new HashMap<String, String>());
        }
        assertFalse(IProtoMgr.instance().isInited());
        assertFalse(receiverRegistered());
        assertEquals(SDKParam.RequestRes.REQ_SDK_NOT_INIT, IProtoMgr.instance().getLogin().sendRequest(new LoginRequest.HBReq()));
    }

    @Test
    public void aRequestThatCannotBeMarshalledIsRefused() {
        initSdk();
        // The overriding marshall throws, so sendRequest must turn the exception into
        // REQ_MARSHALL_ERR.
        LoginRequest.TransmitPushToken broken = new LoginRequest.TransmitPushToken() {
            @Override
            public byte[] marshall() {
                throw new IllegalStateException("broken");
            }
        };
        assertEquals(SDKParam.RequestRes.REQ_MARSHALL_ERR, IProtoMgr.instance().getLogin().sendRequest(broken));
    }

    @Test
    public void nativeEventsReachTheWatchersOfTheirModule() {
        IProtoMgr mgr = IProtoMgr.instance();
        Recorder login = new Recorder(), sess = new Recorder(), report = new Recorder(), svc = new Recorder(), qos = new Recorder();
        // a watcher that leaves on its first event, ahead of each recorder
        ISessWatcher[] once = new ISessWatcher[5];
        // Each of these removes itself during its first event while a recorder is still waiting
        // behind it, so a recorder getting the event shows that a module keeps delivering to its
        // remaining watchers when one leaves mid-delivery.
        once[0] = e -> mgr.getLogin().revoke(once[0]);
        once[1] = e -> mgr.getSess().revoke(once[1]);
        once[2] = e -> mgr.getReport().revoke(once[2]);
        once[3] = e -> mgr.getSvc().revoke(once[3]);
        once[4] = e -> mgr.getQosReport().revoke(once[4]);
        mgr.getLogin().watch(once[0]);
        mgr.getSess().watch(once[1]);
        mgr.getReport().watch(once[2]);
        mgr.getSvc().watch(once[3]);
        mgr.getQosReport().watch(once[4]);
        mgr.getLogin().watch(login);
        mgr.getSess().watch(sess);
        mgr.getReport().watch(report);
        mgr.getSvc().watch(svc);
        mgr.getQosReport().watch(qos);

        // Events are pushed straight into onEvent as the native library would; modules 0, 1, 3, 4
        // and 7 are login, session, report, svc and QoS, and padded adds 256 zero bytes after the
        // header for any field an event reads.
        ProtoMgrImpl hub = hub();
        hub.onEvent(0, LoginEvent.EvtType.ETLOGIN_LINK_CONN_ERR, padded(packet()));
        hub.onEvent(1, SessEvent.evtType.EVENT_ONLINE_STAT, padded(packet()));
        hub.onEvent(3, ReportEvent.EvtType.ETREPORT_LINK_NOT_READY, padded(packet()));
        hub.onEvent(4, SvcEvent.evtType.ETSVC_CHANNEL_STATE, padded(packet()));
        hub.onEvent(7, QosReportEvent.evtType.ETREPORT_QOS_DATA, padded(packet()));
        // Module 2 matches no case, so it must reach no watcher and only be logged.
        hub.onEvent(2, 1, padded(packet()));

        assertTrue(login.events.get(0) instanceof LoginEvent.ETLoginLinkConnErr);
        assertTrue(sess.events.get(0) instanceof SessEvent.ETSessOnlineCount);
        assertTrue(report.events.get(0) instanceof ReportEvent.ETReportLinkNotReady);
        assertTrue(svc.events.get(0) instanceof SvcEvent.ETSvcChannelState);
        assertTrue(qos.events.get(0) instanceof QosReportEvent.ETQosReportData);
        // Every recorder has at least one event, so a total of 5 means exactly one each, and none
        // came from module 2.
        assertEquals(5, login.events.size() + sess.events.size() + report.events.size() + svc.events.size() + qos.events.size());
        assertTrue(logged("ProtoMgrImpl", "unknown module type=2"));
    }

    @Test
    public void cachesAreKeptPerIspAcrossRestarts() {
        initSdk();
        hub().cacheLbsIp(0, new byte[]{1, 2, 3});
        hub().cacheLbsIp(32, new byte[]{4});
        hub().cacheDynDefLbs(new byte[]{5, 6});
        hub().cacheCliConfig(new byte[]{7});
        // Releasing the instance and starting again gives a new hub, so the values below can only
        // come from SharedPreferences; the log is cleared so the check at the end sees only the
        // second start.
        IProtoMgr.instance().deInit();
        IProtoMgr.release();
        org.robolectric.shadows.ShadowLog.clear();

        initSdk();
        ProtoMgrImpl restarted = hub();
        assertArrayEquals(new byte[]{1, 2, 3}, restarted.getLbsIp(0));
        assertArrayEquals(new byte[]{4}, restarted.getLbsIp(32));
        assertArrayEquals(new byte[0], restarted.getLbsIp(1));
        assertArrayEquals(new byte[]{5, 6}, restarted.getDynDefLbs());
        assertArrayEquals(new byte[]{7}, restarted.getCliConfig());
        // the native side reads them back as it starts
        assertEquals(YYSdkService.getISPType(app), restarted.getISPType());
        // The byte counts 3, 2 and 1 match what was cached for ISP 0, showing the caches were read
        // back during the second init.
        assertTrue(logged("yysignalsdk", "isp=0, cached lbs ip 3 bytes, dyn def lbs 2 bytes, cli config 1 bytes"));
    }

    @Test
    public void updateNetInfoSendsTheNetworkStatus() {
        initSdk();
        hub().updateNetInfo();
        List<byte[]> sent = nativeRequests(0, LoginRequest.NetworkStatusReq.rtype);
        assertEquals(1, sent.size());
        ByteBuffer buf = ByteBuffer.wrap(sent.get(0)).order(ByteOrder.LITTLE_ENDIAN);
        // The first int is the packet's total length header, and the second is the network type
        // that NetworkStatusReq was built with.
        assertEquals(sent.get(0).length, buf.getInt());
        assertEquals(YYSdkService.getNetType(app), buf.getInt());
    }
}
