package com.bratevik;

import android.app.Application;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoPacket;
import com.bratevik.base.SignalOSData;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.SDKParam;
import com.bratevik.protomgr.ProtoMgrImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a test on Robolectric with the native stand-in, the way an app uses the SDK, and reads
 * what reached the native side from the stand-in's log of each request.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected Application app;

    @Before
    public void setUpSdk() {
        app = RuntimeEnvironment.getApplication();
        ShadowLog.clear();
        // SignalOSData is a single shared instance, so the id is reset before and after each test
        // to keep tests apart.
        SignalOSData.getInstance().setRtmBusinessId(0);
    }

    @After
    public void tearDownSdk() {
        // deInit and release let every test start with no hub and no registered receiver.
        IProtoMgr.instance().deInit();
        IProtoMgr.release();
        SignalOSData.getInstance().setRtmBusinessId(0);
    }

    protected IProtoMgr initSdk() {
        SDKParam.AppInfo info = new SDKParam.AppInfo();
        info.appname = "demo";
        info.appVer = "1.0";
        IProtoMgr.instance().init(app, info);
        return IProtoMgr.instance();
    }

    /** The hub that IProtoMgr forwards to, as the native library sees it. */
    protected static ProtoMgrImpl hub() {
        // Reads a private field by name; renaming it breaks every test that uses this.
        return (ProtoMgrImpl) field(IProtoMgr.instance(), "mProtoMgrImpl");
    }

    protected static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /** The request bodies the native stand-in got for this module and type, in order. */
    protected static List<byte[]> nativeRequests(int mType, int reqType) {
        // Matches log lines of the form "request <mType>/<reqType> len=... data=<hex>".
        String prefix = "request " + mType + "/" + reqType + " len=";
        List<byte[]> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith(prefix)) {
                String hex = item.msg.substring(item.msg.indexOf("data=") + 5);
                // Two hex digits per byte: "0a00" gives {10, 0}; an odd last digit is dropped.
                byte[] data = new byte[hex.length() / 2];
                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
                out.add(data);
            }
        }
        return out;
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (tag.equals(item.tag) && item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A packet writer for event bytes, in the wire format. */
    protected static ProtoPacket packet() {
        return new ProtoPacket();
    }

    /** Bytes of a packet with the given fields, then zeros for whatever an event reads after. */
    protected static byte[] padded(ProtoPacket p) {
        // 32 longs add 256 zero bytes after the given fields.
        for (int i = 0; i < 32; i++) {
            p.pushInt64(0);
        }
        // marshall puts the length header first: a packet with no fields gives 4 + 256 = 260
        // bytes.
        return p.marshall();
    }

    /** Collects every event it is given. */
    public static class Recorder implements ISessWatcher {
        public final List<ProtoEvent> events = new ArrayList<>();

        @Override
        public void onEvent(ProtoEvent event) {
            events.add(event);
        }

        @SuppressWarnings("unchecked")
        public <T extends ProtoEvent> T last(Class<T> cls) {
            // Searches newest first; null when no event is of that class.
            for (int i = events.size() - 1; i >= 0; i--) {
                if (cls.isInstance(events.get(i))) {
                    return (T) events.get(i);
                }
            }
            return null;
        }
    }
}
