/*
 * Tracks one channel session's ids and state, and turns session operations into requests for the
 * protocol manager. The join overloads first leave a different active channel, record the new top
 * sid, and build a join request. Leave, app subscription and proxy lookups build their own
 * requests. Every request goes through sendRequest, which forwards all types while the shared
 * business id in SignalOSData is 0, and only listed session types otherwise. Watchers registered
 * with watch receive events given to sendEvent, and raw incoming events go to a SessEventHandler
 * built around this object. Apart from reset, the sub sid changes only through setSubSid and the
 * alternate sid only through rebind.
 */
package com.bratevik.sess;

import android.util.SparseArray;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.SignalOSData;
import com.bratevik.outlet.ISession;
import com.bratevik.outlet.SessRequest;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.utils.YLog;

import java.util.ArrayList;
import java.util.Iterator;

public class SessionImpl implements ISession {

    /**
     * Whether a session is joined: set by join and setActive, cleared by doLeave and reset.
     */
    Boolean mHasActiveSess;
    /**
     * Top channel id of the current session; join and rebind overwrite it, and leave, subscription
     * and media requests use it.
     */
    long mSid;
    long msubSid;
    /**
     * Alternate sid set by rebind; join treats a tsid equal to it as the channel already joined.
     */
    long mAsid;
    SessEventHandler mEvtHandler;
    ArrayList<ISessWatcher> mWatchers;
    ProtoMgrImpl mProtoMgr;
    /**
     * App ids recorded by subscribeApp, in order and with duplicates kept; getVideoProxyInfo sends
     * one request per entry.
     */
    ArrayList<Integer> mAppId;
    public SessionImpl(ProtoMgrImpl mgr) {
        mProtoMgr = mgr;
        mEvtHandler = new SessEventHandler(this);
        mWatchers = new ArrayList<ISessWatcher>();
        mAppId = new ArrayList<Integer>();

        // reset clears mWatchers, so both lists must be created before this call.
        reset();
    }

    /**
     * Returns to the not-joined state with zero ids and drops every watcher; mAppId is left as it
     * is.
     */
    public void reset() {
        mHasActiveSess = false;
        mSid = 0;
        msubSid = 0;
        mAsid = 0;
        mWatchers.clear();
    }

    @Override
    public void watch(ISessWatcher w) {
        synchronized (this) {
            // Null and an already registered watcher are ignored, so each watcher is notified once
            // per event.
            if ((null != w) && (!mWatchers.contains(w))) {
                mWatchers.add(w);
            }
        }
    }

    @Override
    public void revoke(ISessWatcher w) {
        synchronized (this) {
            // Removing a null or unknown watcher does nothing.
            if ((null != w) && (mWatchers.contains(w))) {
                mWatchers.remove(w);
            }
        }
    }

    public void sendEvent(ProtoEvent evt) {
        synchronized (this) {
            // Watchers run while this lock is held, over a copy of the list, so a watcher may call
            // watch or revoke from onEvent.
            Iterator<ISessWatcher> iter = new ArrayList<ISessWatcher>(mWatchers).iterator();
            while (iter.hasNext()) {
                iter.next().onEvent(evt);
            }
        }
    }

    @Override
    public void subscribeApp(int[] mAppIds) {
        // Ids are recorded before the request goes out, whatever sendRequest returns; the same id
        // can be recorded twice.
        for (int appId : mAppIds) {
            mAppId.add(appId);
        }
        sendAppSubscribe(SessRequest.SessAppSubcribeReq.CMD_APPSUB_BYAPPID, mAppIds);
    }

    @Override
    public void cancelSubApps(int[] mAppIds, Boolean mcancelAll) {
        // Cancel-all empties the local list and still sends mAppIds, as given, with the cancel-all
        // command.
        if (mcancelAll) {
            mAppId.clear();
            sendAppSubscribe(SessRequest.SessAppSubcribeReq.CMD_APPCANCL_ALL, mAppIds);
            return;
        }
        for (int appId : mAppIds) {
            // Integer.valueOf selects ArrayList.remove(Object), which removes the first equal id;
            // remove(int) would treat appId as an index.
            mAppId.remove(Integer.valueOf(appId));
        }
        sendAppSubscribe(SessRequest.SessAppSubcribeReq.CMD_APPCANCL_BYAPPID, mAppIds);
    }

