/*
 * Implements the service module: it keeps a watcher list, passes incoming service-module data to
 * SvcEventHandler, and sends requests either over HTTP through SvcHttpHandler or through the proto
 * manager. Events from both paths go to watchers through sendEvent, which also keeps the latest
 * channel state.
 */
package com.bratevik.svc;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoModType;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.SignalOSData;
import com.bratevik.outlet.ISvc;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;
import com.bratevik.protomgr.ProtoMgrImpl;

import java.util.ArrayList;

public class SvcImpl implements ISvc {
    /**
     * Guarded by this in watch, revoke and sendEvent.
     */
    ArrayList<IWatcher> mWatchers;
    /**
     * Volatile because getChannelState reads it without taking the lock.
     */
    volatile SvcEvent.ETSvcChannelState mChannelState;
    SvcEventHandler mEvtHandler;
    ProtoMgrImpl mProtoMgr;
    SvcHttpHandler mHttpHandler;



    public SvcImpl(ProtoMgrImpl protoMgr) {
        mProtoMgr = protoMgr;
        mWatchers = new ArrayList<IWatcher>();
        mEvtHandler = new SvcEventHandler(this);
        mHttpHandler = new SvcHttpHandler(this, protoMgr);
    }

    public SvcHttpHandler getSvcHttpHandler() {
        return mHttpHandler;
    }

    @Override
    public void watch(IWatcher w) {
        synchronized (this) {
            // Null and already registered watchers are ignored, so each watcher is notified once
            // per event.
            if (w != null && !mWatchers.contains(w)) {
                mWatchers.add(w);
            }
        }
    }

    @Override
    public void revoke(IWatcher w) {

        synchronized (this) {
            if (w != null && mWatchers.contains(w)) {
                mWatchers.remove(w);
            }
        }

    }

    /**
     * Data for any other module type is dropped.
     */
    public void onEvent(int mType, int eType, byte[] data) {
        if (mType == ProtoModType.MOD_TYPE_SVC) {
            mEvtHandler.onEvent(mType, eType, data);
        }
    }


    @Override
    public int sendRequest(ProtoReq request) {

        if (request == null) {
            return -1;
        }

        // Only data requests check the HTTP trigger. If the HTTP handler rejects the request with
        // -1, it falls back to the long connection; 0 means it was queued.
        if(request instanceof SvcRequest.SvcDataReq && mHttpHandler.triggerHttp()){
            int ret = mHttpHandler.sendRequest((SvcRequest.SvcDataReq) request);
            if (ret < 0){
                return mProtoMgr.sendRequest(request);
            }
            return ret;
        }

        // With a business id of 0, any request type goes to the proto manager.
        if (SignalOSData.getInstance().getRtmBusinessId() == 0) {
            return mProtoMgr.sendRequest(request);
        }

        // Otherwise only these request types are sent, and any other type returns -2.
        boolean allowed = (request instanceof SvcRequest.SvcTextChatReq)
                || (request instanceof SvcRequest.SvcDataReq)
                || (request instanceof SvcRequest.SvcSubscribeReq)
                || (request instanceof SvcRequest.SvcCancelSubscribeReq)
                || (request instanceof SvcRequest.SvcJoinGroupReq)
                || (request instanceof SvcRequest.SvcLeaveGroupReq)
                || (request instanceof SvcRequest.SvcSubScribeGroupAndAppidReq)
                || (request instanceof SvcRequest.SvcUnsubScribeGroupAndAppidReq)
                || (request instanceof SvcRequest.SvcHistoryTextChatReq)
                ;

        if (!allowed) {
            return -2;
        }

        return mProtoMgr.sendRequest(request);
    }

    @Override
    public SvcEvent.ETSvcChannelState getChannelState() {
        return mChannelState;
    }

    @Override
    public void yypSupportHttpConfig(ArrayList<String> typeArray, double rttTimeout) {
            mHttpHandler.yypSupportHttpConfig(typeArray, rttTimeout);
    }

    @Override
    public void setSvcEnv(boolean env) {
        mHttpHandler.setSvcEnv(env);
    }

    /**
     * Caches channel-state events before notifying watchers; other events, including null, are
     * passed through unchanged.
     */
    public void sendEvent(ProtoEvent evt) {

        if (evt != null && evt instanceof SvcEvent.ETSvcChannelState) {
            mChannelState = (SvcEvent.ETSvcChannelState) evt;
        }

        synchronized (this) {
            // Iterating a copy lets a watcher call watch or revoke during the callback, which the
            // reentrant lock permits, without disturbing the loop.
            for (IWatcher w : new ArrayList<IWatcher>(mWatchers)) {
                w.onEvent(evt);
            }
        }
    }

}
