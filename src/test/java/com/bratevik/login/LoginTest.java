/*
 * Tests the login module: a ping sent through sendRequest and its echoed reply, and decoding of
 * every login event type fed straight into the manager on module 0. It also covers filtering of
 * requests by business id, password hashing, login data loaded by query, and the push-token
 * requests sent by the push helper.
 */
package com.bratevik.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratevik.SdkTestBase;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoPacket;
import com.bratevik.base.SignalOSData;
import com.bratevik.base.YYSdkService;
import com.bratevik.misc.YYPushHelper;
import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.LoginQuery;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.protomgr.ProtoMgrImpl;

import org.junit.Test;

import java.util.List;

public class LoginTest extends SdkTestBase {

    /**
     * Every event type the login module is expected to decode and deliver; any type in this list
     * that is not decoded fails the loop below.
     */
    private static final int[] EVENT_TYPES = {999, 10004, 7, 8, 11, 29, 12, 1000, 13, 15, 41, 16, 14, 34, 17, 18,
            20, 22, 23, 31, 10011, 10012, 32, 33, 80, 81, 10013, 10014, 6, 10015, 10002, 10005, 10006};

    /**
     * Each login event here begins with a context string and an opentracing string, read before
     * the event's own fields.
     */
    private static ProtoPacket loginEvent() {
        ProtoPacket p = packet();
        p.pushString16("ctx");
        p.pushString16("trace");
        return p;
    }

    @Test
    public void aPingReachesTheNativeSideAndComesBack() {
        ILogin login = initSdk().getLogin();
        Recorder watcher = new Recorder();
        login.watch(watcher);

        LoginRequest.PingSdkWithDataBin ping = new LoginRequest.PingSdkWithDataBin(123L, new byte[]{9, 8, 7});
        ping.setCtx("c1");
        assertEquals(0, login.sendRequest(ping));

        // A second request built the same way gives the expected bytes, showing the request went
        // out unchanged.
        LoginRequest.PingSdkWithDataBin same = new LoginRequest.PingSdkWithDataBin(123L, new byte[]{9, 8, 7});
        same.setCtx("c1");
        assertArrayEquals(same.marshall(), nativeRequests(0, LoginRequest.PingSdkWithDataBin.rtype).get(0));
        // The reply is already recorded when sendRequest returns. It echoes the request time, data
        // and context, and carries a positive receive time.
        LoginEvent.ETLoginPingSdkWithDataBinRes res = watcher.last(LoginEvent.ETLoginPingSdkWithDataBinRes.class);
        assertEquals(123L, res.reqTime);
        assertArrayEquals(new byte[]{9, 8, 7}, res.binData);
        assertEquals("c1", res.getCtx());
        assertTrue(res.cppRecvTime > 0);
    }

    @Test
    public void everyLoginEventTypeIsDecodedAndDelivered() {
        ProtoMgrImpl login = hub();
        Recorder watcher = new Recorder();
        login.getLogin().watch(watcher);
        for (int type : EVENT_TYPES) {
            // Each type must become the latest recorded event, with that type and module 0.
            login.onEvent(0, type, padded(loginEvent()));
            ProtoEvent evt = watcher.events.get(watcher.events.size() - 1);
            assertEquals("event type " + type, type, evt.eventType());
            assertEquals(0, evt.modType());
        }
        // An unknown type such as 4242 is dropped, so the count stays equal to the list length.
        login.onEvent(0, 4242, padded(loginEvent()));
        assertEquals(EVENT_TYPES.length, watcher.events.size());

        ProtoPacket status = loginEvent();
        status.pushInt(LoginEvent.ETDebugStatus.DBG_STATUS_JOIN_SUCCESS);
        login.onEvent(0, LoginEvent.EvtType.ETLOGIN_DBG_STATUS, status.marshall());
        assertEquals(LoginEvent.ETDebugStatus.DBG_STATUS_JOIN_SUCCESS, watcher.last(LoginEvent.ETDebugStatus.class).status);

        ProtoPacket transmit = loginEvent();
        transmit.pushInt(77);
        // pushBytes32 writes the payload in the length form this event reads; the trace string
        // comes from the shared header.
        transmit.pushBytes32(new byte[]{1, 2});
        byte[] transmitBytes = transmit.marshall();
        login.onEvent(0, LoginEvent.EvtType.ETLOGIN_TRANSMIT_DATA, transmitBytes);
        LoginEvent.ETLoginTransmitData data = watcher.last(LoginEvent.ETLoginTransmitData.class);
        assertEquals(77, data.uri);
        assertArrayEquals(new byte[]{1, 2}, data.payload);
        assertEquals("trace", data.getmOpentracingContext());
        // Decoding the same bytes directly with unmarshall gives the same payload as the manager's
        // path.
        ProtoEvent decoded = new LoginEvent.ETLoginTransmitData();
        decoded.unmarshall(transmitBytes);
        assertArrayEquals(new byte[]{1, 2}, ((LoginEvent.ETLoginTransmitData) decoded).payload);
    }