    /**
     * Builds one subscribe request for the current top sid with the given command, storing the
     * same id array the caller passed.
     */
    private void sendAppSubscribe(int cmd, int[] appIds) {
        SessRequest.SessAppSubcribeReq req = new SessRequest.SessAppSubcribeReq();
        req.setSid(mSid);
        req.mCmd = cmd;
        req.mAppIds = appIds;
        sendRequest(req);
    }

    @Override
    public int join(long tsid, long ssid, SparseArray<byte[]> props, byte[] appctx) {

        // The business id is shared through SignalOSData and reset to 0 here, so sendRequest
        // forwards every request type from now on, including the leave below.
        SignalOSData.getInstance().setRtmBusinessId(0);
        if (mHasActiveSess) {
            // The current session is kept only when tsid matches the top or alternate sid and ssid
            // matches the sub sid. With mSid 100, mAsid 200 and msubSid 5, join(200, 5) sends no
            // leave, while join(100, 6) first leaves 100.
            if (!((tsid == mSid || tsid == mAsid) && ssid == msubSid))	{
         		 doLeave(mSid);
            }
        }
        // Only the top sid changes here; msubSid keeps its old value until setSubSid is called.
        mSid = tsid;
        mHasActiveSess = true;

        // The top sid is passed as both of the first two constructor arguments.
        SessRequest.SessJoinReq req = new SessRequest.SessJoinReq(tsid, tsid, ssid);
        long timeStamp = System.currentTimeMillis();
        // The tracing context is the current time in milliseconds, written as a decimal string.
        String mopentracingContext = String.valueOf(timeStamp);
        req.setmOpentracingContext(mopentracingContext);
        YLog.info(this, "join, mOpentracingContext=" + mopentracingContext);
        if (null != props) {
            int size = props.size();
            // Each SparseArray entry is copied by key, in ascending key order.
            for (int i=0; i<size; i++) {
                int key = props.keyAt(i);
                req.setProps(key, props.get(key));
            }
        }
        if (null != appctx) {
            // Decoded with the platform default charset.
            req.setCtx(new String(appctx));
        }

        return sendRequest(req);
    }

    @Override
    public int join(long tsid, long ssid, SparseArray<byte[]> props, int appJoinType, byte[] appctx) {
        SignalOSData.getInstance().setRtmBusinessId(0);
        if (mHasActiveSess) {
            if (!((tsid == mSid || tsid == mAsid) && ssid == msubSid)) {
                doLeave(mSid);
            }
        }
        mSid = tsid;
        mHasActiveSess = true;

        SessRequest.SessJoinReq req = new SessRequest.SessJoinReq(tsid, tsid, ssid, appJoinType);
        long timeStamp = System.currentTimeMillis();
        String mopentracingContext = String.valueOf(timeStamp);
        req.setmOpentracingContext(mopentracingContext);
        YLog.info(this, "join, mOpentracingContext=" + mopentracingContext);
        if (null != props) {
            int size = props.size();
            for (int i=0; i<size; i++) {
                int key = props.keyAt(i);
                req.setProps(key, props.get(key));
            }
        }
        if (null != appctx) {
            req.setCtx(new String(appctx));
        }

        return sendRequest(req);
    }

    @Override
    public int join(long tsid, long ssid, SparseArray<byte[]> props, int appJoinType, int bussinessId, byte[] appctx) {
        // Unlike the other overloads, this stores the given business id before anything is sent.
        // The leave and join below pass sendRequest's filter because both request types are in its
        // list.
        SignalOSData.getInstance().setRtmBusinessId(bussinessId);
        if (mHasActiveSess) {
            if (!((tsid == mSid || tsid == mAsid) && ssid == msubSid)) {
                doLeave(mSid);
            }
        }
        mSid = tsid;
        mHasActiveSess = true;

        SessRequest.SessJoinReq req = new SessRequest.SessJoinReq(tsid, tsid, ssid, appJoinType);
        long timeStamp = System.currentTimeMillis();
        String mopentracingContext = String.valueOf(timeStamp);
        req.setmOpentracingContext(mopentracingContext);
        YLog.info(this, "join, mOpentracingContext=" + mopentracingContext);
        // The business id also travels inside the join request itself.
        req.mBussiId = bussinessId;
        if (null != props) {
            int size = props.size();
            for (int i=0; i<size; i++) {
                int key = props.keyAt(i);
                req.setProps(key, props.get(key));
            }
        }
        if (null != appctx) {
            req.setCtx(new String(appctx));
        }

        return sendRequest(req);
    }

