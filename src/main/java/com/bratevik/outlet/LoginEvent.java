/*
 * Defines the login module's event codes and the classes that decode each login event from a byte
 * buffer. Each event subclass of LoginBaseEvent sets its code in mEvtType from its constructor. In
 * unmarshall it calls super.unmarshall first, so the ProtoEvent part and the two base strings are
 * consumed before its own fields are popped one after another. getMessageIdByEventId turns an
 * event code into a separate message id and returns 0 for codes it does not list. Holder classes
 * such as UInfoKeyVal, ChListKeyVal, IMUInfo, VPInfo and SubSidsProps carry the decoded maps and
 * give lookups with fallback values, while ProtoLoginData both pops and pushes its fields through
 * HPMarshaller.
 */
package com.bratevik.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bratevik.base.HPMarshaller;
import com.bratevik.base.IMshBuffer;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoModType;
import com.bratevik.utils.IntegerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LoginEvent
{
    /**
     * Codes that the event classes below put in mEvtType and that eventType() returns. The values
     * are not contiguous, and ETLOGIN_WRITE_LOG is set by both LoginWriteLog and ETWriteLog, so
     * the code alone does not say which of those two layouts was decoded.
     */
    public static class EvtType
    {
        public static final int EVENT_UAUTH_UPDATE             =   3;
        public static final int ETLOGIN_HTTPDATA_SEND          =   5;
        public static final int ETLOGIN_WRITE_LOG              =   6;
        public static final int ETLOGIN_DC_CHANGED             =   7;
        public static final int ETLOGIN_SERVICE_ACK            =   8;
        public static final int ETLOGIN_USERINFO               =   9;
        public static final int ETLOGIN_UINFO_KEYVAL           =   10;
        public static final int ETLOGIN_MYINFO                 =   11;
        public static final int ETLOGIN_LIST                   =   12;
        public static final int ETLOGIN_UINFO_LOGO             =   13;
        public static final int ETLOGIN_UINFO_MOD_AUDIT_RES    =   14;
        public static final int ETLOGIN_IMUINFO                =   15;
        public static final int ETLOGIN_UINFO_MOD_RES          =   16;
        public static final int ETLOGIN_ADD_SLIST_RES          =   17;
        public static final int ETLOGIN_REMOVE_SLIST_RES       =   18;
        public static final int ETLOGIN_LINK_CONN_ERR          =   20;
        public static final int ETLOGIN_MULTI_CHANNEL_INFO     =   22;
        public static final int ETLOGIN_LEAVE_GUILD_RES        =   23;
        public static final int ETLOGIN_MYINFO_ANONYM        =   29;
        public static final int ETLOGIN_MYCHAN_LIST            =   31;
        public static final int ETLOGIN_APPLY_GUILD            =   32;
        public static final int ETLOGIN_IMUSER_SETTING         =   33;
        public static final int ETLOGIN_UINFO_GET_TEXT_AUDIT_RES =  34;
        public static final int ETLOGIN_IMUINFO_AUDIT            =  41;
        public static final int ETLOGIN_ALLOCATE_TMP_CHANNEL_RES =  80;
        public static final int ETLOGIN_DESTROY_TMP_CHANNEL_RES =   81;

        public static final int ETLOGIN_WAN_IPINFO =   999;
        public static final int ETLOGIN_DBG_STATUS =   1000;
        public static final int ETLOGIN_TRANSMIT_DATA = 10002;
        public static final int ETLOGIN_SPECAP_TYPE = 10004;

        public static final int ETLOGIN_PING_SDK_RES = 10005;
        public static final int ETLOGIN_REPORT_AP_RTT = 10006;

        public static final int ETLOGIN_GET_VP_INFO_RES = 10011;
        public static final int ETLOGIN_REQUEST_OPERATE_RES = 10012;

        public static final int ETLOGIN_GET_CTRL_INFO_RES = 10013;
        public static final int ETLOGIN_QUERY_AUDIO_PERMISSION_RES = 10014;
        public static final int ETLOGIN_APLINK_ESTABLISHED_MSG = 10015;
    }
    /**
     * Looks up the message id paired with an event code through a plain switch. For example
     * ETLOGIN_DC_CHANGED (7) gives 10007 and ETLOGIN_LIST (12) gives 10012. Codes without a case
     * keep the initial value, so ETLOGIN_USERINFO, ETLOGIN_UINFO_KEYVAL, ETLOGIN_HTTPDATA_SEND and
     * EVENT_UAUTH_UPDATE all return 0. Callers should treat 0 as "no mapping".
     */
    public  static int getMessageIdByEventId(int eventId) {
        int msgID = 0;
        switch (eventId) {
            case LoginEvent.EvtType.ETLOGIN_DC_CHANGED:
                msgID = 10007;
                break;
            case LoginEvent.EvtType.ETLOGIN_SERVICE_ACK:
                msgID = 10008;
                break;
            case LoginEvent.EvtType.ETLOGIN_WRITE_LOG:
                msgID = 110022;
                break;
            case LoginEvent.EvtType.ETLOGIN_MULTI_CHANNEL_INFO:
                msgID = 10022;
                break;
            case LoginEvent.EvtType.ETLOGIN_LINK_CONN_ERR:
                msgID = 10021;
                break;
            case LoginEvent.EvtType.ETLOGIN_ADD_SLIST_RES:
                msgID = 10017;
                break;
            case LoginEvent.EvtType.ETLOGIN_REMOVE_SLIST_RES:
                msgID = 10018;
                break;
            case LoginEvent.EvtType.ETLOGIN_LEAVE_GUILD_RES:
                msgID = 10023;
                break;
            case LoginEvent.EvtType.ETLOGIN_MYCHAN_LIST:
                msgID = 10031;
                break;
            case LoginEvent.EvtType.ETLOGIN_MYINFO_ANONYM:
                msgID = 10029;
                break;
            case LoginEvent.EvtType.ETLOGIN_UINFO_MOD_RES:
                msgID = 10016;
                break;
            case LoginEvent.EvtType.ETLOGIN_MYINFO:
                msgID = 10011;
                break;
            case LoginEvent.EvtType.ETLOGIN_LIST:
                msgID = 10012;
                break;
            case LoginEvent.EvtType.ETLOGIN_UINFO_LOGO:
                msgID = 10013;
                break;
            case LoginEvent.EvtType.ETLOGIN_UINFO_MOD_AUDIT_RES:
                msgID = 10014;
                break;
            case LoginEvent.EvtType.ETLOGIN_IMUINFO:
                msgID = 10015;
                break;
            case LoginEvent.EvtType.ETLOGIN_IMUINFO_AUDIT:
                msgID = 10041;
                break;
            case LoginEvent.EvtType.ETLOGIN_WAN_IPINFO:
                msgID = 110015;
                break;
            case LoginEvent.EvtType.ETLOGIN_SPECAP_TYPE:
                msgID = 110016;
                break;
            case LoginEvent.EvtType.ETLOGIN_DBG_STATUS:
                msgID = 11000;
                break;
            case LoginEvent.EvtType.ETLOGIN_APPLY_GUILD:
                msgID = 110013;
                break;
            case LoginEvent.EvtType.ETLOGIN_IMUSER_SETTING:
                msgID = 110014;
                break;
            case LoginEvent.EvtType.ETLOGIN_PING_SDK_RES:
                msgID = 110005;
                break;
            case LoginEvent.EvtType.ETLOGIN_REPORT_AP_RTT:
                msgID = 110006;
                break;
            case LoginEvent.EvtType.ETLOGIN_ALLOCATE_TMP_CHANNEL_RES:
                msgID = 110017;
                break;
            case LoginEvent.EvtType.ETLOGIN_DESTROY_TMP_CHANNEL_RES:
                msgID = 110018;
                break;
            case LoginEvent.EvtType.ETLOGIN_UINFO_GET_TEXT_AUDIT_RES:
                msgID = 10043;
                break;
            case LoginEvent.EvtType.ETLOGIN_TRANSMIT_DATA:
                msgID = 10020;
                break;
            case LoginEvent.EvtType.ETLOGIN_GET_VP_INFO_RES:
                msgID = 110011;
                break;
            case LoginEvent.EvtType.ETLOGIN_REQUEST_OPERATE_RES:
                msgID = 110012;
                break;
            case LoginEvent.EvtType.ETLOGIN_GET_CTRL_INFO_RES:
                msgID = 110019;
                break;
            case LoginEvent.EvtType.ETLOGIN_QUERY_AUDIO_PERMISSION_RES:
                msgID = 110020;
                break;
            case LoginEvent.EvtType.ETLOGIN_APLINK_ESTABLISHED_MSG:
                msgID = 110021;
                break;
        }
        return msgID;
    }

    /**
     * Common base for every login event. It fixes the module type and decodes the two strings that
     * come before each subclass's own fields.
     */
    public static class LoginBaseEvent extends ProtoEvent
    {
        /**
         * Left at 0 here. Each subclass constructor overwrites it, so eventType() on a bare
         * LoginBaseEvent returns 0, which matches no EvtType code.
         */
        int mEvtType;
        String mContext;
        String mOpentracingContext;

        public int eventType() {return mEvtType;};
        public int modType() {return ProtoModType.MOD_TYPE_LOGIN;};

        public String getCtx(){ return mContext; }
        public String getmOpentracingContext() { return mOpentracingContext; }

        /**
         * Reads the ProtoEvent part first and then the context and tracing-context strings with
         * popString16UTF8. Subclasses must call this before popping their own fields, or they
         * would read these strings as their own data.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            mContext = popString16UTF8();
            mOpentracingContext = popString16UTF8();
        }
    }

    /**
     * Event carrying a map of paired channel ids, kept sorted by key.
     */
    public static class ETMyChanList extends LoginBaseEvent {
        /**
         * Stays null until unmarshall runs. A TreeMap keeps the keys ascending, and if a key
         * repeats on the wire, the later value wins.
         */
        public TreeMap<Long, Long> chId;


        public ETMyChanList() {
            mEvtType = EvtType.ETLOGIN_MYCHAN_LIST;
        }

        @Override
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            // The count comes first, followed by that many key/value pairs. Each half is read with
            // popInt2Long, so both come in as 32-bit fields stored in longs.
            int size = popInt();
            chId = new TreeMap<Long, Long>();
            for (int j = 0; j < size; j++)
            {
                long key = popInt2Long();
                long value = popInt2Long();
                chId.put(key, value);

            }
        }
    }

    public static class ETWanIPInfoEvent extends LoginBaseEvent
    {
        public int mIsp;
        public int mArea;
        public int mWanip;

        public ETWanIPInfoEvent()
        {
            mEvtType = EvtType.ETLOGIN_WAN_IPINFO;
        }

        /**
         * Reads three ints in the fixed order isp, area, wan ip. A count of zero entries is not
         * possible here, because every field is always present.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            mIsp = popInt();
            mArea = popInt();
            mWanip = popInt();
        }


    }

    public static class LoginUauthUpdate extends LoginBaseEvent
    {
        public byte[] passport;
        public byte[] ticket;
        public byte[] passwd;

        public LoginUauthUpdate()
        {
            mEvtType = EvtType.EVENT_UAUTH_UPDATE;
        }

        /**
         * The wire order is passport, passwd, ticket, which differs from the order the fields are
         * declared in. Keep this pop order, or passwd and ticket would swap contents.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            passport      = popBytes();
            passwd      = popBytes();
            ticket      = popBytes();
        }
    }

    public static class LoginSendHttpData extends LoginBaseEvent
    {
        public byte[] url;
        public byte[] data;
        public LoginSendHttpData()
        {
            mEvtType =   EvtType.ETLOGIN_HTTPDATA_SEND;
        }

        /**
         * The url is read before the body, and both are raw byte arrays, so decoding them into
         * text is left to the consumer.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            url = popBytes();
            data = popBytes();
        }
    }

    public static class LoginWriteLog extends LoginBaseEvent
    {
        public String msg;

        public LoginWriteLog()
        {
            mEvtType = EvtType.ETLOGIN_WRITE_LOG;
        }
        /**
         * The message uses popString16, not the UTF-8 variant that ETWriteLog uses for the same
         * event code.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            msg = popString16();
        }
    }

    /**
     * Reports which cached data set changed. The type field holds one of the four *_CHANGED
     * constants.
     */
    public static class LoginDCChanged extends LoginBaseEvent
    {
        public static final int UINFO_CHANGED = 0;
        public static final int SLIST_CHANGED = 1;
        public static final int QLIST_CHANGED = 2;
        public static final int GUILD_CHANGED = 3;

        public int    type;

        public LoginDCChanged()
        {
            mEvtType = EvtType.ETLOGIN_DC_CHANGED;
        }

        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            type = popInt();
        }
    }

    public static class LoginSvcData extends LoginBaseEvent
    {
        public long mTopSid;
        public int mSvcType;
        public byte[] mData;

        public LoginSvcData()
        {
            mEvtType = EvtType.ETLOGIN_SERVICE_ACK;
        }

        /**
         * Reads the top channel id with popInt2Long and the service type as an int. The payload
         * comes through popBytes32, the same reader ETLoginTransmitData uses, rather than
         * popBytes.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            mTopSid = popInt2Long();

            mSvcType = popInt();
            mData = popBytes32();
        }
    }

    public static class ETUserInfoRes extends LoginBaseEvent
    {
        public long uids[];
        public ETUserInfoRes()
        {
            mEvtType = EvtType.ETLOGIN_USERINFO;
        }

        /**
         * All uids come from a single popInt64Array call, so their count is carried inside that
         * array encoding, not in a separate popInt.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            uids    = popInt64Array();
        }
    }

    /**
     * Holds one user's decoded properties. Integer values are keyed by UINFO_* ids in intVal, and
     * byte-string values are keyed the same way in strVal. Both maps are filled by the unmarshall
     * code of ETUInfoKeyVal, ETMyInfo and ETMyInfoAnonym.
     */
    public static class UInfoKeyVal
    {
        public SparseIntArray intVal;
        public SparseArray<byte[]> strVal;

        /**
         * SparseIntArray.get with a default returns UINFO_INVALID_VALUE (-1) when the key is
         * absent. A stored -1 therefore cannot be told apart from a missing key.
         */
        public int getIntVal(int key)
        {
            return intVal.get(key, UINFO_INVALID_VALUE);
        }

        /**
         * Returns the bytes of UINFO_INVALID_STR when the key is absent. The decoders only store
         * non-null values, so a present key never yields null.
         */
        public byte[] getStrVal(int key)
        {
            return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }

        public static final int UINFO_UID = 1;
        public static final int UINFO_YYID = 2;
        public static final int UINFO_SEX = 3;
        public static final int UINFO_IP = 6;
        public static final int UINFO_PORT = 7;
        public static final int UINFO_NICK = 100;
        public static final int UINFO_SIGN = 101;
        public static final int UINFO_UDB   = 102;
        public static final int UINFO_COOKIE = 103;
        public static final int UINFO_PASSPORT = 104;
        public static final int UINFO_EXT = 105;
        public static final int UINFO_ROLE = 106;
        public static final int UINFO_VIP = 107;
        public static final int UINFO_PASSWORD = 108;

        public static final int UINFO_INVALID_VALUE = -1;
        public static final String UINFO_INVALID_STR = "";

        /**
         * Reads the UINFO_UID integer and passes it through IntegerUtil.getUnsignedInt to get a
         * long. A missing uid arrives there as the -1 fallback from getIntVal.
         */
        public long getUid()
        {
            return IntegerUtil.getUnsignedInt(getIntVal(UINFO_UID));
        }
    }

    public static class ETUInfoKeyVal extends LoginBaseEvent
    {
        public UInfoKeyVal[] uinfos;

        public ETUInfoKeyVal()
        {
            mEvtType = EvtType.ETLOGIN_UINFO_KEYVAL;
        }

        /**
         * Layout: user count, then for each user an int-pair count with key/value ints, then a
         * string-pair count with int key and byte-array value. A negative user count makes the
         * array allocation throw NegativeArraySizeException.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            int len = popInt();
            uinfos = new UInfoKeyVal[len];

            for (int i = 0; i < len; i++)
            {
                uinfos[i] = new UInfoKeyVal();
                int size = popInt();
                uinfos[i].intVal = new SparseIntArray();
                for (int j = 0; j < size; j++)
                {
                    int key = popInt();
                    int value = popInt();
                    // SparseIntArray.put replaces an earlier entry, so if a key repeats within one
                    // user, the last value is kept.
                    uinfos[i].intVal.put(key, value);
                }

                size = popInt();
                uinfos[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++)
                {
                    int key = popInt();
                    byte[] value = popBytes();
                    // Byte values that pop as null are skipped, so getStrVal reports those keys as
                    // missing and falls back to the invalid-string bytes.
                    if (value != null)
                        uinfos[i].strVal.put(key, value);
                }
            }
        }
    }

    public static class ETMyInfo extends LoginBaseEvent
    {
        public UInfoKeyVal uinfo;

        public ETMyInfo()
        {
            mEvtType = EvtType.ETLOGIN_MYINFO;
        }

        /**
         * Same per-user layout as one entry of ETUInfoKeyVal, but for a single user with no
         * leading user count: int pairs first, then string pairs.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            uinfo = new UInfoKeyVal();
            {
                int size = popInt();
                // Freshly created on every call, so decoding again replaces rather than merges the
                // earlier properties.
                uinfo.intVal = new SparseIntArray();
                for (int i = 0; i < size; i++)
                {
                    int key = popInt();
                    int value = popInt();
                    uinfo.intVal.put(key, value);
                }
                size = popInt();
                uinfo.strVal = new SparseArray<byte[]>();
                for (int i = 0; i < size; i++)
                {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null)
                        uinfo.strVal.put(key, value);
                }
            }
        }
    }

    public static class ETMyInfoAnonym extends LoginBaseEvent
    {
        public UInfoKeyVal uinfo;

        public ETMyInfoAnonym()
        {
            mEvtType = EvtType.ETLOGIN_MYINFO_ANONYM;
        }

        /**
         * Decodes exactly like ETMyInfo. Only the event code differs, so changes to one layout
         * usually need to be made in the other too.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            uinfo = new UInfoKeyVal();
            {
                int size = popInt();
                uinfo.intVal = new SparseIntArray();
                for (int i = 0; i < size; i++)
                {
                    int key = popInt();
                    int value = popInt();
                    uinfo.intVal.put(key, value);
                }
                size = popInt();
                uinfo.strVal = new SparseArray<byte[]>();
                for (int i = 0; i < size; i++)
                {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null)
                        uinfo.strVal.put(key, value);
                }
            }
        }
    }



    /**
     * Holds one channel entry's properties. Unlike UInfoKeyVal, integer values are stored as Long
     * in a HashMap, because ETListKeyVal reads them with popInt64.
     */
    public static class ChListKeyVal
    {
        public Map<Integer, Long> intVal;
        public SparseArray<byte[]> strVal;

        /**
         * Checks containsKey before unboxing, because HashMap.get returns null for a missing key
         * and unboxing null would throw. Absent keys yield UINFO_INVALID_VALUE (-1).
         */
        public long getIntVal(int key)
        {
            if (intVal.containsKey(key))
            {
                return intVal.get(key).longValue();
            }
            else
                return UINFO_INVALID_VALUE;
        }

        public byte[] getStrVal(int key)
        {
            return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }

        public static final int CHLIST_SID = 1;
        public static final int CHLIST_ASID = 2;
        public static final int CHLIST_PID = 3;
        public static final int CHLIST_USERS = 4;
        public static final int CHLIST_OWNER = 5;
        public static final int CHLIST_SEX = 6;
        public static final int CHLIST_ROLER = 7;
        public static final int CHLIST_TYPE = 8;

        public static final int CHLIST_SNICK = 100;
        public static final int CHLIST_LOGO = 101;

        public static final int UINFO_INVALID_VALUE = -1;
        public static final String UINFO_INVALID_STR = "";


        /**
         * These getters only wrap getIntVal with a fixed CHLIST_* key, so each returns -1 when the
         * entry lacks that key.
         */
        public long getSid()
        {
            return getIntVal(CHLIST_SID);
        }

        public long getAsid()
        {
            return getIntVal(CHLIST_ASID);
        }

        public long getPid()
        {
            return getIntVal(CHLIST_PID);
        }

        public long getOwUid()
        {
            return getIntVal(CHLIST_OWNER);
        }

    }

    /**
     * Event carrying a list of channel entries for one uid. mType holds one of SLIST, QLIST,
     * GUILDLIST or USERGUILDLIST.
     */
    public static class ETListKeyVal extends LoginBaseEvent
    {
        public static final int SLIST = 0;
        public static final int QLIST = 1;
        public static final int GUILDLIST = 2;
        public static final int USERGUILDLIST = 3;

        public int mType;
        public long mUid;
        public ChListKeyVal[] chLists;

        public ETListKeyVal()
        {
            mEvtType = EvtType.ETLOGIN_LIST;
        }

        /**
         * Layout: list type, 64-bit uid, entry count, then for each entry an int-keyed map of
         * 64-bit values followed by an int-keyed map of byte arrays. Null byte values are dropped,
         * just as in the user-info decoders.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            mType = popInt();
            mUid = popInt64();
            int len = popInt();
            chLists = new ChListKeyVal[len];

            for (int i = 0; i < len; i++)
            {
                chLists[i] = new ChListKeyVal();

                int size = popInt();
                chLists[i].intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < size; j++)
                {
                    int key = popInt();
                    // Values here are 64-bit, unlike UInfoKeyVal's 32-bit ints. Reading them with
                    // popInt would misalign every field after this one.
                    long value = popInt64();
                    chLists[i].intVal.put(key, value);
                }

                size = popInt();
                chLists[i].strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++)
                {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null)
                        chLists[i].strVal.put(key, value);
                }
            }
        }
    }

    public static class ETUInfoLogo extends LoginBaseEvent
    {
        public static final int LOGO_RES_SUCCESS =  0;
        public static final int LOGO_RES_DB_ERR =   1;
        public static final int LOGO_RES_INVLID_REQ =   2;

        /**
         * The defaults apply only until unmarshall runs. After that, resCode holds one of the
         * LOGO_RES_* codes sent by the peer.
         */
        public int resCode = LOGO_RES_SUCCESS;
        public long uid = 0;
        public int  logType = 0;
        public byte[]   logoInfo = null;

        public ETUInfoLogo()
        {
            mEvtType = EvtType.ETLOGIN_UINFO_LOGO;
        }

        /**
         * Order: result code, 64-bit uid, logo type, logo bytes. The logo bytes may come back null
         * from popBytes, because no filter is applied.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            resCode    = popInt();
            uid        = popInt64();
            logType    = popInt();
            logoInfo   = popBytes();
        }
    }

    /**
     * String-keyed property bag for one user. getStrVal returns null for an absent key, since
     * HashMap.get has no default.
     */
    public static class IMUInfo
    {
        public Map<String, byte[]> val;
        public byte[] getStrVal(String key)
        {
            return val.get(key);
        }
    }

    public static class ETIMUInfoKeyVal extends LoginBaseEvent
    {
        public int resCode;
        public IMUInfo[] uinfos;
        /**
         * Created once per instance and only added to in unmarshall. Decoding twice into the same
         * object keeps the pairs from the first call, and duplicate uids keep the latest value.
         */
        public TreeMap<Long, Long> baiduUids = new TreeMap<Long, Long>();

        public ETIMUInfoKeyVal()
        {
            mEvtType = EvtType.ETLOGIN_IMUINFO;
        }

        /**
         * Layout: result code, user count, then for each user a count of popString16 keys with
         * byte values, then a trailing count of 64-bit uid pairs. That trailing block must be read
         * after all users.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            resCode = popInt();
            int len = popInt();
            uinfos = new IMUInfo[len];

            for (int i = 0; i < len; i++)
            {
                uinfos[i] = new IMUInfo();
                int size = popInt();
                uinfos[i].val = new HashMap<String, byte[]>();
                for (int j = 0; j < size; j++)
                {
                    String key = popString16();
                    byte[] value = popBytes();
                    // Entries with a null key or a null value are dropped, so a user's map can
                    // hold fewer entries than the count on the wire.
                    if (value != null && key != null)
                        uinfos[i].val.put(key, value);
                }
            }
            int baiduLen = popInt();
            // For a count of 0 or less, no pairs are read and the map stays as it was.
            if (baiduLen > 0)
            {
                for(int i = 0; i < baiduLen; i++) {
                    long uId = popInt64();
                    long baiduUid = popInt64();
                    baiduUids.put(uId, baiduUid);
                }

            }
        }
    }

    /**
     * Shares the entire ETIMUInfoKeyVal layout. Its constructor runs the parent constructor first
     * and then replaces the code with ETLOGIN_IMUINFO_AUDIT.
     */
    public static class ETIMUInfoKeyValAudit extends ETIMUInfoKeyVal
    {
        public ETIMUInfoKeyValAudit()
        {
            mEvtType = EvtType.ETLOGIN_IMUINFO_AUDIT;
        }
    }

    public static class IMUserSetting {
        public long uid;
        public SparseArray<byte[]> val;

        /**
         * The short key widens to int for SparseArray. The result is null when the key is absent.
         */
        public byte[] getStrVal(short key)
        {
            return val.get(key);
        }
    }

    public static class ETIMUserSettingKeyVal extends LoginBaseEvent
    {
        public int resCode;
        public IMUserSetting[] userSetting;

        public ETIMUserSettingKeyVal()
        {
            mEvtType = EvtType.ETLOGIN_IMUSER_SETTING;
        }

        /**
         * Layout: result code, setting count, then for each entry a 64-bit uid, a pair count, and
         * pairs with a short key and a byte value. Null values are skipped.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            resCode = popInt();
            int len = popInt();
            userSetting = new IMUserSetting[len];

            for (int i = 0; i < len; i++)
            {
                userSetting[i] = new IMUserSetting();
                userSetting[i].uid = popInt64();
                int size = popInt();
                userSetting[i].val = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++)
                {
                    short key = popShort();
                    byte[] value = popBytes();
                    if (value != null)
                        userSetting[i].val.put(key, value);
                }
            }
        }
    }

    public static class ETUInfoModRes extends LoginBaseEvent
    {
        public int resCode;
        public byte[] limitEndTime;
        public String errRsn;
        public SparseArray<byte[]> props;

        public ETUInfoModRes()
        {
            mEvtType = EvtType.ETLOGIN_UINFO_MOD_RES;
        }

        /**
         * Order: result code, limit end time bytes, UTF-8 error reason, then a count of
         * short-keyed byte properties. Here values are stored as read, without the null filter
         * used by the user-info decoders.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            resCode = popInt();
            limitEndTime = popBytes();
            errRsn = popString16UTF8();
            props = new SparseArray<byte[]>();
            int size = popInt();
            for (int i = 0; i < size; i ++)
            {
                // popShort widens to int for the SparseArray key. A negative short stays negative,
                // so a short of -1 becomes key -1.
                int key = popShort();
                byte[] value = popBytes();
                props.put(key, value);
            }
        }
    }

    /**
     * Extends the modify result with a second property map. Its data sits on the wire after
     * everything ETUInfoModRes reads.
     */
    public static class ETUInfoModAuditRes extends ETUInfoModRes
    {

        /**
         * Created in the constructor and never cleared, so a second unmarshall on the same
         * instance adds to the entries from the first.
         */
        public SparseArray<byte[]> auditing;

        public ETUInfoModAuditRes()
        {
            mEvtType = EvtType.ETLOGIN_UINFO_MOD_AUDIT_RES;
            auditing = new SparseArray<byte[]>();
        }

        @Override
        public void unmarshall(byte[] buf)
        {
            // The parent decode must finish first, because the auditing map's count follows the
            // parent's props map in the buffer.
            super.unmarshall(buf);
            int size = popInt();
            for (int i = 0; i < size; i ++)
            {
                int key = popShort();
                byte[] value = popBytes();
                auditing.put(key, value);
            }
        }
    }

    /**
     * Decodes the text-audit state for one uid as three independently counted lists plus a
     * name-to-int map.
     */
    public static class ETGetUserTextInfoAuditRes extends LoginBaseEvent {

        public int mResCode;
        public long mUid = 0;
        /**
         * These collections are created once per instance. Unmarshalling the same object twice
         * inserts new items into lists that already hold the earlier ones.
         */
        public Map<String, Integer> mKeyIndex = new HashMap<String, Integer>();
        public List<Boolean> mIsAuditing = new ArrayList<Boolean>();
        public List<byte[]> mAuditingText = new ArrayList<byte[]>();
        public List<Integer>  mModifyCount = new ArrayList<Integer>();

        public ETGetUserTextInfoAuditRes() {
            mEvtType = EvtType.ETLOGIN_UINFO_GET_TEXT_AUDIT_RES;
        }

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mResCode = popInt();
            mUid = popInt64();
            int size = popInt();
            for (int i = 0; i < size; i++) {
                // On an empty list, add(i, x) with i counting from 0 acts like a plain append, so
                // item i lands at index i.
                mIsAuditing.add(i, popBool());
            }
            size = popInt();
            for (int i = 0; i < size; i++) {
                mAuditingText.add(i, popBytes());
            }
            size = popInt();
            for (int i = 0; i < size; i++) {
                mModifyCount.add(i, popInt());
            }
            // The map comes last. A name sent twice keeps the int that was read later.
            size = popInt();
            for (int i = 0; i < size; i++) {
            // 字段名 -> 数值
                String key = popString16UTF8();
                int value = popInt();
                mKeyIndex.put(key, value);
            }
        }
    }

    public static class ETAddSListRes extends LoginBaseEvent
    {
        public long sid;
        public long asid;
        public long pid;
        public byte[] nick;
        public long ownerid;
        public boolean bLimit;

        public ETAddSListRes()
        {
            mEvtType = EvtType.ETLOGIN_ADD_SLIST_RES;
        }

        /**
         * The three channel ids use popInt2Long, while ownerid uses popInt64. The owner field is
         * wider on the wire, and the reader has to match each width.
         */
        @Override
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            sid = popInt2Long();
            asid = popInt2Long();
            pid = popInt2Long();
            nick = popBytes();
            ownerid = popInt64();
            bLimit = popBool();
        }
    }

    public static class ETRemoveSListRes extends LoginBaseEvent
    {
        public long sid;
        public long pid;

        public ETRemoveSListRes()
        {
            mEvtType = EvtType.ETLOGIN_REMOVE_SLIST_RES;
        }

        /**
         * Reads only the channel id and its parent id, in that order, with popInt2Long.
         */
        @Override
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            sid = popInt2Long();
            pid = popInt2Long();
        }
    }

    /**
     * Carries no fields beyond the base ones. The event code by itself signals the link error.
     */
    public static class ETLoginLinkConnErr extends LoginBaseEvent
    {
        public ETLoginLinkConnErr()
        {
            mEvtType = EvtType.ETLOGIN_LINK_CONN_ERR;
        }

        @Override
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
        }
    }

    public static class ETDebugStatus extends LoginBaseEvent {
        public static final int DBG_STATUS_INIT                 = 0;
        public static final int DBG_STATUS_LBS_LINK_CONNECTING  = 1;
        public static final int DBG_STATUS_LBS_LINK_CONNECTED   = 2;
        public static final int DBG_STATUS_LBS_LOGIN_SUCCESS    = 3;
        public static final int DBG_STATUS_LBS_ERR              = 4;

        public static final int DBG_STATUS_LINKD_CONNECTING     = 11;
        public static final int DBG_STATUS_LINKD_CONNECTED      = 12;
        public static final int DBG_STATUS_LINKD_LOGIND         = 13;
        public static final int DBG_STATUS_LINKD_RECONNECTING   = 14;
        public static final int DBG_STATUS_LINKD_RELOGNNING     = 15;
        public static final int DBG_STATUS_LINKD_RELOGIND       = 16;
        public static final int DBG_STATUS_LINKD_ERR            = 17;

        public static final int DBG_STATUS_JOIN_SUCCESS         = 20;
        public static final int DBG_STATUS_REJOIN_SUCCESS       = 21;
        public static final int DBG_STATUS_LEAVE                = 22;

        public static final int DBG_STATUS_NETWORK_DISCONNET = 100;
        public static final int DBG_STATUS_NETWORK_WIFI = 101;
        public static final int DBG_STATUS_NETWORK_MOBILE = 102;

        public ETDebugStatus() {
            mEvtType = EvtType.ETLOGIN_DBG_STATUS;

        }

        /**
         * Reads one int. Callers compare status with the DBG_STATUS_* constants, which are grouped
         * by stage: 0–4, 11–17, 20–22 and 100–102.
         */
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            status = popInt();
        }

        public int status;

    }

    public static class ETLoginTransmitData extends LoginBaseEvent {
        public int uri;
        public byte[] payload;

        public ETLoginTransmitData() {
            mEvtType = EvtType.ETLOGIN_TRANSMIT_DATA;
        }

        /**
         * Reads the uri as an int, then the payload with popBytes32. The payload is not parsed
         * further here, so its layout depends on the uri.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            uri = popInt();
            payload = popBytes32();
        }
    }

    /**
     * Result for one top channel: a status from the four constants and a map from sub-channel id
     * to its properties.
     */
    public static class SubSidsProps {
        public static final int SUCCESS = 200;
        public static final int NO_EXIST = 404;
        public static final int DB_TIMEOUT = 408;
        public static final int SERVER_BUSY = 504;

        public int resCode;
        /**
         * Created in the constructor, so the map is empty rather than null when the channel has no
         * sub-channels.
         */
        public TreeMap<Long, SparseArray<byte[]> > subSid2props;
        public SubSidsProps() {
            subSid2props = new TreeMap<Long, SparseArray<byte[]> >();
        }
    }

    public static class ETMultiReqChannelInfoRes extends LoginBaseEvent {
        public TreeMap<Long, SubSidsProps > topSid2SubSidsProps;

        public ETMultiReqChannelInfoRes() {
            mEvtType = EvtType.ETLOGIN_MULTI_CHANNEL_INFO;
            topSid2SubSidsProps = new TreeMap<Long, SubSidsProps >();
        }

        /**
         * Three levels of nesting. Example: len=1, topSid, resCode=200, subLen=2, and for each
         * sub-channel its id, propLen and short-keyed byte values. The result is one map entry
         * whose SubSidsProps holds two sub-channel maps.
         */
        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            int len = popInt();
            for (int i = 0; i < len; i ++) {
                long topSid = popInt2Long();
                int resCode = popInt();
                SubSidsProps prop = new SubSidsProps();
                prop.resCode = resCode;
                int subLen = popInt();
                for(int j = 0; j < subLen; j++) {
                    long subSid = popInt2Long();
                    SparseArray<byte[]> subProp = new SparseArray<byte[]>();
                    int propLen = popInt();
                    for (int k = 0; k < propLen; k++) {
                        int propId = popShort();
                        byte[] propVal = popBytes();
                        // Null property values are skipped, so a sub-channel can end up with an
                        // empty map while still being listed.
                        if (propVal != null) {
                            subProp.put(propId, propVal);
                        }
                    }
                    prop.subSid2props.put(subSid, subProp);
                }
                // A top channel id that repeats replaces the earlier SubSidsProps.
                topSid2SubSidsProps.put(topSid, prop);
            }
        }
    }

    public static class ETLeaveGuildRes extends LoginBaseEvent {
        public long sid;

        public ETLeaveGuildRes() {
            mEvtType = EvtType.ETLOGIN_LEAVE_GUILD_RES;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            sid = popInt2Long();
        }
    }

    public static class ETSpecApType extends LoginBaseEvent {
        public int type;

        /**
         * The type int is read as is. No constants for it are defined in this class.
         */
        public ETSpecApType() {
            mEvtType = EvtType.ETLOGIN_SPECAP_TYPE;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            type = popInt();
        }
    }

    /**
     * Marshallable login credential block holding two 64-bit ids and two byte arrays, both of
     * which start null.
     */
    public static class ProtoLoginData extends HPMarshaller
    {
        public long yyInternalUid;
        public long yyInternalId;
        public byte[] passport = null;
        public byte[] credit = null;

        /**
         * Decodes the parent's part first, then both 64-bit ids, passport and credit, in that
         * order.
         */
        @Override
        public void popMarshallable(IMshBuffer buffer)
        {
            super.popMarshallable(buffer);
            yyInternalUid = popInt64();
            yyInternalId = popInt64();
            passport = popBytes();
            credit = popBytes();
        }

        /**
         * Pushes both ids, passport and credit first, and only then passes the buffer to
         * super.pushMarshallable.
         */
        @Override
        public void pushMarshallable(IMshBuffer buffer)
        {
            pushInt64(yyInternalUid);
            pushInt64(yyInternalId);
            pushBytes(passport);
            pushBytes(credit);
            super.pushMarshallable(buffer);
        }
        
    }

    public static class ETLoginPingSdkWithDataBinRes extends LoginBaseEvent {
        public long reqTime;
        public long cppRecvTime;
        public long resTime;
        public byte[] binData;
        public int rtt;
        public int recvTime;           //服务器进程时间戳, 单位多少没确定过
        public int apIp;
        public int apLinkStatus;
        public boolean noRes;

        public ETLoginPingSdkWithDataBinRes() {
            mEvtType = EvtType.ETLOGIN_PING_SDK_RES;
        }

        /**
         * Order: three 64-bit times (request, native receive, response), the echoed bytes, four
         * ints, and a final bool that marks a missing response.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            reqTime = popInt64();
            cppRecvTime = popInt64();
            resTime = popInt64();
            binData = popBytes();
            rtt = popInt();
            recvTime = popInt();
            apIp = popInt();
            apLinkStatus = popInt();
            noRes = popBool();
        }
    }

    public static class ETLoginReportApRtt extends LoginBaseEvent {
        public int rtt;
        public int recvTime;
        public int apIp;
        public int innerUri;
        public boolean noRes;

        public ETLoginReportApRtt() {
            mEvtType = EvtType.ETLOGIN_REPORT_AP_RTT;
        }

        /**
         * Same tail as the ping result but without the three 64-bit times and the echoed bytes. An
         * inner uri int sits between the ap ip and the no-response flag.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            rtt = popInt();
            recvTime = popInt();
            apIp = popInt();
            innerUri = popInt();
            noRes = popBool();
        }
    }

    /**
     * Byte-valued properties for one user in the VP info result. The map is created in the
     * constructor so lookups never hit null.
     */
    public static class VPInfo {
        public SparseArray<byte[]> key2Value;
        public VPInfo() {
            key2Value = new SparseArray<byte[]>();
        }

        /**
         * Returns null for an absent key. The two-argument overload returns the caller's fallback
         * instead.
         */
        public byte[] getVal(int key) {
           return key2Value.get(key);
        }

        public byte[] getVal(int key, byte[] valueIfKeyNotFound) {
            return key2Value.get(key, valueIfKeyNotFound);
        }
    }

    public static class ETGetChannelVpInfo extends LoginBaseEvent {
        final static short RES_SUCCESS = 200;    //自己的vpcode记得判断.
        final static short RES_ENONEXIST = 404;
        final static short RES_EUNKNOWN = 500;

        public short resCode;
        public long topSid;
        public int vplimit;
        public long contextId;
        public Map<Long, VPInfo> userVpInfo;

        public ETGetChannelVpInfo() {
            mEvtType = EvtType.ETLOGIN_GET_VP_INFO_RES;
            userVpInfo = new HashMap< Long, VPInfo > ();

        }
        /**
         * Result code as a short, a 32-bit top channel id, the vp limit, a 64-bit context id, then
         * per-uid property maps. The per-uid keys are shorts widened to int, and their values are
         * stored even when null.
         */
        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            resCode = popShort();
            topSid = popInt2Long();
            vplimit = popInt();      //检查自己的VP是否在自己所属的上限前面即可.
            contextId = popInt64();  //底层透传的context id .
            int len = popInt();      //map 的长度.
            for (int i = 0; i < len; i ++) {
                long uid =  popInt64();
                int propLen = popInt();
                VPInfo info = new VPInfo();
                for (int j = 0; j < propLen; j ++) {
                    int key = popShort();
                    byte[] prop = popBytes();
                    info.key2Value.put(key, prop);
                }
                // A uid that repeats replaces its earlier VPInfo. Because userVpInfo is created in
                // the constructor, decoding twice keeps uids from the first call.
                userVpInfo.put(uid, info);
            }
        }
    }

    public static class ETLoginSessRequestOperRes extends LoginBaseEvent{
        public static final int OPERATOR_SUCCESS = 0;
        public static final int OPERATOR_OVER_TIMES = 1;                //超过频道操作次数
        public static final int OPERATOR_FROM_USER_NOEXIST = 2;         //当前登陆用户不存在
        public static final int OPERATOR_TO_USER_NOEXIST = 3;           //目标用户不存在
        public static final int OPERATOR_CHAN_NOEXIST = 4;              //频道顶层sid不存在
        public static final int OPERATOR_SUBCHAN_NOEXIST = 5;           //频道子sid不存在
        public static final int OPERATOR_PARAM_ERROR = 6;               //协议参数错误
        public static final int OPERATOR_NO_PERMISSION = 7;             //没权限
        public static final int OPERATOR_DB_ERROR = 8;                  //数据库操作错误

        public long mTopSid;
        public long mUid;
        public long mSubSid; //子频道sid, 设置/取消描述的时候需要填写.
        public int mResCode;    //请求的结果, 可能成功或者失败.
        public byte[] mContext;
        public SparseArray<byte[]> mProps;
        public int mOperType;
        public int mSubOperType;

        public ETLoginSessRequestOperRes() {
            mEvtType = EvtType.ETLOGIN_REQUEST_OPERATE_RES;
            mProps = new SparseArray< byte[] >();
        }

        /**
         * Unlike the other property maps here, keys are full ints read with popInt. The two
         * operation-type ints come after the map, so they can only be read once every pair has
         * been consumed.
         */
        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTopSid = popInt2Long();
            mUid = popInt64();
            mSubSid = popInt2Long();
            mResCode = popInt();
            mContext = popBytes();
            int len = popInt();
            for(int i = 0; i < len; i++) {
                int key = popInt();
                byte[] val = popBytes();
                mProps.put(key, val);
            }
            mOperType = popInt();
            mSubOperType = popInt();

        }
    }

    public static class ETLoginApplyGuild extends LoginBaseEvent {
        public long mTopSid;
        public long mResCode;

        public ETLoginApplyGuild() {
            mEvtType = EvtType.ETLOGIN_APPLY_GUILD;
        }

        /**
         * The result code is read as a 32-bit int and widened into a long field.
         */
        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTopSid = popInt2Long();
            mResCode = popInt();
        }

    }

    public static class ETLoginApplyTempChannel extends LoginBaseEvent {
        public String mGame;
        public long mChannelId;
        public short mRefreshInterval;
        public short mErrorCode;
        public int version;

        public ETLoginApplyTempChannel() {
            mEvtType = EvtType.ETLOGIN_ALLOCATE_TMP_CHANNEL_RES;
        }

        /**
         * Order: game name string, channel id, refresh interval short, error short, version int.
         * Each value has a fixed width, so none of them is optional.
         */
        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mGame = popString16();
            mChannelId = popInt2Long();
            mRefreshInterval = popShort();
            mErrorCode = popShort();
            version = popInt();
        }

    }

    public static class ETLoginDestroyTempChannel extends LoginBaseEvent {
        public short mErrorCode;

        public ETLoginDestroyTempChannel() {
            mEvtType = EvtType.ETLOGIN_DESTROY_TMP_CHANNEL_RES;
        }

        /**
         * Reads only the error short after the base fields.
         */
        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mErrorCode = popShort();
        }
    }

    /**
     * Result code plus a sorted map from a numeric key to a string. BIND_PHONE_KEY and IP_AREA_KEY
     * name two of the keys.
     */
    public static class ETGetCtrlInfoRes extends LoginBaseEvent {
        public int resCode;
        public static final int BIND_PHONE_KEY = 1;
        public static final int IP_AREA_KEY = 2;

        /**
         * The keys are Long, so look them up with a long, for example mResInfos.get((long)
         * BIND_PHONE_KEY). A boxed Integer would not compare equal to any key.
         */
        public TreeMap<Long, String> mResInfos;
        public ETGetCtrlInfoRes()
        {
            resCode = 0;
            mEvtType = EvtType.ETLOGIN_GET_CTRL_INFO_RES;
        }
        /**
         * Reads the result code, then a count of key/string pairs. Keys use popInt2Long and values
         * use popString16. A repeated key keeps the later string.
         */
        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            resCode = popInt();
            int size = popInt();
            mResInfos = new TreeMap<Long, String>();
            for (int i = 0; i < size; i ++)
            {
                long key = popInt2Long();
                String value = popString16();
                mResInfos.put(key, value);
            }
        }
    }

    /**
     * Named result values, given by the comments on each field: pass, outside the allowed IP
     * range, phone not bound, and disabled voice across the platform.
     */
    public final static class QueryAudioPermissionType {
        //PASS 标示通过
        public static int Res_RES_PERMISSION_PASS = 0;
        // NOT_IN_TERRITORY_IP_RANGE , region_limit
        public static int Res_RES_PERMISSION_NOT_IN_TERRITORY_IP_RANGE = 1;
        // UNBIND_PHONE
        public static int Res_RES_PERMISSION_UNBIND_PHONE = 2;
        //禁言全平台
        public static int Res_RES_PERMISSION_DISABLE_VOICE_ALL_PLATFORM = 4;
    }
    public static class ETQueryAudioPermissionRes extends LoginBaseEvent {
        public String context = "";
        public int resCode = 0;
        public String msg = "";
        public long permission = 0;

        public ETQueryAudioPermissionRes() {
            mEvtType = EvtType.ETLOGIN_QUERY_AUDIO_PERMISSION_RES;
        }

        /**
         * This context string is a separate field read after the base class has already consumed
         * its own mContext. The string defaults stay only if decoding never runs.
         */
        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            context = popString16UTF8();
            resCode = popInt();
            msg = popString16UTF8();
            permission = popInt64();
        }
    }

     /**
      * Same event code as LoginWriteLog, but the message is decoded as UTF-8 through
      * popString16UTF8.
      */
     public static  class ETWriteLog extends LoginBaseEvent
     {
         public String msg = "";

         public ETWriteLog()
         {
             mEvtType = EvtType.ETLOGIN_WRITE_LOG;
         }

         @Override
         public void unmarshall(byte[] buf)
         {
             super.unmarshall(buf);
             msg   = popString16UTF8();
         }
     }

    public static  class ETAPLinkEstablishedMsg extends LoginBaseEvent
    {
        public String msg = "";

        public ETAPLinkEstablishedMsg()
        {
            mEvtType = EvtType.ETLOGIN_APLINK_ESTABLISHED_MSG;
        }

        /**
         * Reads one UTF-8 message after the base fields. The default empty string is replaced on
         * every decode.
         */
        @Override
        public void unmarshall(byte[] buf)
        {
            super.unmarshall(buf);
            msg   = popString16UTF8();
        }
    }
}
