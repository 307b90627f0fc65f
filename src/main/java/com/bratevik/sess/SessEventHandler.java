package com.bratevik.sess;

import android.util.SparseArray;

import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessMicEvent;
import com.bratevik.utils.YLog;

/**
 * Turns raw session events into typed event objects and forwards them to the session, updating
 * session state first for some types.
 */
public class SessEventHandler {
	/**
	 * Both tables are filled here, so a type code has a handler only if it is registered before
	 * the first event arrives.
	 */
	public SessEventHandler(SessionImpl sess){
		mSess = sess;
		mMicEvtHelper = new SessMicEventHelper(sess);
		
		// event type -> event class, used by the generic onEvent dispatch
		mMapProtocol.put(3, SessEvent.ETSessOnText.class);
		mMapProtocol.put(10030, SessEvent.ETTextChatSvcResultRes.class);
		mMapProtocol.put(10006, SessEvent.ETSessOnlineCount.class);
		mMapProtocol.put(10011, SessEvent.ETGetChInfoKeyVal.class);
		mMapProtocol.put(10019, SessEvent.ETGetChInfoKeyValV2.class);
		mMapProtocol.put(10012, SessEvent.ETSessUInfo.class);
		mMapProtocol.put(10013, SessEvent.ETSessUInfoPage.class);
		mMapProtocol.put(10032, SessEvent.ETSessPInfoChanged.class);
		mMapProtocol.put(10015, SessEvent.ETGetSubChInfoKeyVal.class);
		mMapProtocol.put(10017, SessEvent.ETSessMultiKick.class);
		mMapProtocol.put(10018, SessEvent.ETSessMultiKickNtf.class);
		mMapProtocol.put(10040, SessEvent.ETSessUserChatCtrl.class);
		mMapProtocol.put(10041, SessEvent.ETSessDisableVoiceText.class);
		mMapProtocol.put(10042, SessEvent.ETSessSetChannelText.class);
		mMapProtocol.put(10043, SessEvent.ETSessSetUserSpeakable.class);
		mMapProtocol.put(10044, SessEvent.ETSessUpdateChanelMember.class);
		mMapProtocol.put(10045, SessEvent.ETSessChannelRolers.class);
		mMapProtocol.put(10046, SessEvent.ETOneChatText.class);
		mMapProtocol.put(10047, SessEvent.ETOneChatAuth.class);
		mMapProtocol.put(10048, SessEvent.ETAdminList.class);
		mMapProtocol.put(10049, SessEvent.EUpdateChInfo.class);
		mMapProtocol.put(10050, SessEvent.EKickToSubChannel.class);
		mMapProtocol.put(10051, SessEvent.EKickOffChannel.class);
		mMapProtocol.put(10052, SessEvent.ERequestOperRes.class);
		mMapProtocol.put(10053, SessEvent.ERecvImg.class);
		mMapProtocol.put(10054, SessEvent.ETPushOnlineUser.class);
		mMapProtocol.put(10057, SessEvent.ETPushChannelAdmin.class);
		mMapProtocol.put(10055, SessEvent.ETAddSubChannel.class);
		mMapProtocol.put(10056, SessEvent.ETRemoveSubChannel.class);
		mMapProtocol.put(10058, SessEvent.ETSubChAdminList.class);
		mMapProtocol.put(10059, SessEvent.ETGetSubChannelDisableInfoRes.class);
		mMapProtocol.put(10060, SessEvent.ETSessGetUserPermRes.class);
		mMapProtocol.put(10061, SessEvent.ETSessUpdateUserPerm.class);
		mMapProtocol.put(10062, SessEvent.ETSessCommonAuthUnicast.class);
		mMapProtocol.put(10063, SessEvent.ETSessSetKeyActive.class);
		mMapProtocol.put(10064, SessEvent.ETSessSetRoomKeyActive.class);
		mMapProtocol.put(10065, SessEvent.ETSessPushSubChannelUser.class);
		mMapProtocol.put(10066, SessEvent.ETSessBroApplyGuild.class);
		//历史消息
		mMapProtocol.put(41, SessEvent.ETSessHistoryTextChatRes.class);
		// A put with an existing key replaces the value in a SparseArray, so this second entry
		// changes nothing.
		mMapProtocol.put(41, SessEvent.ETSessHistoryTextChatRes.class);
	}
	
