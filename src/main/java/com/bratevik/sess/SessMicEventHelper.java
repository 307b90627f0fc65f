/*
 * Routes mic packets to per-type decoders. handle looks up the mic event type in a table filled by
 * the constructor and calls the matching handler with the raw bytes. Each handler is a non-static
 * inner class that unmarshalls the whole packet into its own SessMicEvent class. It then passes
 * the result to the enclosing helper's session through sendEvent. Types with no handler in the
 * table are ignored without logging.
 */
package com.bratevik.sess;

import android.util.SparseArray;

import com.bratevik.outlet.SessMicEvent;

public class SessMicEventHelper {
	
	/**
	 * Registers 26 handlers keyed by mic event type; a repeated key would replace the earlier
	 * handler in the SparseArray.
	 */
	public SessMicEventHelper(SessionImpl sess) {
		mSess = sess;
		// mic event type -> handler
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_SYNC, new onMicSync());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_DISABLE, new onMicDisable());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_DRAG, new onMicDrag());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_LEAVE, new onMicLeav());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_ADD, new onMicAdd());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_ADDBATCH, new onMicAddBatch());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_KICKOFF, new onMicKick());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_DOUBLETIME, new onMicDoubleTime());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_MUTE, new onMicMute());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_MOVE, new onMicMove());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_TURN, new onMicTurn());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_TIMEOUT, new onMicTimeout());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_CHANGE, new onMicChange());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_MOVE2TOP, new onMicMove2Top());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_OVER_MIC_USER_MAX, new onOverMicUserMax());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_OPERA_FAILED, new onMicOperaFailed());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_MUTI_INVITE, new onMutiInvite());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_REPLY_MUTI_INVITE, new onReMutiInvite());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_PUSH_TO_MUTI_MIC, new onPush2MutiMic());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_OVER_MUTI_MIC_LIMIT, new onOverMutiLimit());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_TOP_MUTI_MIC_LEAVE, new onTopMutiMicLeave());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_TIME_CHANGE, new onMicTimeChange());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_CLEAR, new onMicKickAll());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_ADD_TO_TOP_FIRST, new onMicAdd2TopFirst());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_SET_TOP_QUEUE_TIME, new onMicSetTopQueueTime());
		mHandler.put(SessMicEvent.SessMicEvtType.MIC_ADD_2ND_QUEUE_CHORUS, new onMicAdd2ndQueueAndChorus());
	}
	
	/**
	 * Registered under MIC_SYNC; as a non-static inner class it uses the enclosing helper's mSess
	 * to forward the decoded ETSessMicSync.
	 */
	public class onMicSync implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicSync evt = new SessMicEvent.ETSessMicSync();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_DISABLE; decodes the packet as ETSessMicDisable and forwards it.
	 */
	public class onMicDisable implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicDisable evt = new SessMicEvent.ETSessMicDisable();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_DRAG; decodes the packet as ETSessMicDrag and forwards it.
	 */
	public class onMicDrag implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicDrag evt = new SessMicEvent.ETSessMicDrag();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_LEAVE; decodes the packet as ETSessMicLeave and forwards it.
	 */
	public class onMicLeav implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicLeave evt = new SessMicEvent.ETSessMicLeave();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_ADD; decodes the packet as ETSessMicAdd and forwards it.
	 */
	public class onMicAdd implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicAdd evt = new SessMicEvent.ETSessMicAdd();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_ADDBATCH; decodes the packet as ETSessMicAddBatch and forwards it.
	 */
	public class onMicAddBatch implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicAddBatch evt = new SessMicEvent.ETSessMicAddBatch();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_KICKOFF; decodes the packet as ETSessMicKick and forwards it.
	 */
	public class onMicKick implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicKick evt = new SessMicEvent.ETSessMicKick();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_CLEAR rather than a kick key; decodes the packet as ETSessMicKickAll.
	 */
	public class onMicKickAll implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicKickAll evt = new SessMicEvent.ETSessMicKickAll();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_DOUBLETIME; decodes the packet as ETSessMicDoubleTime and forwards it.
	 */
	public class onMicDoubleTime implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicDoubleTime evt = new SessMicEvent.ETSessMicDoubleTime();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_MUTE; decodes the packet as ETSessMicMute and forwards it.
	 */
	public class onMicMute implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicMute evt = new SessMicEvent.ETSessMicMute();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_MOVE; decodes the packet as ETSessMicMove and forwards it.
	 */
	public class onMicMove implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicMove evt = new SessMicEvent.ETSessMicMove();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_TURN; decodes the packet as ETSessMicTurn and forwards it.
	 */
	public class onMicTurn implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicTurn evt = new SessMicEvent.ETSessMicTurn();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_TIMEOUT; decodes the packet as ETSessMicTimeout and forwards it.
	 */
	public class onMicTimeout implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicTimeout evt = new SessMicEvent.ETSessMicTimeout();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_CHANGE; decodes the packet as ETSessMicChange and forwards it.
	 */
	public class onMicChange implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicChange evt = new SessMicEvent.ETSessMicChange();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Decodes the packet as ETSessMicNotify and forwards it to the session.
	 */
	public class onMicNotify implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicNotify evt = new SessMicEvent.ETSessMicNotify();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Decodes the packet as ETSessMicStatusAck and forwards it to the session.
	 */
	public class onMicStatusAck implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicStatusAck evt = new SessMicEvent.ETSessMicStatusAck();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_MOVE2TOP; decodes the packet as ETSessMicMove2top and forwards it.
	 */
	public class onMicMove2Top implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicMove2top evt = new SessMicEvent.ETSessMicMove2top();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_OVER_MIC_USER_MAX; decodes the packet as ETSessMicUserMax and forwards
	 * it.
	 */
	public class onOverMicUserMax implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicUserMax evt = new SessMicEvent.ETSessMicUserMax();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_MUTI_INVITE; decodes the packet as ETSessMicMutiInvite and forwards it.
	 */
	public class onMutiInvite implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicMutiInvite evt = new SessMicEvent.ETSessMicMutiInvite();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_REPLY_MUTI_INVITE; decodes the packet as ETSessMicReplyMutiInvi and
	 * forwards it.
	 */
	public class onReMutiInvite implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicReplyMutiInvi evt = new SessMicEvent.ETSessMicReplyMutiInvi();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_PUSH_TO_MUTI_MIC; decodes the packet as ETSessMicPush2MutiMic and
	 * forwards it.
	 */
	public class onPush2MutiMic implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicPush2MutiMic evt = new SessMicEvent.ETSessMicPush2MutiMic();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_OVER_MUTI_MIC_LIMIT; decodes the packet as ETSessMicOverMutiMicLimit
	 * and forwards it.
	 */
	public class onOverMutiLimit implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicOverMutiMicLimit evt = new SessMicEvent.ETSessMicOverMutiMicLimit();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_TOP_MUTI_MIC_LEAVE; decodes the packet as ETSessMicTopMutiMicLeave and
	 * forwards it.
	 */
	public class onTopMutiMicLeave implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicTopMutiMicLeave evt = new SessMicEvent.ETSessMicTopMutiMicLeave();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_TIME_CHANGE; decodes the packet as ETSessMicTimeChange and forwards it.
	 */
	public class onMicTimeChange implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicTimeChange evt = new SessMicEvent.ETSessMicTimeChange();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_OPERA_FAILED; decodes the packet as ETSessMicOperaFailed and forwards
	 * it.
	 */
	public class onMicOperaFailed implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicOperaFailed evt = new SessMicEvent.ETSessMicOperaFailed();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_ADD_TO_TOP_FIRST; decodes the packet as ETSessMicAdd2TopFirst and
	 * forwards it.
	 */
	public class onMicAdd2TopFirst implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicAdd2TopFirst evt = new SessMicEvent.ETSessMicAdd2TopFirst();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_SET_TOP_QUEUE_TIME; decodes the packet as ETSessSetTopQueueTime and
	 * forwards it.
	 */
	public class onMicSetTopQueueTime implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessSetTopQueueTime evt = new SessMicEvent.ETSessSetTopQueueTime();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * Registered under MIC_ADD_2ND_QUEUE_CHORUS; decodes the packet as
	 * ETSessMicAdd2ndQueueAndChorus and forwards it.
	 */
	public class onMicAdd2ndQueueAndChorus implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicAdd2ndQueueAndChorus evt = new SessMicEvent.ETSessMicAdd2ndQueueAndChorus();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * model is the mic event type that SessEventHandler.onMicEvent reads from the packet, and data
	 * is that same full packet, which the chosen handler decodes again. The handler is passed this
	 * helper as its second argument.
	 */
	public void handle(int model, byte[] data) {
		// An unregistered model gets null from the SparseArray, so the packet is dropped with no
		// log line, unlike the logged drop in SessEventHandler.
		ISessMicEventHandler curHandler = mHandler.get(model);
		if(null != curHandler)
			curHandler.onMicEvent(data, this);
	}
	
	/**
	 * Mic event type to handler, filled by the constructor and read by handle.
	 */
	SparseArray<ISessMicEventHandler> mHandler = new SparseArray<ISessMicEventHandler>();
	/**
	 * Session shared by the inner handler classes; each of them forwards its decoded event here.
	 */
	public SessionImpl mSess;
}
