/*
 * Decodes session mic-queue events from byte buffers into typed event objects. Each subclass of
 * ETSessMic first runs the shared decoding, which reads the mic event subtype and the channel and
 * subchannel ids, and then pops its own trailing fields in wire order. A subclass asks for a
 * refresh of the main mic list, the multi-mic list, or both by overriding the two change hooks to
 * return true. The shared decoding then fetches each requested list through a native session query
 * and parses it with the SessQuery packet classes.
 */
package com.bratevik.outlet;

import android.util.SparseIntArray;

import com.bratevik.base.ProtoModType;
import com.bratevik.jni.YYSdk;

import java.util.ArrayList;
import java.util.List;

public class SessMicEvent {
    /**
     * Subtype codes, numbered 0 through 26, that arrive in mMicEvtType; the base decoder stores
     * whatever integer it reads without checking it against this set.
     */
    public static class SessMicEvtType {
        public static final int MIC_REFRESH = 0;
        public static final int MIC_CHANGE = 1;
        public static final int MIC_ADD = 2;
        public static final int MIC_ADDBATCH = 3;
        public static final int MIC_SYNC = 4;
        public static final int MIC_DISABLE = 5;
        public static final int MIC_KICKOFF = 6;
        public static final int MIC_DOUBLETIME = 7;
        public static final int MIC_TURN = 8;
        public static final int MIC_TIMEOUT = 9;
        public static final int MIC_LEAVE = 10;
        public static final int MIC_DRAG = 11;
        public static final int MIC_MUTE = 12;
        public static final int MIC_CLEAR = 13;
        public static final int MIC_MOVE = 14;
        public static final int MIC_MOVE2TOP = 15;
        public static final int MIC_OVER_MIC_USER_MAX = 16;
        public static final int MIC_MUTI_INVITE = 17;
        public static final int MIC_REPLY_MUTI_INVITE = 18;
        public static final int MIC_PUSH_TO_MUTI_MIC = 19;
        public static final int MIC_OVER_MUTI_MIC_LIMIT = 20;
        public static final int MIC_TOP_MUTI_MIC_LEAVE = 21;
        public static final int MIC_TIME_CHANGE = 22;
        public static final int MIC_OPERA_FAILED = 23; // invalid operation
        public static final int MIC_ADD_TO_TOP_FIRST = 24;
        public static final int MIC_SET_TOP_QUEUE_TIME = 25;
        public static final int MIC_ADD_2ND_QUEUE_CHORUS = 26; // add chorus
    }
    /**
     * Common part of every mic event: the subtype code, the channel pair, and two uid lists that
     * stay empty unless a change hook asks for a refresh and the query returns a usable reply.
     */
    public static class ETSessMic extends SessEvent.ETSessBase {
        public int mMicEvtType;
        public long channel_id = 0;
        public long subchannel_id = 0;
        /**
         * Replaced as a whole, not merged, when a mic-list refresh succeeds; otherwise it keeps
         * its initial empty list.
         */
        public List<Long> micList = new ArrayList<Long>();
        public List<Long> mutiMicList = new ArrayList<>();
        /**
         * Hook read inside unmarshall; the base answers false, so no native query is made. It runs
         * before the subclass has popped its own fields, so an override must not depend on them;
         * every override here returns a constant true.
         */
        public boolean isMicListChanged()
        {
            return false;
        }
        public boolean isMutiMicListChanged()
        {
            return false;
        }
        /**
         * Every subclass inherits this event type, because none of them sets mEvtType itself.
         */
        public ETSessMic()
        {
            mEvtType = SessEvent.evtType.EVENT_SESS_MIC;
        }
        public int micEvtType()
        {
            return mMicEvtType;
        }
        /**
         * This read order fixes the wire layout that all subclasses build on: base session fields,
         * subtype int, channel id, subchannel id. Each subclass calls super first and pops its
         * extra fields only after this method returns.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            mMicEvtType = popInt();
            channel_id = popInt2Long();
            subchannel_id = popInt2Long();
            if(isMicListChanged()){
                // The query is keyed by the top channel id cast to int, which keeps its low 32
                // bits; the reply comes from native code, not from buf.
                byte[] infodata = YYSdk.queryInfo(ProtoModType.MOD_TYPE_SESSION, SessQuery.SESS_QUERY_MIC_INFO, (int)channel_id);
                // A null reply or one shorter than 10 bytes is ignored and micList stays empty;
                // SessMicInfo repeats the same length check.
                if(infodata != null && infodata.length >= 10) {
                    SessQuery.SessMicInfo micinfo = new SessQuery.SessMicInfo();
                    micinfo.unmarshall(infodata);
                    // The reference is taken from the parsed packet, so it is empty if parsing hit
                    // an exception, because SessMicInfo adds uids only after all its reads
                    // succeed.
                    micList = micinfo.uids;
                }
            }

            // Checked separately from the mic-list refresh, so a class that overrides both hooks,
            // such as ETSessMicKickAll, triggers two native queries, each with its own length
            // check.
            if(isMutiMicListChanged()) {
                byte[] infodata = YYSdk.queryInfo(ProtoModType.MOD_TYPE_SESSION, SessQuery.SESS_QUERY_MUTI_MIC_INFO, (int) channel_id);
                if (infodata != null && infodata.length >= 10) {
                    SessQuery.SessMutiMicInfo mutiMicinfo = new SessQuery.SessMutiMicInfo();
                    mutiMicinfo.unmarshall(infodata);
                    mutiMicList = mutiMicinfo.uids;
                }
            }
        }
    }
    /**
     * Carries only the shared fields but overrides both hooks, so decoding returns fresh snapshots
     * of both queues.
     */
    public static class ETSessMicSync extends ETSessMic {
        @Override
        public boolean isMicListChanged() {
            return true;
        }
        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }    
    /**
     * Overrides neither hook, so both lists stay empty; admin_uid and then is_disable follow the
     * channel pair in the buffer.
     */
    public static class ETSessMicDisable extends ETSessMic {
        public long admin_uid = 0;
        public Boolean is_disable = false;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            admin_uid = popInt64();
            is_disable = popBool();
        }
    }        
    /**
     * Refreshes the mic list; the acting admin uid comes before the dragged uid on the wire.
     */
    public static class ETSessMicDrag extends ETSessMic {
        public long admin_uid = 0;
        public long uid = 0;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            admin_uid = popInt64();
            uid = popInt64();
        }
        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }        
    /**
     * Refreshes the mic list after reading the shared fields, then reads the departing uids.
     */
    public static class ETSessMicLeave extends ETSessMic {
        public List<Long> uids = new ArrayList<>();
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            // The uids arrive as one array of 64-bit values and are boxed into uids in array
            // order, so duplicates in the buffer are kept.
            long[] arrayUids = popInt64Array();
            for(long uid : arrayUids)
                uids.add(uid);
        }
        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }        
    public static class ETSessMicAdd extends ETSessMic {
        public long uid = 0;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            uid = popInt64();
        }
        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }        
    /**
     * Same layout and refresh as ETSessMicLeave: a 64-bit uid array after the shared fields,
     * copied in order into uids.
     */
    public static class ETSessMicAddBatch extends ETSessMic {
        public List<Long> uids = new ArrayList<>();
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            long[] arrayUids = popInt64Array();
            for(long uid : arrayUids)
                uids.add(uid);
        }
        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }        
    /**
     * Admin uid first, then the target uid, and the mic list is refreshed during the shared
     * decoding.
     */
    public static class ETSessMicKick extends ETSessMic {
        public long admin_uid = 0;
        public long uid = 0;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            admin_uid = popInt64();
            uid = popInt64();            
        }
        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }        
    /**
     * Overrides both hooks, so decoding issues two native queries before the admin uid is popped.
     */
    public static class ETSessMicKickAll extends ETSessMic {
        public long admin_uid = 0;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            admin_uid = popInt64();
        }
        @Override
        public boolean isMicListChanged() {
            return true;
        }
        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }        
    /**
     * No hook override, so micList and mutiMicList stay empty; time is read after the two uids.
     */
    public static class ETSessMicDoubleTime extends ETSessMic {
        public long admin_uid = 0;
        public long uid = 0;
        public int time = 0;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            admin_uid = popInt64();
            uid = popInt64();            
            time = popInt();
        }
    }        
    /**
     * No list refresh; the uid is followed by the mute flag and then the time int.
     */
    public static class ETSessMicMute extends ETSessMic {
        public long uid = 0;
        public Boolean is_mute = false;
        public int time = 0;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            uid = popInt64();            
            is_mute = popBool();
            time = popInt();
        }
    }        
    /**
     * Refreshes the mic list; the uid comes before the is_down flag.
     */
    public static class ETSessMicMove extends ETSessMic {
        public long uid = 0;
        public Boolean is_down = false;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            uid = popInt64();
            is_down = popBool();
        }
        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }           
    /**
     * Refreshes the mic list; a 64-bit uid comes before the time int.
     */
    public static class ETSessMicTurn extends ETSessMic {
        public long uid = 0;
        public int time = 0;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            uid = popInt64();
            time = popInt();
        }
        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }    
    public static class ETSessMicTimeout extends ETSessMic {
        public long uid = 0;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            uid = popInt64();
        }
        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }

    /**
     * Adds no fields; the override only triggers a mic-list refresh, and unmarshall just
     * delegates.
     */
    public static class ETSessMicChange extends ETSessMic {
        @Override
        public boolean isMicListChanged() {
            return true;
        }
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
        }
    }        
    /**
     * Same shape as ETSessMicChange: no extra fields, with a mic-list refresh during decoding.
     */
    public static class ETSessMicNotify extends ETSessMic {
        @Override
        public boolean isMicListChanged() {
            return true;
        }
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
        }
    }        
    public static class ETSessMicStatusAck extends ETSessMic {
		public SparseIntArray speakers;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
        }
    }        
    /**
     * Refreshes the mic list, then reads the admin uid.
     */
    public static class ETSessMicClear extends ETSessMic {
        public long admin = 0;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            admin = popInt64();
        }
        @Override
        public boolean isMicListChanged() {
            return true;
        }
    } 

    /**
     * After the refresh, reads admin and uid as 64-bit values and then from and to as ints, in
     * that order.
     */
    public static class ETSessMicMove2top extends ETSessMic {
        public long admin = 0;
        public long uid = 0;
        public int from = 0;
        public int to  = 0;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            admin = popInt64();
            uid = popInt64();
            from = popInt();
            to  = popInt();
        }
        @Override
        public boolean isMicListChanged() {
            return true;
        }
    }

    /**
     * The order differs from its siblings: the int new_time comes before the 64-bit uid, and no
     * list is refreshed.
     */
    public static class ETSessMicTimeChange extends ETSessMic {
        public int new_time  = 0;
        public long uid = 0;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            new_time  = popInt();
            uid = popInt64();
        }
    }

    /**
     * Adds nothing to the shared fields and asks for no refresh.
     */
    public static class ETSessMicUserMax extends ETSessMic {
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
        }
    }

    /**
     * Refreshes only the multi-mic list, then reads the invited uid.
     */
    public static class ETSessMicMutiInvite extends ETSessMic {
        public long uid = 0;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            uid = popInt64();
        }
        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

    /**
     * Refreshes the multi-mic list; the uid comes before the accept flag.
     */
    public static class ETSessMicReplyMutiInvi extends ETSessMic {
        public long uid = 0;
        public boolean accept = false;

        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            uid = popInt64();
            accept = popBool();
        }
        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

    /**
     * Refreshes the multi-mic list; the admin uid comes before the add flag.
     */
    public static class ETSessMicPush2MutiMic extends ETSessMic {
        public long admin = 0;
        public boolean add = false;
        
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            admin = popInt64();
            add = popBool();
        }
        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

    /**
     * Has the same single field as ETSessMicTopMutiMicLeave but, unlike it, triggers no list
     * refresh.
     */
    public static class ETSessMicOverMutiMicLimit extends ETSessMic {
        public long first = 0;

        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            first = popInt64();
        }
    }

    public static class ETSessMicTopMutiMicLeave extends ETSessMic {
        public long first = 0;

        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            first = popInt64();
        }
        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

    /**
     * No refresh; res and cmd are two ints read in that order after the shared fields.
     */
    public static class ETSessMicOperaFailed extends ETSessMic {
        public int res;
        public int cmd;

        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            res = popInt();
            cmd = popInt();
        }
    }

    /**
     * Overrides both hooks, then reads admin, uid and a time int.
     */
    public static class ETSessMicAdd2TopFirst extends ETSessMic {
        public long admin = 0;
        public long uid = 0;
        public int time  = 0;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            admin = popInt64();
            uid = popInt64();
            time  = popInt();
        }
        @Override
        public boolean isMicListChanged() {
            return true;
        }
        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

    /**
     * No refresh; the admin uid comes before the time value.
     */
    public static class ETSessSetTopQueueTime extends ETSessMic {
        public long admin = 0;
        public int time  = 0;//s

        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            admin = popInt64();
            time  = popInt();
        }
    }

    /**
     * Same layout as ETSessMicAdd2TopFirst (admin, uid, time) and likewise refreshes both lists.
     */
    public static class ETSessMicAdd2ndQueueAndChorus extends ETSessMic {
        public long admin = 0;
        public long uid = 0;
        public int time  = 0;

        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            admin = popInt64();
            uid = popInt64();
            time  = popInt();
        }
        @Override
        public boolean isMicListChanged() {
            return true;
        }
        @Override
        public boolean isMutiMicListChanged() {
            return true;
        }
    }

}
