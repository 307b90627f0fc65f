/*
 * Decodes service-module events from byte buffers. EtSvcBase reads the event type from the buffer,
 * overwriting the default each constructor sets, and each subclass then pops its payload in wire
 * order after calling super. getMessageIdByEventId turns event ids into message ids, and
 * checkCount bounds some array counts taken from the buffer before the arrays are allocated.
 * Variable-length sections are count-prefixed loops, and repeated entries go into maps.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoModType;
import com.bratevik.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SvcEvent {

    public static class evtType {
        public static final  int ETSVC_SERVICE_DATA = 1;
        public static final  int ETSVC_SUBSCRIBE_RES = 2;
        public static final  int ETSVC_CHANNEL_STATE = 4;
        public static final  int ETSVC_OPERATE_RES = 5;
        public static final  int ETSVC_BULLITE_SERVICE_RES = 6;
        public static final  int ETSVC_BULLITE_UPDATE_BROCAST = 7;
        public static final  int ETSVC_BROADCAST_TEXT_BY_SERVICE_RES = 8;
        public static final  int ETSVC_BROADCAST_TEXT_BY_SERVICE_BROADCAST = 9;
        public static final  int ETSVC_GET_MOBILE_USER_INFO_RES = 10;
        public static final  int ETSVC_QUERY_BAIDU_UINFO_RES = 11;
        public static final  int ETSVC_CHANNEL_PING = 12;
        public static final  int ETSVC_CHANNEL_PONG = 13;

    }

    /**
     * Throws BufferUnderflowException when a count is negative, the buffer is null, or the count
     * exceeds the whole buffer length, so a corrupt count cannot size an array; for example, a
     * count of 500 with a 120-byte buffer throws, while 3 is returned unchanged.
     */
    private static int checkCount(int count, byte[] buf) {
        if (count < 0 || buf == null || count > buf.length) {
            throw new BufferUnderflowException();
        }
        return count;
    }

    /**
     * Most ids map to themselves; ETSVC_CHANNEL_STATE (4) maps to 3, and ids without a case,
     * including ETSVC_SUBSCRIBE_RES, ETSVC_CHANNEL_PING and ETSVC_CHANNEL_PONG, return 0.
     */
    public static int getMessageIdByEventId(int evtId) {
        switch (evtId) {
            case evtType.ETSVC_SERVICE_DATA:
                return 1;
            case evtType.ETSVC_CHANNEL_STATE:
                return 3;
            case evtType.ETSVC_OPERATE_RES:
                return 5;
            case evtType.ETSVC_BULLITE_SERVICE_RES:
                return 6;
            case evtType.ETSVC_BULLITE_UPDATE_BROCAST:
                return 7;
            case evtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_RES:
                return 8;
            case evtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_BROADCAST:
                return 9;
            case evtType.ETSVC_GET_MOBILE_USER_INFO_RES:
                return 10;
            case evtType.ETSVC_QUERY_BAIDU_UINFO_RES:
                return 11;
            default:
                return 0;
        }
    }

    /**
     * Shared root for service events; eventType() reports the type read from the buffer once
     * unmarshall has run, and the constructor default before that.
     */
    public static class EtSvcBase extends ProtoEvent
    {
        /**
         * Package-private and set twice: first by the subclass constructor, then overwritten from
         * the buffer in unmarshall.
         */
        int mEvtType;
        public int eventType()
        {
            return mEvtType;
        }
        public int modType()
        {
            return ProtoModType.MOD_TYPE_SVC;
        }
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            mEvtType = popInt();  
        }
    }

    /**
     * Opaque payload for one service type, tagged with its channel pair. mData is read with
     * popBytes32 and mTraceId with popBytes, so the two byte fields use different length readers.
     */
    public static class ETSvcData extends EtSvcBase {
        public int mSvcType;
        public byte[] mData;
        public int mTopSid;
        public int mSubSid;
        public byte[] mTraceId;

        public ETSvcData()
        {
            mEvtType = evtType.ETSVC_SERVICE_DATA;
        }

        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            mSvcType = popInt();
            mData = popBytes32();
            mTopSid = popInt();
            mSubSid = popInt();
            mTraceId = popBytes();
        }
    }

    /**
     * state holds one of the STATE_* codes; it is read before the access point address.
     */
    public static class ETSvcChannelState extends EtSvcBase {
        public static final int STATE_INIT = 0;
        public static final int STATE_CONNECTING = 1;
        public static final int STATE_READY = 2;
        public static final int STATE_RECONNECTING = 3;
        public static final int STATE_ERROR = 4;
        public static final int STATE_CONNECTED = 5;
        public static final int STATE_CLOSED = 6;

        public ETSvcChannelState()
        {
            mEvtType = evtType.ETSVC_CHANNEL_STATE;
        }

        public int mApIp;
        public int state;
        /**
         * Formats the raw int through StringUtils.ipv4ToString, which sets the byte order of the
         * text.
         */
        public String getApIpString()
        {
            return StringUtils.ipv4ToString(mApIp);
        }

        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            state = popInt();
            mApIp = popInt();
        }
    }

    public static class ETSvcSubscribeRes extends EtSvcBase
    {
        public ETSvcSubscribeRes()
        {
            mEvtType = evtType.ETSVC_SUBSCRIBE_RES;
        }

        /**
         * Two int arrays of service types read back to back, successes first.
         */
        public int[] mSuccessTypes;
        public int[] mFailSvcTypes;
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            mSuccessTypes = popIntArray();
            mFailSvcTypes = popIntArray();
        }
    }

    public static class ETSvcOperateRes extends EtSvcBase
    {
        public static final int SUCCESS = 0;
        public static final int NO_LOGIN = 1;
        public static final int SVC_NO_READY = 2;
        public ETSvcOperateRes()
        {
            mEvtType = evtType.ETSVC_OPERATE_RES;
        }

        public String context;
        public int resCode;
        /**
         * context is read with popString16UTF8 before resCode, which is compared against SUCCESS,
         * NO_LOGIN and SVC_NO_READY.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            context = popString16UTF8();
            resCode = popInt();
        }
    }

    public static class ETSvcBulliteServiceRes extends EtSvcBase {
        public ETSvcBulliteServiceRes() {
            this.mEvtType = evtType.ETSVC_BULLITE_SERVICE_RES;
        }

        public long topSid;
        public long subSid;
        public int timestamp;
        public byte[] strContext;
        public int lenUnzip;

        /**
         * Channel ids are read as 32-bit fields widened to long; strContext stays raw bytes, and
         * lenUnzip is only stored, with no decompression done here.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            this.topSid = this.popInt2Long();
            this.subSid = this.popInt2Long();
            this.timestamp = this.popInt();
            this.strContext = this.popBytes();
            this.lenUnzip = this.popInt();
        }
    }

    /**
     * Same layout as the service response with operaterUid appended, so super.unmarshall must
     * consume the shared prefix first; this constructor replaces the type set by the parent
     * constructor.
     */
    public static class ETSvcBulliteUpdateBrocast extends ETSvcBulliteServiceRes {
        public ETSvcBulliteUpdateBrocast() {
            this.mEvtType = evtType.ETSVC_BULLITE_UPDATE_BROCAST;
        }

        public long operaterUid;

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            this.operaterUid = this.popInt64();
        }
    }

    /**
     * mRescode holds one of these codes: small values for general failures and a 1100 range for
     * content categories.
     */
    public static class ETSvcBroadcastTextByServiceRes extends EtSvcBase {
        public static final int RESCODE_SUCCESS = 0;
        public static final int RESCODE_COMMON_FAIL = 1;
        public static final int RESCODE_ROLE = 2;
        public static final int RESCODE_NOT_ONLINE = 3;
        public static final int RESCODE_INTERVAL = 4;
        public static final int RESCODE_TOO_LONG = 5;
        public static final int RESCODE_BLACKLIST = 6;
        public static final int RESCODE_ANONYMOUS_USER = 7;
        public static final int RESCODE_SESS_ROLE = 8;
        public static final int RESCODE_SID_MISMATCH = 9;
        public static final int RESCODE_POLITICAL = 1100;
        public static final int RESCODE_PORNOGTAPHY = 1101;
        public static final int RESCODE_SCAM = 1102;
        public static final int RESCODE_ADVERTISE = 1103;
        public static final int RESCODE_BET_POISON = 1104;
        public static final int RESCODE_FAKE_OFFICAL = 1105;
        public static final int RESCODE_VOILENCE = 1106;
        public static final int RESCODE_LINK_WEBSITE = 1107;
        public static final int RESCODE_STREAM_TO_ARTIFICAL = 1108;

        public ETSvcBroadcastTextByServiceRes() {
            this.mEvtType = evtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_RES;
        }

        public long mUid;
        public long mSid;
        public long mTopSid;
        public int mRescode;

        /**
         * A 64-bit uid, then two 32-bit channel ids widened to long, then the result code.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            this.mUid = this.popInt64();
            this.mSid = this.popInt2Long();
            this.mTopSid = this.popInt2Long();
            this.mRescode = this.popInt();
        }

    }

    public static class ETSvcChannelBroadcastText extends EtSvcBase {
        public ETSvcChannelBroadcastText() {
            this.mEvtType = evtType.ETSVC_BROADCAST_TEXT_BY_SERVICE_BROADCAST;
        }

        //sender's uid
        public long mUid;
        //sender's sid
        public long mSid;
        //sender's top sid
        public long mTopSid;
        //sender's channel role flag
        public long mRolerMask;
        //broadcast message text
        public String mChat;
        // nickname
        public String mNick;
        //extension info
        public SparseArray<byte[]> mExtInfo = new SparseArray();

        /**
         * The text and the nickname are taken as byte arrays first, with the text before the
         * nickname, and turned into strings once both are read.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            this.mUid = this.popInt64();
            this.mSid = this.popInt2Long();
            this.mTopSid = this.popInt2Long();
            this.mRolerMask = this.popInt2Long();
            byte[] tempText = this.popBytes();
            byte[] tempNick = this.popBytes();
            // The nickname is decoded as UTF-8 but the message text as UTF-16LE; Java supports
            // both charsets on every platform, so the catch does not fire in practice.
            try {
                this.mNick = new String(tempNick, "utf-8");
                this.mChat = new String(tempText, "utf-16LE");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Extension entries follow as a count and then key/value pairs; null values are
            // skipped, and a repeated key replaces the earlier value in the SparseArray.
            int size = this.popInt();

            for(int i = 0; i < size; ++i) {
                int key = this.popInt();
                byte[] value = this.popBytes();
                if(value != null) {
                    this.mExtInfo.put(key, value);
                }
            }
        }
    }

    /**
     * One mobile entry of the user info response: a uid and its number string.
     */
    public static class MobileUserInfo {
        public long uid;
        public String mobile;
    }

    public static class ETSvcMobileUserInfoRes extends EtSvcBase {
        public ETSvcMobileUserInfoRes() {
            this.mEvtType = evtType.ETSVC_GET_MOBILE_USER_INFO_RES;
        }

        public String mContext;
        // error code
        public int mErrcode;
        // error message
        public String mErrmsg;
        public long mUid;
        //user's mobile list
        public MobileUserInfo[] mMobiles;

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            this.mContext = this.popString16UTF8();
            this.mErrcode = this.popInt();
            this.mErrmsg = this.popString16UTF8();
            this.mUid = this.popInt64();
            // The count passes through checkCount before allocation; each entry is then a 64-bit
            // uid followed by a string.
            int len = checkCount(this.popInt(), buf);
            this.mMobiles = new MobileUserInfo[len];

            for(int i = 0; i < len; ++i) {
                this.mMobiles[i] = new MobileUserInfo();
                this.mMobiles[i].uid = this.popInt64();
                this.mMobiles[i].mobile = this.popString16UTF8();
            }
        }
    }

    /**
     * One user's key/value record; val stays null until unmarshall fills it.
     */
    public static class BaiduUInfo {
        public Map<String, byte[]> val;

        /**
         * Returns the raw bytes for the key, or null when the key is absent.
         */
        public byte[] getStrVal(String key) {
            return this.val.get(key);
        }
    }

    /**
     * Response to a key/value user-info query: a result code, a count-bounded list of per-user
     * records, and a uid pair map read last.
     */
    public static class ETBaiduUInfoKeyVal extends EtSvcBase {
        public ETBaiduUInfoKeyVal() {
            this.mEvtType = evtType.ETSVC_QUERY_BAIDU_UINFO_RES;
        }

        // 错误码
        public int resCode;
        // baidu 用户信息
        public BaiduUInfo[] uinfos;

        /**
         * Filled from the trailing section with each uid mapped to its partner uid; the TreeMap
         * keeps entries sorted by uid, and a repeated uid keeps the last value read.
         */
        public TreeMap<Long,Long> baiduUids = new TreeMap<>();

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            this.resCode = this.popInt();
            int len = checkCount(this.popInt(), buf);
            this.uinfos = new BaiduUInfo[len];

            for(int i = 0; i < len; ++i) {
                this.uinfos[i] = new BaiduUInfo();
                // Each record has its own count of string and bytes pairs; a pair with a null key
                // or value is dropped, and a repeated key keeps the last value.
                int size = this.popInt();
                this.uinfos[i].val = new HashMap();

                for(int j = 0; j < size; ++j) {
                    String key = this.popString16();
                    byte[] value = this.popBytes();
                    if(value != null && key != null) {
                        this.uinfos[i].val.put(key, value);
                    }
                }
            }

            // A zero or negative count reads nothing; for example, len2 = 2 consumes four 64-bit
            // values, giving two map entries.
            int len2 = this.popInt();
            if(len2 > 0) {
                for (int j = 0;j < len2;j++){

                    long uid = this.popInt64();
                    long baiduUid = this.popInt64();
                    this.baiduUids.put(uid,baiduUid);
                }
            }
        }
    }

}
