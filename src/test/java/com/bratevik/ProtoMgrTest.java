package com.bratevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SDKParam;

import org.junit.Test;

public class ProtoMgrTest extends SdkTestBase {

    @Test
    public void initStartsTheSdkAndDeInitStopsIt() {
        IProtoMgr mgr = IProtoMgr.instance();
        assertEquals(SDKParam.RequestRes.REQ_SDK_NOT_INIT, mgr.getLogin().sendRequest(new LoginRequest.HBReq()));

        initSdk();
        assertTrue(mgr.isInited());
        assertEquals("3.1.12", mgr.getVersion());
        assertNotEquals(mgr.makeTraceId(), mgr.makeTraceId());
        assertEquals(1, nativeRequests(0, LoginRequest.SystemInfoSetReq.rtype).size());
        assertEquals(SDKParam.RequestRes.REQ_SUCCESS, mgr.getLogin().sendRequest(new LoginRequest.HBReq()));

        mgr.deInit();
        assertFalse(mgr.isInited());
        assertEquals(SDKParam.RequestRes.REQ_SDK_NOT_INIT, mgr.getLogin().sendRequest(new LoginRequest.HBReq()));
    }
}
