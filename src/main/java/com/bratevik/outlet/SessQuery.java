/*
 * Parses replies to native session queries: the main mic queue with a time value, the multi-mic
 * queue, and a user's per-subchannel roles. ETSessMic passes the SESS_QUERY_* codes to the query
 * call to pick a reply, and both queue parsers skip buffers under 10 bytes. Parse failures are
 * logged and swallowed, so callers see whatever was filled before the exception.
 */
package com.bratevik.outlet;

import com.bratevik.base.Marshallable;
import com.bratevik.base.ProtoPacket;
import com.bratevik.utils.YLog;

import java.util.ArrayList;
import java.util.List;

public class SessQuery {
    /**
     * Query selectors that ETSessMic passes to the native query call.
     */
    public static final int SESS_QUERY_MIC_INFO = 1;
    public static final int SESS_QUERY_MUTI_MIC_INFO = 2;


    public static class SessMicInfo extends ProtoPacket {
        public List<Long> uids = new ArrayList<Long>();
        public int time;
        public void unmarshall(byte[] buf)
        {
            if(buf.length >= 10) {
                super.unmarshall(buf);
                try {
                    long[] arrayUids = popInt64Array();
                    this.time = popInt();
                    // uids is filled only after both the array and time have been read, so a
                    // failure at either read leaves the list empty rather than partial.
                    for (long uid : arrayUids)
                        uids.add(uid);
                }catch (Exception e)
                {
                    YLog.info(this, "exception on SessMicInfo.unmarshall e=%s", e.toString());
                }
            }
        }
    }

    public static class SessMutiMicInfo extends ProtoPacket {
        public List<Long> uids = new ArrayList<Long>();

        public void unmarshall(byte[] buf)
        {
            // Shorter buffers leave uids empty without calling the base unmarshall.
            if(buf.length >= 10) {
                super.unmarshall(buf);
                try {
                    long[] arrayUids = popInt64Array();
                    for (long uid : arrayUids)
                        uids.add(uid);
                }catch (Exception e)
                {
                    YLog.info(this, "exception on SessMutiMicInfo.unmarshall e=%s", e.toString());
                }
            }
        }
    }


    public static class SessUserRole extends Marshallable {
        public List<SessEvent.SubChannelRoler> mRolers =  new ArrayList<SessEvent.SubChannelRoler>();

        public void unmarshall(byte[] buf) {
            try {
                super.unmarshall(buf);
                // A count followed by pairs of subchannel id and role; on an exception mRolers
                // keeps the entries added so far, so a failure on the third pair leaves two.
                int len = popInt();
                for (int i = 0; i < len; i++) {
                    SessEvent.SubChannelRoler roler = new SessEvent.SubChannelRoler();
                    roler.mSubSid = popInt2Long();
                    roler.mRoler = popShort();
                    mRolers.add(roler);
                }
            }catch (Exception e)
            {
                YLog.info(this, "exception on SessUserRole.unmarshall e=%s", e.toString());
            }
        }
    }
}
