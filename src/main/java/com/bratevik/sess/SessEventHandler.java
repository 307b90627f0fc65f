/*
 * Decodes incoming session packets into event objects and hands them to the owning SessionImpl
 * through sendEvent. The public onEvent switches on the event type: six types get a dedicated
 * method. Join results, folder changes and TuoRen events also update the session's channel ids
 * before forwarding. Mic packets go, still as raw bytes, to a SessMicEventHelper built on the same
 * session. Any other type is looked up in a type-to-class table filled by the constructor,
 * instantiated by reflection and unmarshalled.
 */
package com.bratevik.sess;

import android.util.SparseArray;

import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessMicEvent;
import com.bratevik.utils.YLog;

public class SessEventHandler {
	/**
	 * The mic helper gets the same session, so both paths forward to one place; mMapProtocol is
	 * already allocated here because field initializers run before the constructor body.
	 */
	public SessEventHandler(SessionImpl sess){
		mSess = sess;
		mMicEvtHelper = new SessMicEventHelper(sess);
		
		// event type -> event class, used by the generic onEvent dispatch
		mMapProtocol.put(SessEvent.evtType.MSG_CHANNEL_ONTEXT, SessEvent.ETSessOnText.class);
		// A type that also has a case in the public onEvent switch never reaches this table, and a
		// repeated key would replace the earlier class.
		mMapProtocol.put(SessEvent.evtType.MSG_TEXT_CHAT_SVC_RESULT_RES, SessEvent.ETTextChatSvcResultRes.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_ONLINE_STAT, SessEvent.ETSessOnlineCount.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_CHINFO_KEY_VAL, SessEvent.ETGetChInfoKeyVal.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_CHINFO_KEY_VALV2, SessEvent.ETGetChInfoKeyValV2.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_USERINFO, SessEvent.ETSessUInfo.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_USERINFO_PAGE, SessEvent.ETSessUInfoPage.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_USERINFO_CHANGED, SessEvent.ETSessPInfoChanged.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_SUBCHINFO_KEY_VAL, SessEvent.ETGetSubChInfoKeyVal.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_SESS_MULTI_KICK, SessEvent.ETSessMultiKick.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_SESS_MULTI_KICK_NTF, SessEvent.ETSessMultiKickNtf.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_USER_CHAT_CTRL, SessEvent.ETSessUserChatCtrl.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_DISABLE_VOICE_TEXT, SessEvent.ETSessDisableVoiceText.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_SET_CHANNEL_TEXT, SessEvent.ETSessSetChannelText.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_SET_USER_SPEAKABLE, SessEvent.ETSessSetUserSpeakable.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_UPDATE_CHANEL_MEMBER, SessEvent.ETSessUpdateChanelMember.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_CHANEL_ROLERS, SessEvent.ETSessChannelRolers.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_ONE_CHAT, SessEvent.ETOneChatText.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_ONE_CHAT_AUTH, SessEvent.ETOneChatAuth.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_ADMIN_LIST, SessEvent.ETAdminList.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_UPDATE_CHANNEL_INFO_FAIL, SessEvent.EUpdateChInfo.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_KICK_TO_SUBCHANNEL, SessEvent.EKickToSubChannel.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_KICK_OFF_CHANNEL, SessEvent.EKickOffChannel.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_REQUEST_OPERATE_RES, SessEvent.ERequestOperRes.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_RECV_IMG, SessEvent.ERecvImg.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_PUSH_ONLINE_USER, SessEvent.ETPushOnlineUser.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_PUSH_CHANNEL_ADMIN, SessEvent.ETPushChannelAdmin.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_ADD_SUBCHANNEL, SessEvent.ETAddSubChannel.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_REMOVE_SUBCHANNEL, SessEvent.ETRemoveSubChannel.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_SUBCH_ADMIN_LIST, SessEvent.ETSubChAdminList.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_SUBCH_DISABLE_INFO, SessEvent.ETGetSubChannelDisableInfoRes.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_GET_USER_PERM_RES, SessEvent.ETSessGetUserPermRes.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_UPDATE_USER_PERM, SessEvent.ETSessUpdateUserPerm.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_COMMON_AUTH_UNICAST, SessEvent.ETSessCommonAuthUnicast.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_SET_KEY_ACTIVE, SessEvent.ETSessSetKeyActive.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_SET_ROOM_KEY_ACTIVE, SessEvent.ETSessSetRoomKeyActive.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_PUSH_SUBCHANNEL_USER, SessEvent.ETSessPushSubChannelUser.class);
		mMapProtocol.put(SessEvent.evtType.EVENT_BRO_APPLY_GUILD, SessEvent.ETSessBroApplyGuild.class);
		//历史消息
		mMapProtocol.put(SessEvent.evtType.MSG_HISTORY_TEXT_CHAT_RES, SessEvent.ETSessHistoryTextChatRes.class);
	}
	
