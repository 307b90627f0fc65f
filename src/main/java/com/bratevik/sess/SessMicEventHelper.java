package com.bratevik.sess;

import android.util.SparseArray;

import com.bratevik.outlet.SessMicEvent;

/**
 * Second-level dispatch for mic events: a mic event type code selects the handler that decodes and
 * forwards the typed event.
 */
public class SessMicEventHelper {
	
	/**
	 * The codes registered here are 1 to 26. Types with no entry are ignored by handle without any
	 * log.
	 */
	public SessMicEventHelper(SessionImpl sess) {
		mSess = sess;
		// mic event type -> handler
		mHandler.put(4, new onMicSync());
		mHandler.put(5, new onMicDisable());
		mHandler.put(11, new onMicDrag());
		mHandler.put(10, new onMicLeav());
		mHandler.put(2, new onMicAdd());
		mHandler.put(3, new onMicAddBatch());
		mHandler.put(6, new onMicKick());
		mHandler.put(7, new onMicDoubleTime());
		mHandler.put(12, new onMicMute());
		mHandler.put(14, new onMicMove());
		mHandler.put(8, new onMicTurn());
		mHandler.put(9, new onMicTimeout());
		mHandler.put(1, new onMicChange());
		mHandler.put(15, new onMicMove2Top());
		mHandler.put(16, new onOverMicUserMax());
		mHandler.put(23, new onMicOperaFailed());
		mHandler.put(17, new onMutiInvite());
		mHandler.put(18, new onReMutiInvite());
		mHandler.put(19, new onPush2MutiMic());
		mHandler.put(20, new onOverMutiLimit());
		mHandler.put(21, new onTopMutiMicLeave());
		mHandler.put(22, new onMicTimeChange());
		mHandler.put(13, new onMicKickAll());
		mHandler.put(24, new onMicAdd2TopFirst());
		mHandler.put(25, new onMicSetTopQueueTime());
		mHandler.put(26, new onMicAdd2ndQueueAndChorus());
	}
	
	/**
	 * Every handler below follows one pattern: build its own event type, decode the full raw
	 * payload, send it to the session. A new mic type needs a class like these and an entry in the
	 * constructor.
	 */
	public class onMicSync implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicSync evt = new SessMicEvent.ETSessMicSync();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicDisable implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicDisable evt = new SessMicEvent.ETSessMicDisable();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicDrag implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicDrag evt = new SessMicEvent.ETSessMicDrag();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicLeav implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicLeave evt = new SessMicEvent.ETSessMicLeave();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicAdd implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicAdd evt = new SessMicEvent.ETSessMicAdd();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicAddBatch implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicAddBatch evt = new SessMicEvent.ETSessMicAddBatch();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicKick implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicKick evt = new SessMicEvent.ETSessMicKick();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicKickAll implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicKickAll evt = new SessMicEvent.ETSessMicKickAll();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicDoubleTime implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicDoubleTime evt = new SessMicEvent.ETSessMicDoubleTime();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicMute implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicMute evt = new SessMicEvent.ETSessMicMute();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicMove implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicMove evt = new SessMicEvent.ETSessMicMove();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicTurn implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicTurn evt = new SessMicEvent.ETSessMicTurn();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicTimeout implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicTimeout evt = new SessMicEvent.ETSessMicTimeout();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicChange implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicChange evt = new SessMicEvent.ETSessMicChange();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * This handler is never registered in the constructor, so handle never reaches it.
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
	 * This handler is never registered in the constructor, so handle never reaches it.
	 */
	public class onMicStatusAck implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicStatusAck evt = new SessMicEvent.ETSessMicStatusAck();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicMove2Top implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicMove2top evt = new SessMicEvent.ETSessMicMove2top();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onOverMicUserMax implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicUserMax evt = new SessMicEvent.ETSessMicUserMax();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMutiInvite implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicMutiInvite evt = new SessMicEvent.ETSessMicMutiInvite();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onReMutiInvite implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicReplyMutiInvi evt = new SessMicEvent.ETSessMicReplyMutiInvi();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onPush2MutiMic implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicPush2MutiMic evt = new SessMicEvent.ETSessMicPush2MutiMic();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onOverMutiLimit implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicOverMutiMicLimit evt = new SessMicEvent.ETSessMicOverMutiMicLimit();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onTopMutiMicLeave implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicTopMutiMicLeave evt = new SessMicEvent.ETSessMicTopMutiMicLeave();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicTimeChange implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicTimeChange evt = new SessMicEvent.ETSessMicTimeChange();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicOperaFailed implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicOperaFailed evt = new SessMicEvent.ETSessMicOperaFailed();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicAdd2TopFirst implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicAdd2TopFirst evt = new SessMicEvent.ETSessMicAdd2TopFirst();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicSetTopQueueTime implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessSetTopQueueTime evt = new SessMicEvent.ETSessSetTopQueueTime();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	public class onMicAdd2ndQueueAndChorus implements ISessMicEventHandler{

		@Override
		public void onMicEvent(byte[] data, SessMicEventHelper helper) {
			SessMicEvent.ETSessMicAdd2ndQueueAndChorus evt = new SessMicEvent.ETSessMicAdd2ndQueueAndChorus();
			evt.unmarshall(data);
			mSess.sendEvent(evt);
		}
		
	}
	
	/**
	 * An unregistered model code drops the event without any sign, unlike the top-level handler,
	 * which logs unknown types.
	 */
	public void handle(int model, byte[] data) {
		ISessMicEventHandler curHandler = mHandler.get(model);
		if(null != curHandler)
			curHandler.onMicEvent(data, this);
	}
	
	SparseArray<ISessMicEventHandler> mHandler = new SparseArray<ISessMicEventHandler>();
	public SessionImpl mSess;
}