    @Override
    public void leave() {
        // Clears the business id first, so the leave request and all later requests are forwarded
        // without filtering.
        SignalOSData.getInstance().setRtmBusinessId(0);
        doLeave(mSid);
    }

    /**
     * Marks the session inactive and sends a leave for tsid; the ids are kept, so getSid still
     * returns the old top sid.
     */
    public void doLeave(long tsid) {
        mHasActiveSess = false;
        SessRequest.SessLeaveReq req = new SessRequest.SessLeaveReq(tsid);
        sendRequest(req);
    }

    @Override
    public int sendRequest(ProtoReq req) {
        // Returns -1 for null, -2 for a type that is filtered out, and otherwise whatever the
        // protocol manager returns.
        if (null == req) {
            return -1;
        }
        if (SignalOSData.getInstance().getRtmBusinessId() == 0) {
            return mProtoMgr.sendRequest(req);
        }
        // With a nonzero business id only these session request types are forwarded. A subscribe,
        // video-info or media-info request, for example, gets -2 and is not sent.
        if ((req instanceof SessRequest.SessDirectKickOffReq)  ||
                (req instanceof SessRequest.SessJoinReq)       ||
                (req instanceof SessRequest.SessLeaveReq)      ||
                (req instanceof SessRequest.SessGetChInfoReq)   ||
                (req instanceof SessRequest.SessUpdateChannelRolerReq)   ||
                (req instanceof SessRequest.SessUinfoPageReq)  ||
                (req instanceof SessRequest.SessUinfoReq)      ||
                (req instanceof SessRequest.SessPullAdminReq) || 
                (req instanceof SessRequest.SessPullSubChAdminReq) ||
                (req instanceof SessRequest.SessDisableVoiceReq) ||
                (req instanceof SessRequest.SessUserChatCtrlReq) ||
                (req instanceof SessRequest.SessCreateSubChannelReq) ||
                (req instanceof SessRequest.SessDismissSubChannelReq) ||
                (req instanceof SessRequest.SessOnlineReq) ||
                (req instanceof SessRequest.SessUpdateChInfoReq) ||
                (req instanceof SessRequest.SessGetSubChannelDisableInfo) ||
                (req instanceof SessRequest.SessDisableUserTextReq)) {
            return mProtoMgr.sendRequest(req);
        }
        return -2;
    }
    
    
    

    @Override
    public Boolean hasActiveSess() {
        Boolean l_res;
        // Read under this object's lock, the same lock watch, revoke and sendEvent use.
        synchronized (this) {
            l_res = mHasActiveSess;
        }
        return l_res;
    }

    @Override
    public long getSid() {
        return mSid;
    }

    @Override
    public long getSubSid() {
        return msubSid;
    }

    public void setSid(long lsid) {
        mSid = lsid;
    }

    public void setSubSid(long lssid) {
        msubSid = lssid;
    }

     public void setActive(Boolean isActive) {
         mHasActiveSess = isActive;
     }

    /**
     * Raw event from the protocol layer, with its message and event types, passed unchanged to the
     * session's event handler.
     */
    public void onEvent(int mType, int eType, byte[] data) {
        mEvtHandler.onEvent(mType, eType, data);
    }


    public void getVideoProxyInfo(long asid, long subSid) {
    	int videoPro= 2;

    	// With no recorded app ids one request goes out with app id 0. Otherwise one request goes
    	// out per recorded id, so an id subscribed twice is requested twice.
    	if (mAppId.size() == 0) {
    		int appId = 0;
    		SessRequest.SessGetVideoInfoReq req = new SessRequest.SessGetVideoInfoReq(asid, subSid, appId, videoPro);
            sendRequest(req);
    	} else {
    	    for (int appId : mAppId) {
    	        SessRequest.SessGetVideoInfoReq req = new SessRequest.SessGetVideoInfoReq(asid, subSid, appId, videoPro);
                sendRequest(req);
    	    }
    	}
    }

    public void getMediaProxyInfo() {
        // Uses the stored top and sub sids at the time of the call.
        SessRequest.SessGetMediaInfoReq req = new SessRequest.SessGetMediaInfoReq(mSid, msubSid);
        sendRequest(req);

    }

    /**
     * Sets the ids that join compares against, without sending anything or changing
     * mHasActiveSess.
     */
    public void rebind(long topSid, long asid) {
    	mSid = topSid;
    	mAsid = asid;
    }
}
