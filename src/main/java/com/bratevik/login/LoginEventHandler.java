/*
 * Turns raw login-module events into typed event objects and passes them to LoginImpl.sendEvent.
 * Three event types have dedicated handlers, chosen by a switch. Every other type is looked up in
 * a table filled once in the constructor that maps event type to event class. The class found
 * there is instantiated through its no-argument constructor, unmarshalled from the byte payload
 * and dispatched.
 */
package com.bratevik.login;

import android.util.SparseArray;

import com.bratevik.outlet.LoginEvent;
import com.bratevik.utils.YLog;

public class LoginEventHandler {

    /**
     * Keyed by native event type. A type with no entry yields null and the event is logged and
     * dropped. A new event therefore needs a put here, with a class whose no-argument constructor
     * newInstance can call.
     */
    private SparseArray<Class<? extends LoginEvent.LoginBaseEvent>> mMapProtocol = new SparseArray<Class<? extends LoginEvent.LoginBaseEvent>>();
    private LoginImpl mLogin;

    public LoginEventHandler(LoginImpl login) {
        this.mLogin = login;
        // native event type -> event class
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_WAN_IPINFO, LoginEvent.ETWanIPInfoEvent.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_SPECAP_TYPE, LoginEvent.ETSpecApType.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_DC_CHANGED, LoginEvent.LoginDCChanged.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_SERVICE_ACK, LoginEvent.LoginSvcData.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_MYINFO, LoginEvent.ETMyInfo.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_MYINFO_ANONYM, LoginEvent.ETMyInfoAnonym.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_LIST, LoginEvent.ETListKeyVal.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_DBG_STATUS, LoginEvent.ETDebugStatus.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_UINFO_LOGO, LoginEvent.ETUInfoLogo.class);

        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_IMUINFO, LoginEvent.ETIMUInfoKeyVal.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_IMUINFO_AUDIT, LoginEvent.ETIMUInfoKeyValAudit.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_UINFO_MOD_RES, LoginEvent.ETUInfoModRes.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_UINFO_MOD_AUDIT_RES, LoginEvent.ETUInfoModAuditRes.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_UINFO_GET_TEXT_AUDIT_RES, LoginEvent.ETGetUserTextInfoAuditRes.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_ADD_SLIST_RES, LoginEvent.ETAddSListRes.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_REMOVE_SLIST_RES, LoginEvent.ETRemoveSListRes.class);

        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_LINK_CONN_ERR, LoginEvent.ETLoginLinkConnErr.class);
        
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_MULTI_CHANNEL_INFO, LoginEvent.ETMultiReqChannelInfoRes.class);
        
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_LEAVE_GUILD_RES, LoginEvent.ETLeaveGuildRes.class);
        
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_MYCHAN_LIST, LoginEvent.ETMyChanList.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_GET_VP_INFO_RES, LoginEvent.ETGetChannelVpInfo.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_REQUEST_OPERATE_RES, LoginEvent.ETLoginSessRequestOperRes.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_APPLY_GUILD, LoginEvent.ETLoginApplyGuild.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_IMUSER_SETTING, LoginEvent.ETIMUserSettingKeyVal.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_ALLOCATE_TMP_CHANNEL_RES, LoginEvent.ETLoginApplyTempChannel.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_DESTROY_TMP_CHANNEL_RES, LoginEvent.ETLoginDestroyTempChannel.class);
        
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_GET_CTRL_INFO_RES, LoginEvent.ETGetCtrlInfoRes.class);

        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_QUERY_AUDIO_PERMISSION_RES, LoginEvent.ETQueryAudioPermissionRes.class);

        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_WRITE_LOG, LoginEvent.ETWriteLog.class);
        mMapProtocol.put(LoginEvent.EvtType.ETLOGIN_APLINK_ESTABLISHED_MSG, LoginEvent.ETAPLinkEstablishedMsg.class);
    }
    


    /**
     * Routing uses eType only; mType is just passed to the dedicated handlers. Types in the switch
     * are handled there first, so a type that is also in the table would never reach the
     * reflective path.
     */
    public void onEvent(int mType, int eType, byte[] data) {
        switch(eType) {
        	case LoginEvent.EvtType.ETLOGIN_TRANSMIT_DATA: {
        		this.onTransmitData(mType, eType, data);
        	} break;
        	case LoginEvent.EvtType.ETLOGIN_PING_SDK_RES: {
        		this.onPingSdkWithDataBinRes(mType, eType, data);
        	} break;
        	case LoginEvent.EvtType.ETLOGIN_REPORT_AP_RTT: {
        		this.onReportApRtt(mType, eType, data);
        	} break;
        	default: {
        		this.onEvent(eType, data);
        	}break;
        }        
    }
    
    /**
     * Only the two reflection exceptions are caught. An exception thrown by unmarshall or by a
     * watcher during sendEvent reaches the caller of onEvent.
     */
    private void onEvent(int eType, byte[] data) {
        try {
            Class<?> evtClass = mMapProtocol.get(eType);
            if (evtClass == null) {
                YLog.info(this, "onEvent, invalid type=" + eType);
                return;
            }
            // The cast holds because the table only stores LoginBaseEvent subclasses. A class
            // without an accessible no-argument constructor ends in one of the catch blocks below,
            // so the event is lost.
            LoginEvent.LoginBaseEvent evt = (LoginEvent.LoginBaseEvent) evtClass.newInstance();
            evt.unmarshall(data);
            mLogin.sendEvent(evt);
        } catch (InstantiationException e) {
            YLog.info(this, "onEvent, exception, type=" + eType);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            YLog.info(this, "onEvent, exception, type=" + eType);
            e.printStackTrace();
        }                
    }
    
	/**
	 * Unlike the other two dedicated handlers this one is public, so code outside the switch can
	 * feed transmit data in directly.
	 */
	public void onTransmitData(int mType, int eType, byte[] data) {
		LoginEvent.ETLoginTransmitData evt = new LoginEvent.ETLoginTransmitData();
		evt.unmarshall(data);
		mLogin.sendEvent(evt);
	}
	
	private void onPingSdkWithDataBinRes(int mType, int eType, byte[] data) {
		LoginEvent.ETLoginPingSdkWithDataBinRes evt = new LoginEvent.ETLoginPingSdkWithDataBinRes();
		evt.unmarshall(data);
		// Set after unmarshall, so the event carries the Java-side arrival time in milliseconds
		// alongside the reqTime and cppRecvTime read from the payload.
		evt.resTime = System.currentTimeMillis();
		// binData may be null after unmarshalling, so its length is logged as 0 in that case.
		YLog.info(this, "onPingSdkWithDataBinRes, reqTime" + evt.reqTime + ", cppRecvTime:" + evt.cppRecvTime + ", resTime:" + evt.resTime + ", data len:" + (evt.binData == null ? 0 : evt.binData.length));
		mLogin.sendEvent(evt);
	}
    
	/**
	 * Same unmarshal-and-dispatch pattern as the table path, but with a fixed event class.
	 */
	private void onReportApRtt(int mType, int eType, byte[] data) {
		LoginEvent.ETLoginReportApRtt evt = new LoginEvent.ETLoginReportApRtt();
		evt.unmarshall(data);
		mLogin.sendEvent(evt);
	}
}