	/**
	 * eType picks the handler and data is the marshalled body; mType is not used by the switch and
	 * is only passed on to some dedicated methods.
	 */
	public void onEvent(int mType, int eType, byte[] data){
		switch (eType) {
		case SessEvent.evtType.EVENT_JOIN_RES:{
				onJoinChannelRes(mType, eType, data);
				break;
			}
		case SessEvent.evtType.EVENT_TUOREN:{
			onTuoRen(mType, eType, data);
			break;
		}
		case SessEvent.evtType.MSG_CHANNEL_CHANGEFOLDER:{
			onChangeFolderRes(mType, eType, data);
			break;
		}
		case SessEvent.evtType.EVENT_SESS_KICKOFF:{
			onSessKickoff(mType, eType, data);
			break;
		}
		case SessEvent.evtType.EVENT_RAW_PROTO_PACKET:{
			onGetRawProtoInfo(mType, eType, data);
			break;
		}
		// Only the raw bytes go on; the mic sub-type inside the packet picks the final decoder.
		case SessEvent.evtType.EVENT_SESS_MIC:{
			onMicEvent(data);
			break;
		}
		// Types without a case use the table, e.g. EVENT_USERINFO is decoded as an ETSessUInfo.
		default:
			onEvent(eType, data);
			break;
		}
	}
	
	/**
	 * The registered class needs a public no-argument constructor; otherwise newInstance throws,
	 * the failure is logged and nothing is sent.
	 */
	private void onEvent(int eType, byte[] data){
		try {
			Class<? extends SessEvent.ETSessBase> evtClass = mMapProtocol.get(eType);
			// Types neither in the switch nor in the table end here with a log line and are
			// dropped.
			if(evtClass == null){
				YLog.info(this, "onEvent, invalid type=" + eType);
				return;
			}
			SessEvent.ETSessBase evt = evtClass.newInstance();
			// Only the two reflective exceptions are caught, so an exception thrown while
			// unmarshalling reaches the caller of onEvent.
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
	 * On success the session is rebound to the packet's root sid and asid and its sub sid is set
	 * before sendEvent, so the session already holds the new ids when the event goes out. A failed
	 * join is forwarded with session state untouched.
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
	 * Only result code 200 moves the sub sid: mRes 200 with mSid 42 sets sub sid 42, while any
	 * other code forwards the event and keeps the current sub sid.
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
	 * The packet is decoded here only to read its mic event type; the helper gets the original
	 * bytes and decodes them again into the concrete class.
	 */
	public void onMicEvent(byte[] data){
		SessMicEvent.ETSessMic evt = new SessMicEvent.ETSessMic();
		evt.unmarshall(data);
		mMicEvtHelper.handle(evt.micEvtType(), data);
	}
	
	/**
	 * Unlike the join and folder paths, the sub sid is set to evt.pid without any success check.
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
	
	/**
	 * Owning session that receives decoded events and channel-id updates.
	 */
	SessionImpl mSess;
	SessMicEventHelper mMicEvtHelper;
	/**
	 * Keyed by event type int; a missing key returns null, which the private onEvent treats as an
	 * unknown type.
	 */
	private SparseArray<Class<? extends SessEvent.ETSessBase>> mMapProtocol = new SparseArray<Class<? extends SessEvent.ETSessBase>>();
}