	/**
	 * Types that need side effects on the session or a second-level dispatch get their own case.
	 * Every other type goes through the table lookup, so a type listed here is never looked up in
	 * the table.
	 */
	public void onEvent(int mType, int eType, byte[] data){
		switch (eType) {
		case 10001:{
				onJoinChannelRes(mType, eType, data);
				break;
			}
		case 10014:{
			onTuoRen(mType, eType, data);
			break;
		}
		case 39:{
			onChangeFolderRes(mType, eType, data);
			break;
		}
		case 10016:{
			onSessKickoff(mType, eType, data);
			break;
		}
		case 10031:{
			onGetRawProtoInfo(mType, eType, data);
			break;
		}
		case 10002:{
			onMicEvent(data);
			break;
		}
		default:
			onEvent(eType, data);
			break;
		}
	}
	
	/**
	 * Unknown types are logged and dropped rather than thrown. The event class needs a public
	 * no-argument constructor, or newInstance fails and the event is only logged, never sent.
	 */
	private void onEvent(int eType, byte[] data){
		try {
			Class<? extends SessEvent.ETSessBase> evtClass = mMapProtocol.get(eType);
			if(evtClass == null){
				YLog.info(this, "onEvent, invalid type=" + eType);
				return;
			}
			SessEvent.ETSessBase evt = evtClass.newInstance();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		} catch (InstantiationException e) {
			YLog.info(this, "onEvent, exception, type=" + eType);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			YLog.info(this, "onEvent, exception, type=" + eType);
			e.printStackTrace();
		}
	}
	
	/**
	 * Session ids are rebound before the event goes out, so listeners already see the new channel.
	 * On failure the ids stay as they were, but the event is still sent.
	 */
	public void onJoinChannelRes(int mType, int eType, byte[] data){
		SessEvent.ETSessJoinRes evt = new SessEvent.ETSessJoinRes();
		evt.unmarshall(data);
		String ctx = evt.getmOpentracingContext();
		YLog.info(this, "onJoinChannelRes, context=" + ctx);
		if(evt.mSuccess){
			mSess.rebind(evt.mRootSid, evt.mAsid);
			mSess.setSubSid(evt.mSubSid);
		}
		mSess.sendEvent(evt);
	}
	
	/**
	 * Only result code 200 moves the session to the new sub-channel. Any other code is passed on
	 * without changing state.
	 */
	public void onChangeFolderRes(int mType, int eType, byte[] data){
		SessEvent.ETChangeFolderRes evt = new SessEvent.ETChangeFolderRes();
		evt.unmarshall(data);
		if(evt.mRes == 200){
			mSess.setSubSid(evt.mSid);
		}
		mSess.sendEvent(evt);
	}
	
	public void onGetRawProtoInfo(int mType, int eType, byte[] data){
		SessEvent.ETSessProtoPacket evt = new SessEvent.ETSessProtoPacket();
		evt.unmarshall(data);
		mSess.sendEvent(evt);
	}
	
	/**
	 * The payload is decoded once here only to read the mic event type. The full raw bytes are
	 * then decoded again by the matching handler.
	 */
	public void onMicEvent(byte[] data){
		SessMicEvent.ETSessMic evt = new SessMicEvent.ETSessMic();
		evt.unmarshall(data);
		mMicEvtHelper.handle(evt.micEvtType(), data);
	}
	
	/**
	 * The sub-channel is always updated from pid, with no result check before the event is sent.
	 */
	public void onTuoRen(int mType, int eType, byte[] data){
		SessEvent.ETSessTuoRen evt = new SessEvent.ETSessTuoRen();
		evt.unmarshall(data);
		mSess.setSubSid(evt.pid);
		mSess.sendEvent(evt);
	}
	
	public void onSessKickoff(int mType, int eType, byte[] data){
		SessEvent.ETSessKickoff evt = new SessEvent.ETSessKickoff();
		evt.unmarshall(data);
		mSess.sendEvent(evt);
	}
	
	SessionImpl mSess;
	SessMicEventHelper mMicEvtHelper;
	private SparseArray<Class<? extends SessEvent.ETSessBase>> mMapProtocol = new SparseArray<Class<? extends SessEvent.ETSessBase>>();
}
