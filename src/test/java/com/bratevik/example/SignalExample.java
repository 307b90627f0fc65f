/*
 * Runs the SDK the way an app would and prints what comes back. It initialises with app info and
 * registers one printing watcher on the login, session and service modules. It then sends a ping,
 * joins a channel, and sends a text and service data. Finally it reads the joined channels and the
 * login data, then leaves and shuts down. Nothing is asserted; all output goes to standard out.
 */
package com.bratevik.example;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.db.DCHelper;
import com.bratevik.db.IRow;
import com.bratevik.db.ProtoTable;
import com.bratevik.login.LoginData;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SDKParam;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessRequest;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app's use of the SDK, run on Robolectric with the native stand-in:
 * mvn -B -q test -Dtest=SignalExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SignalExample {

    /**
     * Prints class name, module and event type for every event, plus the payload for the four
     * event kinds it knows. Byte payloads are turned into text with the default charset.
     */
    private static final ISessWatcher PRINTER = new ISessWatcher() {
        @Override
        public void onEvent(ProtoEvent event) {
            String text = event.getClass().getSimpleName() + " (module " + event.modType() + ", type " + event.eventType() + ")";
            if (event instanceof LoginEvent.ETLoginPingSdkWithDataBinRes) {
                text += " data=" + new String(((LoginEvent.ETLoginPingSdkWithDataBinRes) event).binData);
            } else if (event instanceof SessEvent.ETSessJoinRes) {
                text += " " + event;
            } else if (event instanceof SessEvent.ETSessOnText) {
                text += " text=" + ((SessEvent.ETSessOnText) event).text;
            } else if (event instanceof SvcEvent.ETSvcData) {
                text += " data=" + new String(((SvcEvent.ETSvcData) event).mData);
            }
            System.out.println("event: " + text);
        }
    };

    @Test
    public void run() {
        SDKParam.AppInfo appInfo = new SDKParam.AppInfo();
        appInfo.appname = "example";
        appInfo.appVer = "1.0";
        IProtoMgr sdk = IProtoMgr.instance();
        sdk.init(RuntimeEnvironment.getApplication(), appInfo);
        System.out.println("SDK " + sdk.getVersion() + " inited: " + sdk.isInited());

        // Watchers are registered before any request, so replies to those requests get printed.
        sdk.getLogin().watch(PRINTER);
        sdk.getSess().watch(PRINTER);
        sdk.getSvc().watch(PRINTER);

        sdk.getLogin().sendRequest(new LoginRequest.PingSdkWithDataBin(System.currentTimeMillis(), "ping".getBytes()));
        // The join comes before the text and service requests because both read the current sid
        // from the session.
        sdk.getSess().join(1001, 1002, null, null);
        sdk.getSess().sendRequest(new SessRequest.TextChatReq(sdk.getSess().getSid(), "hello channel"));
        sdk.getSvc().sendRequest(new SvcRequest.SvcDataReq(7, sdk.getSess().getSid(), sdk.getSess().getSubSid(),
                "service data".getBytes(), "".getBytes(), 0, "3|2".getBytes(), sdk.makeTraceId().getBytes()));

        // The session table lists the channels the join recorded.
        for (IRow row : DCHelper.openOrCreateDatabase(ProtoTable.PROTO_DB_ID)
                .getTable(ProtoTable.TABLE_ID.E_TBL_SESSINFO.ordinal()).getAllRows()) {
            System.out.println("joined channel: " + row.getInt32(ProtoTable.SESSINFO.dwSid.ordinal()));
        }
        LoginData.getInstance().load();
        System.out.println("login data: uid=" + LoginData.getInstance().getUid() + " isp=" + LoginData.getInstance().getIsp());

        // Shutdown order: leave the channel, deInit, then release the singleton. isInited is read
        // afterwards on the old reference.
        sdk.getSess().leave();
        sdk.deInit();
        IProtoMgr.release();
        System.out.println("SDK inited: " + sdk.isInited());
    }
}
