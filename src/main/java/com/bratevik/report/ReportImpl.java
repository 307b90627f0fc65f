/*
 * Report-module hub: keeps the watcher list, gives ReportEventHandler access to the protocol
 * manager and its metrics helper, and forwards requests to that manager. Raw events enter through
 * onEvent, are filtered by module type and decoded by the handler, which calls sendEvent back here
 * to reach watchers. The watcher list is guarded by this object's monitor.
 */
package com.bratevik.report;

import android.util.Log;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoModType;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.ISessionReport;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.utils.HiidoMetricsHelper;

import java.util.ArrayList;

public class ReportImpl  implements  IReport {
    ArrayList<IWatcher> mWatchers = new ArrayList<IWatcher>();
    /**
     * Built with this before mProtoMgr is set; the handler only stores the reference and reads
     * mProtoMgr later, when events arrive.
     */
    ReportEventHandler mEvtHandler = new ReportEventHandler(this);

    ProtoMgrImpl mProtoMgr;
    ISessionReport report;

    public ReportImpl(ProtoMgrImpl protoMgr)
    {
        mProtoMgr = protoMgr;
    }


    public HiidoMetricsHelper getHiidoMetricsHelper(){
        return mProtoMgr.getHiidoMetricsHelper();
    }

    public void notifyUserActiveStats(boolean isOldUser) {
        ReportEvent.ETReportUserActiveStats stats = new ReportEvent.ETReportUserActiveStats(isOldUser);
        sendEvent(stats);
    }

    /**
     * Returns -1 for a null request or a missing protocol manager; otherwise returns the manager's
     * result.
     */
    public int sendRequest(ProtoReq req) {
        if (req == null) {
            return -1;
        }

        if ( mProtoMgr != null )
            return mProtoMgr.sendRequest(req);
        else
            return -1;
    }

    @Override
    public void watch(IWatcher w) {

        if (w == null) {
            return;
        }

        synchronized (this) {
            if ((w != null && !mWatchers.contains(w))) {
                Log.i("ReportImpl", "watch");
                mWatchers.add(w);
            }
        }
    }

    @Override
    public void revoke(IWatcher w) {
        synchronized (this) {
            if ((w != null && mWatchers.contains(w))) {
                mWatchers.remove(w);
            }
        }
    }

    // only events of the report module (type 3) are handled here
    public void onEvent(int mType, int eType, byte[] data) {
        if (mType != ProtoModType.MOD_TYPE_REPORT) {
            return;
        }

        mEvtHandler.onEvent(eType, data);

    }

    public void sendEvent(ProtoEvent evt) {
        if (evt == null) {
            return;
        }

        synchronized (this) {
            // Walking a copy keeps the loop valid if a watcher calls watch or revoke from its
            // callback. The lock is held for every callback, so watch and revoke from other
            // threads wait until delivery ends.
            for (IWatcher w : new ArrayList<IWatcher>(mWatchers)) {
                w.onEvent(evt);
            }
        }
    }

    @Override
    public void setReport(ISessionReport report) {
        this.report = report;
    }

    /**
     * Without a session report set, this returns an empty string rather than null.
     */
    public String getJoinExtraData() {
        if (report != null) {
            return report.getJoinExtraReportData();
        }

        return "";
    }
}
