package com.bratevik.login;

import android.util.SparseArray;

import com.bratevik.outlet.LoginEvent;
import com.bratevik.utils.YLog;

public class LoginEventHandler {

    private SparseArray<Class<? extends LoginEvent.LoginBaseEvent>> mMapProtocol = new SparseArray<Class<? extends LoginEvent.LoginBaseEvent>>();
    private LoginImpl mLogin;

    public LoginEventHandler(LoginImpl login) {
        this.mLogin = login;
        // native event type -> event class
        mMapProtocol.put(999, LoginEvent.ETWanIPInfoEvent.class);
        mMapProtocol.put(10004, LoginEvent.ETSpecApType.class);
        mMapProtocol.put(7, LoginEvent.LoginDCChanged.class);
        mMapProtocol.put(8, LoginEvent.LoginSvcData.class);
        mMapProtocol.put(11, LoginEvent.ETMyInfo.class);
        mMapProtocol.put(29, LoginEvent.ETMyInfoAnonym.class);
        mMapProtocol.put(12, LoginEvent.ETListKeyVal.class);
        mMapProtocol.put(1000, LoginEvent.ETDebugStatus.class);
        mMapProtocol.put(13, LoginEvent.ETUInfoLogo.class);

        mMapProtocol.put(15, LoginEvent.ETIMUInfoKeyVal.class);
        mMapProtocol.put(41, LoginEvent.ETIMUInfoKeyValAudit.class);
        mMapProtocol.put(16, LoginEvent.ETUInfoModRes.class);
        mMapProtocol.put(14, LoginEvent.ETUInfoModAuditRes.class);
        mMapProtocol.put(34, LoginEvent.ETGetUserTextInfoAuditRes.class);
        mMapProtocol.put(17, LoginEvent.ETAddSListRes.class);
        mMapProtocol.put(18, LoginEvent.ETRemoveSListRes.class);

        mMapProtocol.put(20, LoginEvent.ETLoginLinkConnErr.class);
        
        mMapProtocol.put(22, LoginEvent.ETMultiReqChannelInfoRes.class);
        
        mMapProtocol.put(23, LoginEvent.ETLeaveGuildRes.class);
        
        mMapProtocol.put(31, LoginEvent.ETMyChanList.class);
        mMapProtocol.put(10011, LoginEvent.ETGetChannelVpInfo.class);
        mMapProtocol.put(10012, LoginEvent.ETLoginSessRequestOperRes.class);
        mMapProtocol.put(32, LoginEvent.ETLoginApplyGuild.class);
        mMapProtocol.put(33, LoginEvent.ETIMUserSettingKeyVal.class);
        mMapProtocol.put(80, LoginEvent.ETLoginApplyTempChannel.class);
        mMapProtocol.put(81, LoginEvent.ETLoginDestroyTempChannel.class);
        
        mMapProtocol.put(10013, LoginEvent.ETGetCtrlInfoRes.class);

        mMapProtocol.put(10014, LoginEvent.ETQueryAudioPermissionRes.class);

        mMapProtocol.put(6, LoginEvent.ETWriteLog.class);
        mMapProtocol.put(10015, LoginEvent.ETAPLinkEstablishedMsg.class);
    }
    


    public void onEvent(int mType, int eType, byte[] data) {
        switch(eType) {
        	case 10002: {
        		this.onTransmitData(mType, eType, data);
        	} break;
        	case 10005: {
        		this.onPingSdkWithDataBinRes(mType, eType, data);
        	} break;
        	case 10006: {
        		this.onReportApRtt(mType, eType, data);
        	} break;
        	default: {
        		this.onEvent(eType, data);
        	}break;
        }        
    }
    
    private void onEvent(int eType, byte[] data) {
        try {
            Class<?> evtClass = mMapProtocol.get(eType);
            if (evtClass == null) {
                YLog.info(this, "onEvent, invalid type=" + eType);
                return;
            }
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
    
	public void onTransmitData(int mType, int eType, byte[] data) {
		LoginEvent.ETLoginTransmitData evt = new LoginEvent.ETLoginTransmitData();
		evt.unmarshall(data);
		mLogin.sendEvent(evt);
	}
	
	private void onPingSdkWithDataBinRes(int mType, int eType, byte[] data) {
		LoginEvent.ETLoginPingSdkWithDataBinRes evt = new LoginEvent.ETLoginPingSdkWithDataBinRes();
		evt.unmarshall(data);
		evt.resTime = System.currentTimeMillis();
		YLog.info(this, "onPingSdkWithDataBinRes, reqTime" + evt.reqTime + ", cppRecvTime:" + evt.cppRecvTime + ", resTime:" + evt.resTime + ", data len:" + (evt.binData == null ? 0 : evt.binData.length));
		mLogin.sendEvent(evt);
	}
    
	private void onReportApRtt(int mType, int eType, byte[] data) {
		LoginEvent.ETLoginReportApRtt evt = new LoginEvent.ETLoginReportApRtt();
		evt.unmarshall(data);
		mLogin.sendEvent(evt);
	}
}
