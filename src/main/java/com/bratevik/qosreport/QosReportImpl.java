/*
 * Watcher registry for the QoS report module. onEvent drops other module types and passes the rest
 * to a QosReportEventHandler, which decodes them and calls sendEvent back here to notify each
 * watcher.
 */
package com.bratevik.qosreport;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoModType;
import com.bratevik.outlet.IQosReport;
import com.bratevik.protomgr.ProtoMgrImpl;

import java.util.ArrayList;

public class QosReportImpl implements IQosReport {
    ArrayList<IWatcher> mWatchers = new ArrayList<IWatcher>();
    QosReportEventHandler mEvtHandler = new QosReportEventHandler(this);

    ProtoMgrImpl mProtoMgr;

    public QosReportImpl(ProtoMgrImpl protoMgr) {
        mProtoMgr = protoMgr;
    }

    @Override
    public void watch(IWatcher w) {

        if (w == null) {
            return;
        }

        synchronized (this) {
            if ((w != null && !mWatchers.contains(w))) {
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

    // only events of the QoS report module (type 7) are handled here
    public void onEvent(int mType, int eType, byte[] data) {
        if (mType != ProtoModType.MOD_TYPE_QOS_REPORT) {
            return;
        }

        mEvtHandler.onEvent(eType, data);

    }

    //回抛消息到 Outlet 层
    public void sendEvent(ProtoEvent evt) {
        if (evt == null) {
            return;
        }

        synchronized (this) {
            // A copy is walked so that a watcher calling watch or revoke from its callback, which
            // re-enters this lock, cannot change the list mid-loop.
            for (IWatcher w : new ArrayList<IWatcher>(mWatchers)) {
                w.onEvent(evt);
            }
        }
    }
}
