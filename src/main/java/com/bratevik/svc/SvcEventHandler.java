/*
 * Decodes raw service events and routes them to the owning SvcImpl. Service data and channel state
 * are unmarshalled into fixed event types and sent to watchers, and channel state is also passed
 * on to the HTTP handler. Ping and pong go to the HTTP handler only. Any other event type is
 * looked up in a table filled by the constructor, instantiated by reflection, unmarshalled and
 * sent; types without an entry are logged and dropped.
 */
package com.bratevik.svc;

import android.util.SparseArray;

import com.bratevik.outlet.SvcEvent;
import com.bratevik.utils.YLog;

public class SvcEventHandler {
    SvcImpl mSvc = null;

    SvcEventHandler(SvcImpl svc) {
        mSvc = svc;
        // Each entry maps an event type to the class decoded for it, and a type left out here is
        // dropped by the private onEvent. The map already exists at this point because field
        // initializers run before the constructor body.
        mMapProtocol.put(SvcEvent.evtType.ETSVC_SUBSCRIBE_RES, SvcEvent.ETSvcSubscribeRes.class);
        mMapProtocol.put(SvcEvent.evtType.ETSVC_OPERATE_RES, SvcEvent.ETSvcOperateRes.class);
        mMapProtocol.put(SvcEvent.evtType.ETSVC_BULLITE_SERVICE_RES, SvcEvent.ETSvcBulliteServiceRes.class);
        mMapProtocol.put(SvcEvent.evtType.ETSVC_BULLITE_UPDATE_BROCAST, SvcEvent.ETSvcBulliteUpdateBrocast.class);
        mMapProtocol.put(SvcEvent.evtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_RES, SvcEvent.ETSvcBroadcastTextByServiceRes.class);
        mMapProtocol.put(SvcEvent.evtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_BROADCAST, SvcEvent.ETSvcChannelBroadcastText.class);
        mMapProtocol.put(SvcEvent.evtType.ETSVC_GET_MOBILE_USER_INFO_RES, SvcEvent.ETSvcMobileUserInfoRes.class);
        mMapProtocol.put(SvcEvent.evtType.ETSVC_QUERY_BAIDU_UINFO_RES, SvcEvent.ETBaiduUInfoKeyVal.class);
    }


    void onEvent(int mType, int eType, byte[] data) {
        // Service data, channel state, ping and pong have dedicated handling. Ping and pong reach
        // only the HTTP handler, not the watchers.
        switch(eType) {
            case SvcEvent.evtType.ETSVC_SERVICE_DATA:
                onSvcData(mType, eType, data);
                break;
            case SvcEvent.evtType.ETSVC_CHANNEL_STATE:
                onChannelState(mType, eType, data);
                break;
            case SvcEvent.evtType.ETSVC_CHANNEL_PING:
                mSvc.getSvcHttpHandler().onPingEvent();
                break;
            case SvcEvent.evtType.ETSVC_CHANNEL_PONG:
                mSvc.getSvcHttpHandler().onPongEvent();
                break;
            default:
                onEvent(eType, data);
                break;
        }
    }

    /**
     * Each class stored here needs an accessible no-argument constructor, since it is created
     * through newInstance.
     */
    private SparseArray<Class<? extends SvcEvent.EtSvcBase> > mMapProtocol = new SparseArray<Class<? extends SvcEvent.EtSvcBase> >();
    private void onEvent(int eType, byte[] data) {
        try {
            Class<? extends SvcEvent.EtSvcBase> evtClass = mMapProtocol.get(eType);

            if (evtClass != null) {
                // Class.newInstance calls the no-argument constructor; an instantiation or access
                // failure is logged and that event is dropped.
                SvcEvent.EtSvcBase evt = evtClass.newInstance();
                evt.unmarshall(data);

                // Sent only after its fields are filled from data.
                mSvc.sendEvent(evt);
            }
            else {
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
        // Decoded and sent to watchers for every service type.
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
        // Watchers see the new state before the HTTP handler does.
        mSvc.sendEvent(evt);
        mSvc.getSvcHttpHandler().onStateEvent(evt.state);
    }
}
