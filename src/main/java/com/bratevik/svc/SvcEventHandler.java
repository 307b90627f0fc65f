package com.bratevik.svc;

import android.util.SparseArray;

import com.bratevik.outlet.SvcEvent;
import com.bratevik.utils.YLog;

/**
 * Turns raw svc events into typed SvcEvent objects and passes them to SvcImpl.
 */
public class SvcEventHandler {
    SvcImpl mSvc = null;

    SvcEventHandler(SvcImpl svc) {
        mSvc = svc;
        // Table used only for event types that the switch in onEvent does not handle.
        mMapProtocol.put(2, SvcEvent.ETSvcSubscribeRes.class);
        mMapProtocol.put(5, SvcEvent.ETSvcOperateRes.class);
        mMapProtocol.put(6, SvcEvent.ETSvcBulliteServiceRes.class);
        mMapProtocol.put(7, SvcEvent.ETSvcBulliteUpdateBrocast.class);
        mMapProtocol.put(8, SvcEvent.ETSvcBroadcastTextByServiceRes.class);
        mMapProtocol.put(9, SvcEvent.ETSvcChannelBroadcastText.class);
        mMapProtocol.put(10, SvcEvent.ETSvcMobileUserInfoRes.class);
        mMapProtocol.put(11, SvcEvent.ETBaiduUInfoKeyVal.class);
    }


    void onEvent(int mType, int eType, byte[] data) {
        // Types 1, 4, 12 and 13 have dedicated handling. Ping and pong reach only the HTTP
        // handler, not the watchers.
        switch(eType) {
            case 1:
                onSvcData(mType, eType, data);
                break;
            case 4:
                onChannelState(mType, eType, data);
                break;
            case 12:
                mSvc.getSvcHttpHandler().onPingEvent();
                break;
            case 13:
                mSvc.getSvcHttpHandler().onPongEvent();
                break;
            default:
                onEvent(eType, data);
                break;
        }
    }

    /**
     * This field initializer runs before the constructor body, so the map already exists when the
     * constructor fills it.
     */
    private SparseArray<Class<? extends SvcEvent.EtSvcBase> > mMapProtocol = new SparseArray<Class<? extends SvcEvent.EtSvcBase> >();
    private void onEvent(int eType, byte[] data) {
        try {
            Class<? extends SvcEvent.EtSvcBase> evtClass = mMapProtocol.get(eType);

            if (evtClass != null) {
                // Each class needs an accessible no-argument constructor. If construction fails,
                // the event is logged and dropped.
                SvcEvent.EtSvcBase evt = evtClass.newInstance();
                evt.unmarshall(data);

                mSvc.sendEvent(evt);
            }
            else {
                // Unknown types are logged and dropped.
                YLog.info(this, "onEvent, invalid type=" + eType);
            }
        } catch (InstantiationException e) {
            YLog.info(this, "onEvent, exception!!! type=" + eType);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            YLog.info(this, "onEvent, exception!!! type=" + eType);
            e.printStackTrace();
        }
    }

    void onSvcData(int mType, int eType, byte[] data) {
        SvcEvent.ETSvcData evt = new SvcEvent.ETSvcData();
        evt.unmarshall(data);

        mSvc.sendEvent(evt);
        int bctype = 60101;
        if (evt.mSvcType == bctype) {
        	
        }
    }

    void onChannelState(int mType, int eType, byte[] data) {
        SvcEvent.ETSvcChannelState evt =  new SvcEvent.ETSvcChannelState();
        evt.unmarshall(data);
        YLog.info(this, "onChannelState, state=" + evt.state);
        mSvc.sendEvent(evt);
        // Watchers get the state before the HTTP handler reacts to it.
        mSvc.getSvcHttpHandler().onStateEvent(evt.state);
    }
}