    @Test
    public void aBusinessIdLetsOnlyUserInfoChangesThrough() {
        ILogin login = initSdk().getLogin();
        // With business id 5, sendRequest refuses a heartbeat with -2 and accepts a user info
        // change with 0. A null request gives -1.
        SignalOSData.getInstance().setRtmBusinessId(5);
        assertEquals(-2, login.sendRequest(new LoginRequest.HBReq()));
        assertEquals(0, login.sendRequest(new LoginRequest.ModIMUInfoReq()));
        assertEquals(-1, login.sendRequest(null));
    }

    @Test
    public void passwordsHashToLowercaseHexSha1() {
        // getPasswdSha1 returns lowercase hex as bytes, unlike ProtoHelper.SHA1, which returns
        // uppercase text.
        assertEquals("a9d6c8324dd7c13bf798e82164c14c0bfe27f39f", new String(new LoginImpl(null).getPasswdSha1("abc")));
    }

    @Test
    public void loginDataComesFromTheNativeQuery() {
        initSdk();
        LoginData data = LoginData.getInstance();
        // With no login the query yields zero or empty values, except the ISP, which matches the
        // device helper's own result.
        data.load();
        assertEquals(0L, data.getUid());
        assertEquals(0, data.getToken().length);
        assertEquals(0, data.getCookie().length);
        assertEquals(0, data.getWanIp());
        assertEquals(0, data.getArea());
        assertEquals(YYSdkService.getISPType(app), data.getIsp());

        LoginQuery.QueryLoginData shortReply = new LoginQuery.QueryLoginData();
        shortReply.mUid = 7;
        // A 9-byte reply is too short, so mUid keeps its earlier value of 7.
        shortReply.unmarshall(new byte[9]);
        assertEquals(7, shortReply.mUid);
    }

    /**
     * Builds the request the helper is expected to send, for a byte comparison.
     */
    private static LoginRequest.TransmitPushToken token(byte cmd) {
        LoginRequest.TransmitPushToken req = new LoginRequest.TransmitPushToken();
        req.btDeviceId = "device".getBytes();
        req.btTokenId = "token".getBytes();
        req.cmd = cmd;
        return req;
    }

    @Test
    public void thePushTokenIsSentOnLoginAndLogout() {
        initSdk();
        YYPushHelper helper = YYPushHelper.getInstance();
        helper.init("device".getBytes());
        // Logging in before any token is known sends nothing.
        helper.onLogin();
        assertEquals(0, nativeRequests(0, LoginRequest.TransmitPushToken.rtype).size());

        helper.setToken("token".getBytes());
        // After setToken and onLogout, two requests have been sent: register, then unregister,
        // each with the device and token given here.
        helper.onLogout();
        List<byte[]> sent = nativeRequests(0, LoginRequest.TransmitPushToken.rtype);
        assertEquals(2, sent.size());
        assertArrayEquals(token(LoginRequest.TransmitPushToken.CMD_REGISTER).marshall(), sent.get(0));
        assertArrayEquals(token(LoginRequest.TransmitPushToken.CMD_UNREGISTER).marshall(), sent.get(1));
    }
}
