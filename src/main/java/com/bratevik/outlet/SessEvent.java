/*
 * Decodes session-module messages from byte buffers into typed event objects. Each nested ET*
 * class extends ETSessBase and sets its evtType id in its constructor. Its unmarshall first lets
 * ETSessBase (and through it ProtoEvent) read the common header, then pops its own fields in a
 * fixed sequence; that sequence is the wire layout, so reordering any two pops corrupts every
 * later field. Holder classes such as ChInfoKeyVal and SessUInfoKeyVal keep integer-keyed values
 * and answer lookups with fallbacks for missing keys. getMessageIdByEventId translates evtType ids
 * into message ids, and MsgTextChat reuses the chat-text layout without the session header.
 */
package com.bratevik.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoModType;
import com.bratevik.base.ProtoPacket;
import com.bratevik.base.SignalOSData;
import com.bratevik.utils.IntegerUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SessEvent {


    /**
     * Holds one channel's properties as raw bytes keyed by the CHINFO_* ids. strVal is assigned
     * only by the parsers in this file, so on an instance built any other way it is null and
     * getStrVal would throw.
     */
    public static class ChInfoKeyVal {
        public static final int CHINFO_SID = 0x0101;
        public static final int CHINFO_NAME = 0x0100;
        public static final int CHINFO_STYLE = 0x0113;
        public static final int CHINFO_HASPASSWD = 0x0112;
        public static final int CHINFO_LOGO_URL = 0x0124;
        public static final int CHINFO_PID = 0x0106;
        public static final int CHINFO_TEMPLATE_ID = 0x2004;
        public static final int CHINFO_CHANNEL_ORDER = 0x0122;
        public static final int CHINFO_SIT_JIEDAI = 0x0125;
        public static final String INVALID_VALUE = "";

        public SparseArray<byte[]> strVal;

        /**
         * SparseArray.get with a default returns the bytes of INVALID_VALUE when the key is
         * absent. Null values are never stored by the parsers, so a caller never receives null
         * here. A fresh byte array is built on every call because String.getBytes allocates each
         * time.
         */
        public byte[] getStrVal(int key) {
            return strVal.get(key, INVALID_VALUE.getBytes());
        }
    }

    /**
     * Body layout after the header: an int record count, then for each record an int pair count
     * followed by that many (int key, bytes) pairs.
     */
    public static class ETGetChInfoKeyVal extends ETSessBase {
        public ChInfoKeyVal[] chInfos;

        public ETGetChInfoKeyVal() {
            mEvtType = evtType.EVENT_CHINFO_KEY_VAL;
        }

        @Override
        public void unmarshall(byte[] buf) {
            // Must run before any other pop: ETSessBase reads the shared header, and every read
            // below continues from where it stopped.
            super.unmarshall(buf);
            int len = popInt();
            List<ChInfoKeyVal> infos = new ArrayList<ChInfoKeyVal>();
            for (int i = 0; i < len; i++) {
                ChInfoKeyVal info = new ChInfoKeyVal();
                int size = popInt();
                info.strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    byte[] value = popBytes();
                    // A pair whose value pops as null is dropped after its key has been consumed.
                    // The buffer position therefore stays correct, and getStrVal later reports the
                    // key through its fallback exactly like a key that was never sent.
                    if (value != null) {
                        info.strVal.put(key, value);
                    }
                }
                infos.add(info);
            }
            // The sized copy gives chInfos exactly len entries. With a count of 0 it is an empty
            // array, not null, so callers can iterate without a null check.
            chInfos = infos.toArray(new ChInfoKeyVal[infos.size()]);
        }
    }


    /**
     * Carries the same channel records as ETGetChInfoKeyVal, followed by paging fields and a
     * string map. The record loop is repeated here and in ETGetSubChInfoKeyVal rather than shared,
     * so a change to the record layout has to be made in all three classes.
     */
    public static class ETGetChInfoKeyValV2 extends ETSessBase {
        public ChInfoKeyVal[] chInfos;
        public int page;
        public int isLast;
        /**
         * Created with the object and only added to, never cleared. If unmarshall ran twice on one
         * instance, the entries of both calls would end up together here.
         */
        public HashMap<String, String> extend = new HashMap<String, String>();

        public ETGetChInfoKeyValV2() {
            mEvtType = evtType.EVENT_CHINFO_KEY_VALV2;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            int len = popInt();
            List<ChInfoKeyVal> infos = new ArrayList<ChInfoKeyVal>();
            for (int i = 0; i < len; i++) {
                ChInfoKeyVal info = new ChInfoKeyVal();
                int size = popInt();
                info.strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null) {
                        info.strVal.put(key, value);
                    }
                }
                infos.add(info);
            }
            chInfos = infos.toArray(new ChInfoKeyVal[infos.size()]);
            // page and isLast sit after the last record. They land on the right bytes only if the
            // record loop consumed exactly the announced pairs, including pairs whose null values
            // were dropped.
            page = popInt();
            isLast = popInt();
            len = popInt();
            // Each extend entry is two strings read with popString16UTF8, key first. A repeated
            // key keeps the later value because HashMap.put overwrites.
            for (int i = 0; i < len; i++) {
                String key = popString16UTF8();
                String val = popString16UTF8();
                extend.put(key, val);
            }
        }
    }

    //频道消息
    public static class ETSessOnText extends ETSessBase {

        public static final int EXT_VIP_TYPE = 0x0001;
        public static final int EXT_ROLE_TYPE = 0x0002;
        public static final int EXT_GENDER = 0x0003;
        public static final int EXT_IMID = 0x0004;
        public static final int EXT_VIP_LIANGNO = 0x0005;
        public static final int EXT_ACTIVE = 0x0006;
        public static final int EXT_GAMING = 0x0007;
        public static final int EXT_EXTENSION = 0x0008;
        public static final int EXT_RGB = 0x0009;
        public static final int EXT_HOSTID = 0x000A;
        public static final int EXT_DEFAULT_IMAGE = 0x0066;
        public static final int EXT_CUSTOM_IMAGE = 0x0067;
        public static final int EXT_Baidu_NICK = 0x0078;       // 百度昵称
        public static final int EXT_BAIDU_TIEBA_NICK = 0x0079; // Baidu贴吧昵称
        public static final int EXT_PROPS_UDB_APPID = 0x000D;

        public long sid;
        public long uid;
        public long timestamp;
        public String nickname;
        public String text;
        public String uuid;
        public String bdMCastId;    //百度子频道混合流混流ID

        public ETSessOnText() {
            mEvtType = evtType.MSG_CHANNEL_ONTEXT;
        }


        public static final String INVALID_VALUE = "";
        /**
         * Both maps are created with the object and filled only in unmarshall, so an event that
         * carried no pairs still has empty, non-null maps.
         */
        public SparseArray<byte[]> extInfo = new SparseArray<byte[]>();
        public SparseArray<byte[]> extProps = new SparseArray<byte[]>();

        /**
         * Body layout: sid, uid, the nick, text and uuid byte fields, timestamp, the bdMCastId
         * bytes, then two counted (int key, bytes) lists that fill extInfo and extProps in that
         * order.
         */
        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            sid    = popInt2Long();
            uid    = popInt64();
            byte[] tempNick;
            byte[] tempText;
            byte[] uuidText;
            tempNick = popBytes();
            tempText = popBytes();
            uuidText = popBytes();
            // timestamp lies between the uuid bytes and the bdMCastId bytes on the wire. It has to
            // be popped here, before bdMCastIdText, even though the strings are decoded
            // afterwards.
            timestamp = popInt64();
            byte[] bdMCastIdText = popBytes();
            try {
                nickname = new String(tempNick, "utf-8");

                // The text encoding depends on global state read at parse time. A non-zero
                // getRtmBusinessId makes the bytes decode as UTF-8; zero makes them decode as
                // UTF-16LE. For example, the two bytes 0x41 0x00 give "A" plus a NUL character
                // under UTF-8 but a single "A" under UTF-16LE. Only text is switched; the other
                // strings here are always UTF-8.
                if (SignalOSData.getInstance().getRtmBusinessId() != 0) {
                    text = new String(tempText, "utf-8");
                } else {
                    text = new String(tempText, "utf-16LE");
                }
                uuid = new String(uuidText, "utf-8");
                bdMCastId = new String(bdMCastIdText, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The lists are read after the strings whether or not decoding succeeded, so the
            // buffer position does not depend on the try block.
            int size = popInt();
            //进入对象列表的属性赋值
            for (int i = 0; i < size; i++) {
                int key = popInt();
                byte[] value = popBytes();
                if (value != null) {
                    extInfo.put(key, value);
                }
            }


            //进入对象列表的属性赋值
            size = popInt();
            for (int i = 0; i < size; i++) {
                int key = popInt();
                byte[] value = popBytes();
                if (value != null) {
                    extProps.put(key, value);
                }
            }

        }

        /**
         * The fallback is the bytes of INVALID_VALUE, the same rule as ChInfoKeyVal.getStrVal.
         * getPropsVal below applies the same rule to extProps.
         */
        public byte[] getStrVal(int key) {
            return extInfo.get(key, INVALID_VALUE.getBytes());
        }

        public byte[] getPropsVal(int key) {
            return extProps.get(key, INVALID_VALUE.getBytes());
        }


    }

    /**
     * Key/value bytes attached to a chat send result. strVal stays null until
     * ETTextChatSvcResultRes.unmarshall assigns a new array, so getStrVal must not be called
     * before that.
     */
    public static class TextChatSvcResultResProps {
        public static final String UINFO_INVALID_STR = "";
        public SparseArray<byte[]> strVal;

        public byte[] getStrVal(int key) {
            return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }
    }

    //频道消息
    public static class ETTextChatSvcResultRes extends ETSessBase {
        /**
         * Values the reason field can be compared with. Numbers 22 and 33 have no constant here,
         * so a reason with either value matches none of these names.
         */
        public static final int PASS = 0;
        public static final int GLOBAL_BLACK_LIST = 1;
        public static final int TID_NOT_FOUND = 2;
        public static final int SID_NOT_FOUND = 3;
        public static final int USER_NOT_EXIST = 4;
        public static final int CHAN_DISABLE_TEXT = 5;
        public static final int USR_DISABLE_TEXT = 6;
        public static final int VISITOR_DISALBE_TEXT = 7;
        public static final int ACCESS_TIME_LIMIT = 8;
        public static final int INTERVAL_TIME_LIMIT = 9;
        public static final int BIND_PHONE_LIMIT = 10;
        public static final int TEXT_COUNTER_LIMITED = 11;
        public static final int FILTER_LIMITED = 12;
        public static final int CHAN_TIMEOUT = 13;
        public static final int ROLE_TIMEOUT = 14;
        public static final int ONLINE_TIMEOUT = 15;
        public static final int DISABLE_TIMEOUT = 16;
        public static final int ANONYMOUS_UID = 17;
        public static final int REQ_LIMITED = 18;
        public static final int TEXT_MAX_LONG_LIMITED = 19;
        public static final int TEXT_LENGTH_LIMITED = 20;
        public static final int TICKET_OR_URL_LIMITED = 21;
        public static final int REN_PIN_LIMITED = 23;
        public static final int REN_BAN_TIME_SEC = 24;
        public static final int POLICE_LIMITED = 25;
        public static final int VIP_EXPRESSION_TOO_MUCH_LIMITED = 26;
        public static final int TICKET_TOO_MUCH = 27;
        public static final int SPECIFIC_TICKET_TOO_MUCH = 28;
        public static final int TICK_LIMITED = 29;
        public static final int URL_LIMITED = 30;
        public static final int NORNAL_TEXT_INTERVAL_LIMITED = 31; //普通用户发言固定间隔限制
        public static final int MANAGER_TEXT_INTERVAL_LIMITED = 32;//管理员发言固定间隔限制
        public static final int RENPIN_UNIFY_RES = 34;//统一频道业务自定义结果码

        public static final String UINFO_INVALID_STR = "";

        /* 频道消息发送错误原因 String映射*/
        /**
         * chat服务频道消息发送错误原因：属性, 等待时间
         */
        public static final int PROP_ACCESS_WAITING_TIME = 1;

        /**
         * chat服务频道消息发送错误原因：属性，剩余定制时间
         */
        public static final int PROP_INTERVAL_LEFT_TIME = 2;

        /**
         * chat服务频道消息发送错误原因：属性，允许发言长度
         */
        public static final int PROP_TEXT_LIMIT_LENGTH = 3;

        /**
         * chat服务频道消息发送错误原因：属性，第一次分解后被反垃圾命中情况
         */
        public static final int PROP_FILTER_LIMIT_REASON = 4;

        /**
         * chat服务频道消息发送错误原因：属性，再次分解后被反垃圾命中情况
         */
        public static final int PROP_GLOBAL_FILTER_RESCODE = 5;

        /**
         * chat服务频道消息发送错误原因：属性，文字uuid
         */
        public static final int PROP_TEXT_UUID = 6;


        public ETTextChatSvcResultRes() {
            mEvtType = evtType.MSG_TEXT_CHAT_SVC_RESULT_RES;
        }

        public long sid;
        public long topSid;
        public long uid;
        public int reason;
        /**
         * The holder object is created once per event. unmarshall gives it a new strVal on every
         * call, so pairs from an earlier parse do not carry over into a later one.
         */
        public TextChatSvcResultResProps props = new TextChatSvcResultResProps();

        @Override
        public void unmarshall(byte[] buf) {
            // Read order is sid, uid, topSid, reason. This differs from the field declarations
            // above and must follow the wire layout.
            super.unmarshall(buf);
            sid    = popInt2Long();
            uid    = popInt64();
            topSid = popInt2Long();
            reason = popInt();
            // A fresh SparseArray is assigned before the loop, so the null check inside the loop
            // always passes; only the value check can skip a pair.
            props.strVal = new SparseArray<byte[]>();
            int len = popInt();
            for (int j = 0; j < len; j++) {
                int key = popInt();
                byte[] value = popBytes();
                if (props.strVal != null && value != null) {
                    props.strVal.put(key, value);
                }
            }

        }

    }

    /**
     * Online user counts: a total followed by per-channel (sid, count) pairs.
     */
    public static class ETSessOnlineCount extends ETSessBase {
        public boolean mSuccess;
        public int mErrId;
        public int mTotalCnt;

        public ETSessOnlineCount() {
            mEvtType = evtType.EVENT_ONLINE_STAT;
        }

        /**
         * A TreeMap keeps channels sorted by sid. A repeated sid keeps the last count read, and
         * the map is created with the object and never cleared.
         */
        public TreeMap<Long, Integer> mSidAndOnLineCntArray = new TreeMap<Long, Integer>();

        /**
         * Walks the map in ascending sid order. For example, entries 100→5 and 7→2 print as "7:2
         * 100:5 " after the success and error prefix. The casts unbox the raw Map.Entry key and
         * value into long and int.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("OnLineCountAck mSuccess:"+mSuccess+", mErrId:"+mErrId);
            if (mSidAndOnLineCntArray != null) {
                sb.append(", mSidAndOnLineCntArray: ");
                Set set = mSidAndOnLineCntArray.entrySet() ;
                Iterator iterator = set.iterator() ;
                while(iterator.hasNext()) {
                    Map.Entry mapEntry = (Map.Entry) iterator.next() ;
                    long sid = (long)mapEntry.getKey() ;
                    int number = (int)mapEntry.getValue() ;
                    sb.append(sid+":"+number+" ");
                }
            }
            return sb.toString();
        }

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            // The body has no success flag of its own, so reaching this line marks the event
            // successful. mErrId is not read from the buffer.
            mSuccess = true;
            // The total is read separately from the per-channel pairs. Nothing here checks that it
            // equals the sum of the pair counts.
            mTotalCnt = popInt();//总人数
            int len = popInt();//map

            for (int i = 0; i < len; i++) {
                long key = popInt2Long();//sid
                int value = popInt();//在线人数
                mSidAndOnLineCntArray.put(key, value);
            }
        }
    }

    /**
     * The body is a single int array read with popIntArray. ETAppDel below has the same layout
     * under a different event type.
     */
    public static class ETAppAdd extends ETSessBase {
        public int[] mAppIds;

        public ETAppAdd() {
            mEvtType = evtType.EVENT_APP_ADD;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mAppIds = popIntArray();
        }
    }

    public static class ETAppDel extends ETSessBase {
        public int[] mAppIds;

        public ETAppDel() {
            mEvtType = evtType.EVENT_APP_DEL;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mAppIds = popIntArray();
        }
    }


    /**
     * One proxy address: the ip as a raw int, with TCP and UDP port lists as short arrays. A Java
     * short is signed, so a port above 32767 holds a negative value; for example, port 40000 holds
     * -25536, and masking with 0xFFFF recovers it.
     */
    public static class IPInfo {
        public int ip;
        public short[] tcpPorts;
        public short[] udpPorts;
    }

    /**
     * Media proxy list: an int count of IPInfo records (ip, then TCP ports, then UDP ports),
     * followed by the retry type as an int and the retry frequency as a short.
     */
    public static class ETSessMediaProxyInfo extends ETSessBase {
        public IPInfo[]mMediaInfo;
        public int mRetryTyep;
        public short mRetryFreq;

        public ETSessMediaProxyInfo() {
            mEvtType = evtType.EVENT_MEDIA_PROXY_INFO;
        }

        @Override
        public String toString() {
            return "ETSessMediaProxyInfo suc:";
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            int len = popInt();
            List<IPInfo> infos = new ArrayList<IPInfo>();
            for (int i = 0; i < len; i++) {
                IPInfo info = new IPInfo();
                info.ip = popInt();
                info.tcpPorts = popShortArray();
                info.udpPorts = popShortArray();
                infos.add(info);
            }
            mMediaInfo = infos.toArray(new IPInfo[infos.size()]);
            mRetryTyep = popInt();
            mRetryFreq = popShort();
        }
    }

    /**
     * Video proxy list: an app id, IPInfo records in the same shape as the media event, a small
     * config map, then retry fields. The retry fields have different widths from those in
     * ETSessMediaProxyInfo.
     */
    public static class ETSessVideoProxyInfo extends ETSessBase {
        public int appId;
        public IPInfo[]mVideoInfo;
        public byte mRetryTyep;
        public short mRetryFreq;

        public SparseIntArray configs;

        public ETSessVideoProxyInfo() {
            mEvtType = evtType.EVENT_VIDEO_PROXY_INFO;
        }

        @Override
        public String toString() {
            return "ETSessMediaProxyInfo suc:";
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            appId = popInt();
            int len = popInt();
            List<IPInfo> infos = new ArrayList<IPInfo>();
            for (int i = 0; i < len; i++) {
                IPInfo info = new IPInfo();
                info.ip = popInt();
                info.tcpPorts = popShortArray();
                info.udpPorts = popShortArray();
                infos.add(info);
            }
            mVideoInfo = infos.toArray(new IPInfo[infos.size()]);

            len = popInt();
            // Config pairs use a key read with popByte and a value read with popInt.
            // SparseIntArray.put keeps the last value for a repeated key.
            configs = new android.util.SparseIntArray();
            for (int i = 0; i < len; i++) {
                int key = popByte();
                int value = popInt();
                configs.put(key, value);
            }

            // The retry type here is read with popByte, whereas ETSessMediaProxyInfo reads it as
            // an int. Parsing one event with the other class would shift every later field.
            mRetryTyep = popByte();
            mRetryFreq = popShort();
        }
    }

    /**
     * One user record, split into numeric attributes (intVal, widened to long) and byte-string
     * attributes (strVal), keyed by the UINFO_* ids. Both maps are null until a parser in this
     * file assigns them, and every lookup method below assumes they are set.
     */
    public static class SessUInfoKeyVal {

        /**
         * Uint int
         * uid
         */
        public static final int UINFO_UID = 0x0001;

        /**
         * Uint int
         * userId
         */
        public static final int UINFO_YYID = 0x0002;

        /**
         * Uint short
         * 性别
         */
        public static final int UINFO_SEX = 0x0003;

        /**
         * Uint int
         * 用户所在的频道ID(父频道ID)
         */
        public static final int UINFO_TOPSID = 0x0004;

        /**
         * Uint int
         * 用户所在的频道ID(子频道ID)
         */
        public static final int UINFO_SUBSID = 0x0005;

        /**
         * Uint short
         * 登录终端
         */
        public static final int UINFO_TERMINAL = 0x0009;


        /**
         * String
         * 昵称
         */
        public static final int UINFO_NICK = 0x0064;

        /**
         * String
         * 签名
         */
        public static final int UINFO_SIGN = 0x0065;

        /**
         * String
         */
        public static final int UINFO_UDB = 0x0066;

        /**
         * String
         */
        public static final int UINFO_COOKIE = 0x0067;

        /**
         * String
         */
        public static final int UINFO_PASSPORT = 0x0068;

        /**
         * String
         */
        public static final int UINFO_EXT = 0x0069;

        /**
         * String
         * 身份
         */
        public static final int UINFO_ROLE = 0x006A;

        /**
         * String
         * vip
         */
        public static final int UINFO_VIP = 0x006B;

        /**
         * String
         * Baidu昵称
         */
        public static final int UINFO_Baidu_NICK = 0x0078; // Baidu昵称

        /**
         * String
         * Baidu贴吧昵称
         */
        public static final int UINFO_TieBa_NICK = 0x0079; // Baidu贴吧昵称

        /**
         * getIntVal returns -1 for a missing key, so a stored value of -1 cannot be told apart
         * from an absent key.
         */
        public static final int UINFO_INVALID_VALUE = -1;
        public static final String UINFO_INVALID_STR = "";

        public HashMap<Integer, Long> intVal;

        public SparseArray<byte[]> strVal;

        /**
         * Checking containsKey before get avoids unboxing a null Long, which would throw
         * NullPointerException.
         */
        public long getIntVal(int key) {
            if (intVal.containsKey(key)) {
                return intVal.get(key);
            }
            return UINFO_INVALID_VALUE;
        }

        public byte[] getStrVal(int key) {
            return strVal.get(key, UINFO_INVALID_STR.getBytes());
        }

        /**
         * getUid, getTopSid and getSubSid only pick a key and inherit the -1 fallback of
         * getIntVal.
         */
        public long getUid() {
            return getIntVal(UINFO_UID);
        }

        public long getTopSid() {
            return getIntVal(UINFO_TOPSID);
        }

        public long getSubSid() {
            return getIntVal(UINFO_SUBSID);
        }

        /**
         * Decodes the UINFO_ROLE bytes as a little-endian table: a 4-byte count, then for each
         * entry a 4-byte sub-channel id passed through IntegerUtil.getUnsignedInt and a 2-byte
         * role. For example, 16 bytes holding count 2 give two entries, read from bytes 4–9 and
         * 10–15.
         */
        public List<SubChannelRoler> getRoler() {
            List<SubChannelRoler> rolers = new ArrayList<SubChannelRoler>();
            byte[] buf = getStrVal(SessUInfoKeyVal.UINFO_ROLE);
            // Fewer than 4 bytes cannot hold the count, so an empty list is returned instead of
            // reading past the end.
            if (buf == null || buf.length < 4) {
                return rolers;
            }
            ByteBuffer buffer = ByteBuffer.wrap(buf);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // The loop runs for the announced count. If that count asks for more entries than the
            // remaining bytes hold, ByteBuffer throws BufferUnderflowException partway through,
            // and the entries already read are lost with the list.
            int len = buffer.getInt();
            for (int i = 0; i < len; i++) {
                SubChannelRoler roler = new SubChannelRoler();
                roler.mSubSid = IntegerUtil.getUnsignedInt(buffer.getInt());
                // getShort yields a signed value, so a role field above 0x7FFF comes out negative
                // when stored into the int mRoler.
                roler.mRoler = buffer.getShort();
                rolers.add(roler);
            }
            return rolers;
        }
    }

    /**
     * Each user record holds an int count of (int key, int64 value) numeric pairs, then an int
     * count of (int key, bytes) pairs. The same record loop is repeated in the paged, disable,
     * push and key-active events below, so a change to the record layout must be made in all of
     * them.
     */
    public static class ETSessUInfo extends ETSessBase {

        public SessUInfoKeyVal[] uinfos;

        public ETSessUInfo() {
            mEvtType = evtType.EVENT_USERINFO;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            int len = popInt();
            List<SessUInfoKeyVal> list = new ArrayList<SessUInfoKeyVal>();
            for (int i = 0; i < len; i++) {
                SessUInfoKeyVal info = new SessUInfoKeyVal();
                int size = popInt();
                // A repeated numeric key keeps the last value read, because HashMap.put
                // overwrites.
                info.intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    long value = popInt64();
                    info.intVal.put(key, value);
                }

                size = popInt();
                info.strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null) {
                        info.strVal.put(key, value);
                    }
                }
                list.add(info);
            }
            uinfos = list.toArray(new SessUInfoKeyVal[list.size()]);
        }
    }

    public static class ETSessUInfoPage extends ETSessBase {

        public SessUInfoKeyVal[] uinfos;
        public long subSid;
        public int pos;

        public ETSessUInfoPage() {
            mEvtType = evtType.EVENT_USERINFO_PAGE;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            // subSid and pos come before the records. pos is a plain int passed through unchanged.
            subSid = popInt2Long();
            pos = popInt();
            int len = popInt();
            List<SessUInfoKeyVal> list = new ArrayList<SessUInfoKeyVal>();
            for (int i = 0; i < len; i++) {
                SessUInfoKeyVal info = new SessUInfoKeyVal();
                int size = popInt();
                info.intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    long value = popInt64();
                    info.intVal.put(key, value);
                }

                size = popInt();
                info.strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null) {
                        info.strVal.put(key, value);
                    }
                }
                list.add(info);
            }
            uinfos = list.toArray(new SessUInfoKeyVal[list.size()]);
        }
    }

    /**
     * Profile change notice: uid, gender, and then nick and sign as raw bytes. nick is read before
     * sign, the reverse of the field declarations, and the bytes are not decoded here.
     */
    public static class ETSessPInfoChanged extends ETSessBase {

        public long uid;
        public int gender;
        public byte[] sign;
        public byte[] nick;

        public ETSessPInfoChanged() {
            mEvtType = evtType.EVENT_USERINFO_CHANGED;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            uid = popInt64();
            gender = popInt();
            nick = popBytes();
            sign = popBytes();
        }
    }

    /**
     * Body layout: uid and admin as int64 values, then pid through popInt2Long.
     */
    public static class ETSessTuoRen extends ETSessBase {
        public long uid;
        public long admin;
        public long pid;

        public ETSessTuoRen() {
            mEvtType = evtType.EVENT_TUOREN;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            uid   = popInt64();
            admin = popInt64();
            pid	= popInt2Long();
        }
    }

    /**
     * Body layout: uid, sid, admin, toCh, secs, kickType, and then the reason as undecoded bytes.
     * The ids alternate between popInt64 and popInt2Long, so their order cannot be changed
     * independently.
     */
    public static class ETSessKickoff extends ETSessBase {
        public static final int KICK_OFF = 0;
        public static final int BAN_ID = 1;
        public static final int BAN_IP = 2;
        public static final int BAN_PC = 3;

        public long uid;
        public long sid;
        public long admin;
        public long toCh;
        public int secs;
        public int kickType;
        public byte[] reason;

        public ETSessKickoff() {
            mEvtType = evtType.EVENT_SESS_KICKOFF;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            uid   = popInt64();
            sid   = popInt2Long();
            admin = popInt64();
            toCh  = popInt2Long();
            secs  = popInt();
            kickType = popInt();
            reason   = popBytes();
        }
    }

    /**
     * Carries a channel id and an opaque context byte array, kept exactly as popped.
     */
    public static class ETSessMultiKick extends ETSessBase {
        public long mSid;
        public byte[] mKickContext;
        public ETSessMultiKick() {
            mEvtType = evtType.EVENT_SESS_MULTI_KICK;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mSid       = popInt2Long();
            mKickContext = popBytes();
        }
    }


    /**
     * Body layout: the user id, two channel ids, and then the reason bytes, left undecoded.
     */
    public static class ETSessMultiKickNtf extends ETSessBase {
        public long mUid;
        public long mSid;
        public long mToCh;
        public byte[] mReason;
        public ETSessMultiKickNtf() {
            mEvtType = evtType.EVENT_SESS_MULTI_KICK_NTF;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mUid   = popInt64();
            mSid   = popInt2Long();
            mToCh  = popInt2Long();
            mReason  = popBytes();
        }
    }

    /**
     * Uses the same record layout as ETGetChInfoKeyVal under EVENT_SUBCHINFO_KEY_VAL; only the
     * event type differs.
     */
    public static class ETGetSubChInfoKeyVal extends ETSessBase
    {
        public ChInfoKeyVal[] chInfos;
        public ETGetSubChInfoKeyVal() {

            mEvtType = evtType.EVENT_SUBCHINFO_KEY_VAL;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            int len = popInt();
            List<ChInfoKeyVal> infos = new ArrayList<ChInfoKeyVal>();
            for (int i = 0; i < len; i++) {
                ChInfoKeyVal info = new ChInfoKeyVal();
                int size = popInt();
                info.strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null) {
                        info.strVal.put(key, value);
                    }
                }
                infos.add(info);
            }
            chInfos = infos.toArray(new ChInfoKeyVal[infos.size()]);
        }
    }

    /**
     * Carries an int uri and a payload read with popBytes32 rather than popBytes, so the payload's
     * length prefix follows that reader's format. The payload is stored without interpretation.
     */
    public static class ETSessProtoPacket extends ETSessBase {
        public int  uri;
        public byte[] proto;

        public ETSessProtoPacket() {
            mEvtType = evtType.EVENT_RAW_PROTO_PACKET;
        }

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            uri   = popInt();
            proto = popBytes32();
        }
    }

    /**
     * Five booleans sit in a row between the top sid and the sub sid. Reading them in a different
     * order would swap the meaning of the flags without any error.
     */
    public static class ETSessUserChatCtrl extends ETSessBase {
        public long   mTopSid;
        public boolean mDisableAllText;
        public boolean mDisableVisitorText;
        public boolean mDisableVoice;
        public boolean mDisableText;
        public boolean mInSpeakableList;
        public long   mSubSid;
        public long   mUid;

        public ETSessUserChatCtrl()
        {
            mEvtType = evtType.EVENT_USER_CHAT_CTRL;
        }
        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTopSid   = popInt2Long();
            mDisableAllText   = popBool();
            mDisableVisitorText  = popBool();
            mDisableVoice = popBool();
            mDisableText  = popBool();
            mInSpeakableList  = popBool();
            mSubSid = popInt2Long();
            mUid = popInt64();
        }
    }

    /**
     * Body layout: header fields (top sid, flag, type, uid, sub sid, admin, reason bytes),
     * followed by user records in the same layout as ETSessUInfo, collected into uinfos.
     */
    public static class ETSessDisableVoiceText extends ETSessBase {
        public static final int VOICE = 0;
        public static final int TEXT  = 1;

        public long mTopSid;
        public boolean mDisable;
        public int    mType;

        public long mUid;
        public long mSubSid;
        public long mAdmin;
        public byte[] mReason;

        public SessUInfoKeyVal[] uinfos;

        public ETSessDisableVoiceText()
        {
            mEvtType = evtType.EVENT_DISABLE_VOICE_TEXT;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTopSid   = popInt2Long();
            mDisable     = popBool();
            mType        = popInt();

            mUid         = popInt64();
            mSubSid      = popInt2Long();
            mAdmin       = popInt64();
            mReason      = popBytes();

            int len = popInt();
            List<SessUInfoKeyVal> list = new ArrayList<SessUInfoKeyVal>();
            for (int i = 0; i < len; i++) {
                SessUInfoKeyVal info = new SessUInfoKeyVal();
                int size = popInt();
                info.intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    long value = popInt64();
                    info.intVal.put(key, value);
                }

                size = popInt();
                info.strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null) {
                        info.strVal.put(key, value);
                    }
                }
                list.add(info);
            }
            uinfos = list.toArray(new SessUInfoKeyVal[list.size()]);
        }
    }


    /**
     * Body layout: top sid, sub sid, admin and an int status.
     */
    public static class ETSessSetChannelText extends ETSessBase
    {
        public static final int ALLOW_ALL      = 1;
        public static final int DISABLE_ALL    = 2;
        public static final int DISABLE_VISITOR= 3;

        public long mTopSid;
        public long mSubSid;
        public long mAdmin;
        public int mStatus;

        public ETSessSetChannelText()
        {
            mEvtType = evtType.EVENT_SET_CHANNEL_TEXT;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTopSid   	= popInt2Long();
            mSubSid		= popInt2Long();
            mAdmin		= popInt64();
            mStatus		= popInt();
        }
    }

    /**
     * Body layout: top sid, a boolean, admin and sub sid, followed by the affected uids as one
     * array read with popInt64Array.
     */
    public static class ETSessSetUserSpeakable extends ETSessBase
    {
        public long mTopSid;
        public boolean mSet;

        public long mAdmin;
        public long mSubSid;

        public long[] mUids;

        public ETSessSetUserSpeakable()
        {
            mEvtType = evtType.EVENT_SET_USER_SPEAKABLE;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTopSid   	= popInt2Long();
            mSet			= popBool();
            mAdmin		= popInt64();
            mSubSid		= popInt2Long();
            mUids			= popInt64Array();
        }
    }

    /**
     * Body layout: ids, then op, role and gender as ints, then four byte strings in the order the
     * four String fields are declared, each decoded as UTF-8.
     */
    public static class ETSessUpdateChanelMember extends ETSessBase
    {
        public static final int OP_NULOP    = 0;
        public static final int OP_ADD      = 1;
        public static final int OP_REMOVE   = 2;
        public static final int OP_CHANGE   = 3;

        public long mTopSid;
        public long mSubSid;
        public long mAdmin;

        public long mUid;
        public int mOp;
        public int mRoler;
        public int mGender;
        public String nick;
        public String baiduNick;
        public String tiebaNick;
        public String yyId;

        public ETSessUpdateChanelMember()
        {
            mEvtType = evtType.EVENT_UPDATE_CHANEL_MEMBER;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTopSid   	= popInt2Long();
            mSubSid		= popInt2Long();
            mAdmin		= popInt64();
            mUid			= popInt64();
            mOp			= popInt();
            mRoler		= popInt();
            mGender		= popInt();
            byte[] nickText;
            byte[] baiduNickText;
            byte[] tiebaNickText;
            byte[] yyIdText;
            nickText = popBytes();
            baiduNickText = popBytes();
            tiebaNickText = popBytes();
            yyIdText = popBytes();
            // If decoding fails, the strings after the failing one stay null. Nothing else reads
            // from the buffer after this block, so the buffer position is unaffected.
            try {
                nick = new String(nickText, "utf-8");
                baiduNick = new String(baiduNickText, "utf-8");
                tiebaNick = new String(tiebaNickText, "utf-8");
                yyId = new String(yyIdText, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One (sub-channel id, role) pair. ETSessChannelRolers fills it from an event body, and
     * SessUInfoKeyVal.getRoler fills it from packed role bytes.
     */
    public static class SubChannelRoler{
        public long mSubSid;
        public int  mRoler;
    }

    public static class ETSessChannelRolers extends ETSessBase
    {
        public long mTopSid;
        public long mUid;
        /**
         * Created with the object and only appended to, so repeated parsing on one instance
         * accumulates entries.
         */
        public List<SubChannelRoler> mRolers = new ArrayList<SubChannelRoler>();

        public ETSessChannelRolers()
        {
            mEvtType = evtType.EVENT_CHANEL_ROLERS;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTopSid	= popInt2Long();
            mUid		= popInt64();

            // Each entry reads the sub-channel id through popInt2Long and the role through popInt,
            // so these entries are wider on the wire than the 6-byte entries that getRoler
            // unpacks.
            int len = popInt();
            for(int i = 0; i < len; i++){
                SubChannelRoler roler = new SubChannelRoler();
                roler.mSubSid	= popInt2Long();
                roler.mRoler	= popInt();
                mRolers.add(roler);
            }
        }
    }

    /**
     * Private chat text. The text field is always decoded as UTF-16LE here, independent of the
     * getRtmBusinessId switch used by ETSessOnText and MsgTextChat, while the name fields are
     * UTF-8.
     */
    public static class ETOneChatText extends ETSessBase {
        public long from;
        public String nick;
        public String text;
        public String baiduNick;
        public String tiebaNick;
        public String yyId;

        public ETOneChatText() {
            mEvtType = evtType.EVENT_ONE_CHAT;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            from    = popInt64();

            byte[] tempText;
            byte[] nickText;
            byte[] baiduNickText;
            byte[] tiebaNickText;
            byte[] yyIdText;
            // The text bytes come first on the wire, before the four name fields, even though the
            // fields are declared in a different order.
            tempText = popBytes();
            nickText = popBytes();
            baiduNickText = popBytes();
            tiebaNickText = popBytes();
            yyIdText = popBytes();
            try {
                text = new String(tempText, "utf-16LE");
                nick = new String(nickText, "utf-8");
                baiduNick = new String(baiduNickText, "utf-8");
                tiebaNick = new String(tiebaNickText, "utf-8");
                yyId = new String(yyIdText, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ETOneChatAuth extends ETSessBase {

        public static final int RES_OK							= 0;
        public static final int RES_FAILED						= 1;
        public static final int RES_U_LEFT						= 2;
        public static final int RES_VIS_FORBIT					= 3;
        public static final int RES_OVER_LENGTH					= 4;
        public static final int RES_URL_LIMIT					= 5;
        public static final int RES_TICKET_LIMIT				= 6;
        public static final int RES_TEXT_DISABLE				= 7;
        public static final int RES_TOO_FAST					= 8;
        public static final int RES_ACCESS_TIME_LIMIT			= 9;
        public static final int RES_GUEST_TO_MANAGER_LIMIT		= 10;
        public static final int RES_USERSET_GUEST_TO_MANAGER_LIMIT	= 11;
        public static final int RES_SENSITIVE_WORD_LIMIT		= 12;
        public static final int RES_ONE_CHAT_TO_ANONYMOUS_LIMIT	= 13;
        public static final int RES_ONE_CHAT_BLACKLIST_LIMIT	= 14;

        public static final int RES_KEY_MAX_LENGTH = 1;
        public static final int RES_ACCESS_WAITING_TIME = 2;

        public long to;
        public int reason;
        public SparseArray<byte[]> props = new SparseArray<byte[]>();

        public ETOneChatAuth()
        {
            mEvtType = evtType.EVENT_ONE_CHAT_AUTH;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            to 		= popInt64();
            reason 	= popInt();
            // Values are stored exactly as popped, without the null filter the other map loops in
            // this file apply.
            int len = popInt();
            for(int i = 0; i < len; ++i){
                int key = popInt();
                byte[] val = popBytes();
                props.put(key, val);
            }
        }
    }

    /**
     * Body layout: top sid, followed by the admin uids as one array read with popInt64Array.
     */
    public static class ETAdminList extends ETSessBase
    {
        public long topsid;
        public long[] admin;

        public ETAdminList()
        {
            mEvtType = evtType.EVENT_ADMIN_LIST;
        }
        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            topsid   = popInt2Long();
            admin    = popInt64Array();
        }
    }

    public static class EUpdateChInfo extends ETSessBase {
        public static final int RES_SUCCESS = 200;
        public static final int RES_UNKNOWN = 500;
        public static final int RES_MODIFY_LOGO_FAIL = 601;

        public long mTopSid;
        public long mSubSid;

        public int mResCode;
        public long mUpdator;

        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        public EUpdateChInfo()
        {
            mEvtType = evtType.EVENT_UPDATE_CHANNEL_INFO_FAIL;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            // The updater id is read through popInt2Long, not popInt64 as user ids are elsewhere,
            // so its wire width follows that reader.
            mTopSid = popInt2Long();
            mSubSid = popInt2Long();
            mResCode= popInt();
            mUpdator= popInt2Long();
            int len = popInt();
            for(int i = 0; i < len; ++i){
                // Property keys here are read with popShort, not popInt as in most maps above, so
                // the key width on the wire is that of popShort. ETAddSubChannel uses the same
                // narrower key.
                int key = popShort();
                byte[] val = popBytes();

                if (val != null) {
                    mProps.put(key, val);
                }
            }
        }
    }

    /**
     * Body layout: top sid, admin, kicked user, from sid, target sub sid, seconds and reason
     * bytes. EKickOffChannel below carries similar fields in a different order, so the two cannot
     * share a parser.
     */
    public static class EKickToSubChannel extends ETSessBase
    {
        public long mTopSid;
        public long mAdmin;
        public long mBeKicked;
        public long mFromSid;
        public long mToSubSid;
        public int  mSecs;
        public byte[] mReason = null;

        public EKickToSubChannel()
        {
            mEvtType = evtType.EVENT_KICK_TO_SUBCHANNEL;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            mTopSid  = popInt2Long();
            mAdmin   = popInt64();
            mBeKicked= popInt64();
            mFromSid = popInt2Long();
            mToSubSid= popInt2Long();
            mSecs    = popInt();
            mReason  = popBytes();
        }
    }

    /**
     * Body layout: three channel ids come first, then admin and the kicked user, then seconds and
     * reason bytes.
     */
    public static class EKickOffChannel extends ETSessBase {
        public long mTopSid;
        public long mSubSid;
        public long mToSubSid;
        public long mAdmin;
        public long mBeKicked;
        public int  mSecs;
        public byte[] mReason = null;

        public EKickOffChannel() {
            mEvtType = evtType.EVENT_KICK_OFF_CHANNEL;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTopSid 	= popInt2Long();
            mSubSid 	= popInt2Long();
            mToSubSid 	= popInt2Long();
            mAdmin   	= popInt64();
            mBeKicked	= popInt64();
            mSecs		= popInt();
            mReason	= popBytes();
        }
    }

    public static class ERequestOperRes extends ETSessBase {

        public static final int OPERATOR_SUCCESS				= 0;
        public static final int OPERATOR_OVER_TIMES				= 1;
        public static final int OPERATOR_FROM_USER_NOEXIST		= 2;
        public static final int OPERATOR_TO_USER_NOEXIST		= 3;
        public static final int OPERATOR_CHAN_NOEXIST			= 4;
        public static final int OPERATOR_SUBCHAN_NOEXIST		= 5;
        public static final int OPERATOR_PARAM_ERROR			= 6;
        public static final int OPERATOR_NO_PERMISSION			= 7;
        public static final int OPERATOR_DB_ERROR				= 8;
        public static final int OPERATOR_VP_UPATE_ERROR			= 12;
        public static final int OPERATOR_REAL_NAME_REGISTER_LIMIT   = 13;
        public static final int OPERATOR_ANON_LIMIT              	= 14;
        public static final int OPERATOR_BINDPHONE_LIMIT    	    = 15;
        public static final int OPERATOR_MAINLAND_IP_LIMIT          = 16;
        public static final int OPERATOR_FORBIDDEN_NET_LIMIT    	= 17;
        public ERequestOperRes(){
            mEvtType = evtType.EVENT_REQUEST_OPERATE_RES;
        }

        public long mTopSid;
        public long mUid;
        public long mSubSid;
        public int mResCode;
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();
        public int mOperType;
        public int mSubOperType;
        public String mResMsg;			//utf-8

        @Override
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);
            mTopSid = popInt2Long();
            mUid = popInt64();
            mSubSid = popInt2Long();
            mResCode = popInt();

            // As in ETOneChatAuth, values go into mProps without a null check.
            int len = popInt();
            for(int i = 0; i < len; i++){
                int key = popInt();
                byte[] val = popBytes();
                mProps.put(key, val);
            }
            mOperType = popInt();
            mSubOperType = popInt();
            try {
                // The result message is the last field. It is popped directly inside the decode,
                // so its bytes are consumed even if decoding fails and mResMsg stays null.
                mResMsg = new String(popBytes(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Body layout: ids, a sequence number, two reserved ints and the data bytes, which are stored
     * as popped.
     */
    public static class ERecvImg extends ETSessBase {
        public long mTopSid;
        public long mExecutor;
        public long mSubSid;
        public long mUniqueSeq;
        public int  mReserve1;
        public int  mReserve2;
        public byte[] mData;

        public ERecvImg(){
            mEvtType = evtType.EVENT_RECV_IMG;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            mTopSid  	= popInt2Long();
            mExecutor   = popInt64();
            mSubSid 	= popInt2Long();
            mUniqueSeq  = popInt64();
            mReserve1   = popInt();
            mReserve2	= popInt();
            mData		= popBytes();
        }
    }

    /**
     * Online-user delta: updates are full user records in the ETSessUInfo layout, while removes
     * are only uids read with popInt64Array.
     */
    public static class ETPushOnlineUser extends ETSessBase {
        public SessUInfoKeyVal[] updates;
        public long[] removes;

        public ETPushOnlineUser() {
            mEvtType = evtType.EVENT_PUSH_ONLINE_USER;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            int len = popInt();
            List<SessUInfoKeyVal> list = new ArrayList<SessUInfoKeyVal>();
            for (int i = 0; i < len; i++) {
                SessUInfoKeyVal info = new SessUInfoKeyVal();
                int size = popInt();
                info.intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    long value = popInt64();
                    info.intVal.put(key, value);
                }

                size = popInt();
                info.strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null) {
                        info.strVal.put(key, value);
                    }
                }
                list.add(info);
            }
            updates = list.toArray(new SessUInfoKeyVal[list.size()]);

            removes = popInt64Array();
        }
    }

    public static class ETAddSubChannel extends ETSessBase {
        public ETAddSubChannel() {
            mEvtType = evtType.EVENT_ADD_SUBCHANNEL;
        }

        public long mTopSid;
        public long mSubSid;
        public long mCreator;
        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTopSid     = popInt2Long();
            mSubSid     = popInt2Long();
            mCreator    = popInt64();
            int len = popInt();
            for(int i = 0; i < len; i++) {
                // Keys are read with popShort, as in EUpdateChInfo, and pairs with null values are
                // dropped.
                int key = popShort();
                byte[] value = popBytes();
                if (value != null) {
                    mProps.put(key, value);
                }
            }
        }
    }

    /**
     * Body layout: top sid, uid, sub sid and pid. The uid is read with popInt64 and the three
     * channel ids with popInt2Long.
     */
    public static class ETRemoveSubChannel extends ETSessBase {
        public ETRemoveSubChannel() {
            mEvtType = evtType.EVENT_REMOVE_SUBCHANNEL;
        }
        public long mTopSid;
        public long mUid;
        public long mSubSid;
        public long mPid;

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTopSid = popInt2Long();
            mUid    = popInt64();
            mSubSid = popInt2Long();
            mPid    = popInt2Long();
        }
    }

    public static class ETPushChannelAdmin extends ETSessBase {
        public SessUInfoKeyVal[] updates;
        public long[] removes;
        /**
         * Maps uid to (channel id → role). For example, uid 42 followed by the pairs (100, 3) and
         * (200, 5) yields {42: {100: 3, 200: 5}}. A repeated uid replaces its whole inner map
         * rather than merging with it.
         */
        public TreeMap<Long, TreeMap<Long, Integer>> userRolers = new TreeMap<Long, TreeMap<Long, Integer>>();

        public ETPushChannelAdmin() {
            mEvtType = evtType.EVENT_PUSH_CHANNEL_ADMIN;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            int len = popInt();
            List<SessUInfoKeyVal> list = new ArrayList<SessUInfoKeyVal>();
            for (int i = 0; i < len; i++) {
                SessUInfoKeyVal info = new SessUInfoKeyVal();
                int size = popInt();
                info.intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    long value = popInt64();
                    info.intVal.put(key, value);
                }

                size = popInt();
                info.strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null) {
                        info.strVal.put(key, value);
                    }
                }
                list.add(info);
            }
            updates = list.toArray(new SessUInfoKeyVal[list.size()]);

            removes = popInt64Array();

            // The role table follows the updates and the removed uids. It is read only after both
            // are consumed, so its position depends on the earlier counts being exact.
            int uLen = popInt();
            for(int i = 0; i < uLen; ++i){
                long uid = popInt64();
                int rLen = popInt();
                TreeMap<Long, Integer> rolers = new TreeMap<Long, Integer>();

                for(int j = 0; j < rLen; ++j){
                    long cid = popInt2Long();
                    int role = popInt();
                    rolers.put(cid, role);
                }
                userRolers.put(uid, rolers);
            }

        }
    }

    public static class ETSubChAdminList extends ETSessBase {
        public ETSubChAdminList() {
            mEvtType = evtType.EVENT_SUBCH_ADMIN_LIST;
        }

        public long topsid;
        /**
         * Sub sid → admin uid array. A repeated sub sid keeps the last array read.
         */
        public TreeMap<Long, long[]> admin = new TreeMap<Long, long[]>();

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            topsid = popInt2Long();
            int len = popInt();
            for (int i = 0; i < len; i++) {
                long subSid = popInt2Long();
                long[] adminList = popInt64Array();
                admin.put(subSid, adminList);
            }
        }
    }

    /**
     * The two user lists stay null when their count is 0, never empty arrays, so callers must
     * check for null before reading them.
     */
    public static class ETGetSubChannelDisableInfoRes extends ETSessBase {
        public ETGetSubChannelDisableInfoRes() {
            mEvtType = evtType.EVENT_SUBCH_DISABLE_INFO;
        }

        public long mSubSid;
        public long[] mDisableVoiceUsers = null;
        public long[] mDisableTextUsers = null;

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mSubSid = popInt2Long();
            int len = popInt();
            if (len != 0) {
                // Values are collected in a list first and then copied into a primitive long array
                // of the same length.
                List<Long> users = new ArrayList<Long>();
                for(int i = 0; i < len; ++i){
                    users.add(popInt64());
                }
                mDisableVoiceUsers = new long[users.size()];
                for (int i = 0; i < users.size(); ++i) {
                    mDisableVoiceUsers[i] = users.get(i);
                }
            }

            len = popInt();
            if (len != 0) {
                List<Long> users = new ArrayList<Long>();
                for (int i = 0; i < len; ++i) {
                    users.add(popInt64());
                }
                mDisableTextUsers = new long[users.size()];
                for (int i = 0; i < users.size(); ++i) {
                    mDisableTextUsers[i] = users.get(i);
                }
            }
        }
    }

    public static class ETSessGetUserPermRes extends ETSessBase {
        public ETSessGetUserPermRes() {
            mEvtType = evtType.EVENT_GET_USER_PERM_RES;
        }
        public long mUid;
        public long mPermission;
        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mUid = popInt64();
            mPermission = popInt64();
        }

        /**
         * perm is 1-based: perm 1 masks bit 0 (value 1), and perm 5 masks bit 4 (value 16). The
         * result is true when the masked bit is clear in mPermission and false when it is set.
         * perm 0 shifts by -1, which Java reduces to 63, so it tests the top bit.
         */
        public boolean hasPerm(int perm){
            long res = mPermission & (1l<<(perm-1));
            return res == 0 ? true : false;
        }
    }

    public static class ETSessUpdateUserPerm extends ETSessBase {
        public ETSessUpdateUserPerm() {
            mEvtType = evtType.EVENT_UPDATE_USER_PERM;
        }

        public long mUid;
        public long mPermission;

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mUid = popInt64();
            mPermission = popInt64();
        }

        /**
         * Uses the same bit rule as ETSessGetUserPermRes.hasPerm: bit perm-1, with true returned
         * when that bit is clear.
         */
        public boolean hasPerm(int perm)
        {
            long res = mPermission & (1l<<(perm-1));
            return res == 0 ? true : false;
        }
    }

    public static class ETSessCommonAuthUnicast extends ETSessBase {

        public static final int Nick = 0;
        public static final int Roler = 1;
        public static final int RolerOp = 2;

        public ETSessCommonAuthUnicast() {
            mEvtType = evtType.EVENT_COMMON_AUTH_UNICAST;
        }

        public long mTid;
        public long mSid;
        public long mUid;
        public int  mEvent;

        public SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            // All three ids, including the uid, are read with popInt2Long here, unlike the
            // popInt64 used for uids in most events, so their wire widths follow that reader.
            mTid   = popInt2Long();
            mSid   = popInt2Long();
            mUid   = popInt2Long();
            mEvent = popInt();

            int len = popInt();
            for(int i = 0; i < len; i++)
            {
                int key = popInt();
                byte[] value = popBytes();
                if (value != null) {
                    mProps.put(key, value);
                }
            }
        }
    }

    /**
     * Body layout: target uid, sid, and then user records in the ETSessUInfo layout.
     */
    public static class ETSessSetKeyActive extends ETSessBase {
        public ETSessSetKeyActive() {
            mEvtType = evtType.EVENT_SET_KEY_ACTIVE;
        }

        public long mTarget;
        public long mSid;
        public SessUInfoKeyVal[] mUserInfos;

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTarget = popInt64();
            mSid    = popInt2Long();
            int len = popInt();
            List<SessUInfoKeyVal> list = new ArrayList<SessUInfoKeyVal>();
            for (int i = 0; i < len; i++) {
                SessUInfoKeyVal info = new SessUInfoKeyVal();
                int size = popInt();
                info.intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    long value = popInt64();
                    info.intVal.put(key, value);
                }

                size = popInt();
                info.strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null) {
                        info.strVal.put(key, value);
                    }
                }
                list.add(info);
            }
            mUserInfos = list.toArray(new SessUInfoKeyVal[list.size()]);
        }
    }

    /**
     * Body layout: sid, admin, and then user records in the ETSessUInfo layout.
     */
    public static class ETSessSetRoomKeyActive extends ETSessBase {
        public ETSessSetRoomKeyActive() {
            mEvtType = evtType.EVENT_SET_ROOM_KEY_ACTIVE;
        }

        public long mSid;
        public long mAdmin;
        public SessUInfoKeyVal[] mUserInfos;

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mSid    = popInt2Long();
            mAdmin  = popInt64();
            int len = popInt();

            List<SessUInfoKeyVal> list = new ArrayList<SessUInfoKeyVal>();
            for (int i = 0; i < len; i++) {
                SessUInfoKeyVal info = new SessUInfoKeyVal();
                int size = popInt();
                info.intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    long value = popInt64();
                    info.intVal.put(key, value);
                }

                size = popInt();
                info.strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null) {
                        info.strVal.put(key, value);
                    }
                }
                list.add(info);
            }
            mUserInfos = list.toArray(new SessUInfoKeyVal[list.size()]);
        }
    }

    /**
     * Sub-channel user delta. Unlike ETPushOnlineUser, both updates and removes are full user
     * records, so each removed entry still carries its own numeric and byte-string pairs.
     */
    public static class ETSessPushSubChannelUser extends ETSessBase {
        public ETSessPushSubChannelUser() {
            mEvtType = evtType.EVENT_PUSH_SUBCHANNEL_USER;
        }
        public long mTopsid;
        public long mSubsid;
        public SessUInfoKeyVal[] mUpdates;
        public SessUInfoKeyVal[] mRemoves;
        /**
         * This method has the same signature as ETSessBase.unmarshall, so it overrides it without
         * the annotation and is the one called for this type.
         */
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTopsid = popInt2Long();
            mSubsid = popInt2Long();
            int len = popInt();
            List<SessUInfoKeyVal> updateList = new ArrayList<SessUInfoKeyVal>();
            for (int i = 0; i < len; i++) {
                SessUInfoKeyVal info = new SessUInfoKeyVal();
                int size = popInt();
                info.intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    long value = popInt64();
                    info.intVal.put(key, value);
                }

                size = popInt();
                info.strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null) {
                        info.strVal.put(key, value);
                    }
                }
                updateList.add(info);
            }
            mUpdates = updateList.toArray(new SessUInfoKeyVal[updateList.size()]);

            int len1 = popInt();
            List<SessUInfoKeyVal> removeList = new ArrayList<SessUInfoKeyVal>();
            for (int i = 0; i < len1; i++) {
                SessUInfoKeyVal info = new SessUInfoKeyVal();
                int size = popInt();
                info.intVal = new HashMap<Integer, Long>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    long value = popInt64();
                    info.intVal.put(key, value);
                }

                size = popInt();
                info.strVal = new SparseArray<byte[]>();
                for (int j = 0; j < size; j++) {
                    int key = popInt();
                    byte[] value = popBytes();
                    if (value != null) {
                        info.strVal.put(key, value);
                    }
                }
                removeList.add(info);
            }
            mRemoves = removeList.toArray(new SessUInfoKeyVal[removeList.size()]);
        }
    }

    /**
     * Common base for the session events here. It fixes the module type to MOD_TYPE_SESSION and
     * reads the header that precedes every event body.
     */
    public static class ETSessBase extends ProtoEvent {
        public int eventType() {
            return mEvtType;
        }

        public String getCtx(){
            return mContext;
        }

        public String getmOpentracingContext() {
            return mOpentracingContext;
        }

        public long getTopSid() {
            return sessEventTopSid;
        }

        public long getASid() {
            return sessEventASid;
        }

        @Override
        public int modType() {
            return ProtoModType.MOD_TYPE_SESSION;
        }

        /**
         * Package-private. Each subclass constructor assigns one evtType constant and eventType()
         * reports it; a subclass that forgot to assign it would report 0.
         */
        int mEvtType;
        String mContext;
        String mOpentracingContext;
        long sessEventTopSid;
        long sessEventASid;

        /**
         * Runs ProtoEvent's unmarshall first, then reads the context string, the tracing context
         * string, the top sid and the asid. Every subclass calls this before its own reads, so
         * these four values always precede the event body.
         */
        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            mContext = popString16UTF8();
            mOpentracingContext = popString16UTF8();
            sessEventTopSid = popInt2Long();
            sessEventASid = popInt2Long();
        }
    }

    public static class ETSessJoinRes extends ETSessBase
    {
        public boolean mSuccess;
        public int mErrId;
        public long mRootSid;
        public long mAsid;
        public long mSubSid;
        public String mErrInfo;

        public ETSessJoinRes() {
            mEvtType = evtType.EVENT_JOIN_RES;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            // The join result body is a success flag, an error id, three channel ids and an error
            // string read with popString16UTF8.
            mSuccess = popBool();
            mErrId = popInt();
            mRootSid = popInt2Long();
            mAsid = popInt2Long();
            mSubSid = popInt2Long();
            mErrInfo = popString16UTF8();
        }

        @Override
        public String toString() {
            return "ETSessJoinRes suc:" + mSuccess
                    + ", errId:" + mErrId
                    + ", rootSid:" + mRootSid
                    + ", subSid:" + mSubSid
                    + ", errInfo:" + mErrInfo;
        }
    }

    public static class ETChangeFolderRes extends ETSessBase {
        public long mUid;
        public long mSid;
        public int  mRes;

        public ETChangeFolderRes() {
            mEvtType = evtType.MSG_CHANNEL_CHANGEFOLDER;
        }

        /**
         * Body layout: uid, sid and an int result. The method overrides ETSessBase.unmarshall even
         * without the annotation.
         */
        public void  unmarshall(byte[] buf) {
            super.unmarshall(buf);

            mUid    = popInt64();
            mSid    = popInt2Long();
            mRes    = popInt();
        }

        @Override
        public String toString() {
            return "ETChangeFolderRes res:" + mRes + " uid " + mUid + " subsid " + mSid;
        }
    }

    /**
     * Body layout: top sid, then uid.
     */
    public static class ETSessBroApplyGuild extends ETSessBase{
        public long mTopSid;
        public long uid;
        public ETSessBroApplyGuild() {
            mEvtType = evtType.EVENT_BRO_APPLY_GUILD;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            mTopSid = popInt2Long();
            uid = popInt64();
        }
    }

    /**
     * The same chat-text body as ETSessOnText, but built on ProtoPacket instead of ETSessBase, so
     * no session header is read. ETSessHistoryTextChatRes uses it as the element type of its
     * history list.
     */
    public static class MsgTextChat extends ProtoPacket{
        public long sid;
        public long uid;
        public String nickname;
        public String text;
        public String uuid;
        public long timestamp;
        public String bdMCastId;    //百度子频道混合流混流ID

        public SparseArray<byte[]> extInfo = new SparseArray<byte[]>();
        public SparseArray<byte[]> extProps = new SparseArray<byte[]>();

        /**
         * Shared by both unmarshall overloads, so byte array and ByteBuffer input decode the same
         * fields in the same order. The text encoding follows the same getRtmBusinessId switch as
         * ETSessOnText.
         */
        public void doUnmarshall(){
            sid    = popInt2Long();
            uid    = popInt64();

            byte[] tempNick;
            byte[] tempText;
            byte[] uuidText;
            tempNick = popBytes();
            tempText = popBytes();
            uuidText = popBytes();
            timestamp = popInt64();
            byte[] bdMCastIdText = popBytes();
            try {
                nickname = new String(tempNick, "utf-8");

                if (SignalOSData.getInstance().getRtmBusinessId()!=0){
                    text = new String(tempText, "utf-8");
                } else {
                    text = new String(tempText, "utf-16LE");
                }
                uuid = new String(uuidText, "utf-8");
                bdMCastId = new String(bdMCastIdText, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            int size = popInt();

            //言聊对象列表的属性赋值
            for (int i = 0; i < size; i++) {
                int key = popInt();
                byte[] value = popBytes();
                if (value != null) {
                    extInfo.put(key, value);
                }
            }

            //进入对象列表的属性赋值
            size = popInt();
            for (int i = 0; i < size; i++) {
                int key = popInt();
                byte[] value = popBytes();
                if (value != null) {
                    extProps.put(key, value);
                }
            }
        }

        /**
         * ProtoPacket takes in the input first; only after that do the field reads in doUnmarshall
         * start.
         */
        @Override
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);
            doUnmarshall();
        }

        @Override
        public void unmarshall(ByteBuffer buf){
            super.unmarshall(buf);
            doUnmarshall();
        }
    }

    public static class ETSessHistoryTextChatRes extends ETSessBase{

        public ETSessHistoryTextChatRes() {
            mEvtType = evtType.MSG_HISTORY_TEXT_CHAT_RES;
        }

        public long topSid;
        public long subSid;
        public List<MsgTextChat> historyTexts;
        public long resCode;
        public String resMsg;
        public boolean hasMore;
        public void unmarshall(byte[] buf){
            super.unmarshall(buf);
            topSid = popInt2Long();
            subSid = popInt2Long();
            // popCollection builds an ArrayList of MsgTextChat elements, each decoding its own
            // fields in turn. resCode, resMsg and hasMore are read only after the whole list has
            // been consumed.
            historyTexts = popCollection(ArrayList.class, MsgTextChat.class);
            resCode = popInt2Long();
            // resMsg is read with popString16, not the popString16UTF8 used for strings in
            // ETSessBase, so its encoding follows that reader.
            resMsg = popString16();
            hasMore = popBool();
        }
    }


    /**
     * Maps an evtType id to a message id and returns 0 for ids not listed, for example
     * EVENT_MEDIA_PROXY_INFO or EVENT_APP_ADD. Most EVENT_* ids map to themselves plus 10000
     * (10001 → 20001). The exceptions are why a plain offset cannot be used: the MSG_* ids 3 and
     * 39 gain 20000, 41 maps to 20067, EVENT_CHINFO_KEY_VALV2 10019 maps to 20036, and
     * EVENT_RAW_PROTO_PACKET 10031 maps to 20068.
     */
    public static int getMessageIdByEventId(int eventId) {

        switch (eventId) {
            case evtType.MSG_CHANNEL_ONTEXT: return 20003;
            case evtType.MSG_CHANNEL_CHANGEFOLDER: return 20039;
            case evtType.MSG_HISTORY_TEXT_CHAT_RES: return 20067;
            case evtType.EVENT_JOIN_RES: return 20001;//连接结果
            case evtType.EVENT_SESS_MIC:return 20002;
            case evtType.EVENT_ONLINE_STAT: return 20006;
            case evtType.EVENT_CHINFO_KEY_VAL: return 20011;
            case evtType.EVENT_USERINFO: return 20012;
            case evtType.EVENT_USERINFO_PAGE: return 20013;
            case evtType.EVENT_TUOREN: return 20014;
            case evtType.EVENT_SUBCHINFO_KEY_VAL: return 20015;
            case evtType.EVENT_SESS_KICKOFF: return 20016;
            case evtType.EVENT_SESS_MULTI_KICK: return 20017;
            case evtType.EVENT_SESS_MULTI_KICK_NTF: return 20018;
            case evtType.EVENT_CHINFO_KEY_VALV2: return 20036;
            case evtType.MSG_TEXT_CHAT_SVC_RESULT_RES: return 20030;
            case evtType.EVENT_RAW_PROTO_PACKET: return 20068;
            case evtType.EVENT_USERINFO_CHANGED: return 20032;
            case evtType.EVENT_USER_CHAT_CTRL: return 20040;
            case evtType.EVENT_DISABLE_VOICE_TEXT: return 20041;
            case evtType.EVENT_SET_CHANNEL_TEXT: return 20042;
            case evtType.EVENT_SET_USER_SPEAKABLE: return 20043;
            case evtType.EVENT_UPDATE_CHANEL_MEMBER: return 20044;
            case evtType.EVENT_CHANEL_ROLERS: return 20045;
            case evtType.EVENT_ONE_CHAT: return 20046;
            case evtType.EVENT_ONE_CHAT_AUTH: return 20047;
            case evtType.EVENT_ADMIN_LIST: return 20048;
            case evtType.EVENT_UPDATE_CHANNEL_INFO_FAIL: return 20049;
            case evtType.EVENT_KICK_TO_SUBCHANNEL: return 20050;
            case evtType.EVENT_KICK_OFF_CHANNEL: return 20051;
            case evtType.EVENT_REQUEST_OPERATE_RES: return 20052;
            case evtType.EVENT_RECV_IMG: return 20053;
            case evtType.EVENT_PUSH_ONLINE_USER: return 20054;
            case evtType.EVENT_ADD_SUBCHANNEL: return 20055;
            case evtType.EVENT_REMOVE_SUBCHANNEL: return 20056;
            case evtType.EVENT_PUSH_CHANNEL_ADMIN: return 20057;
            case evtType.EVENT_SUBCH_ADMIN_LIST: return 20058;
            case evtType.EVENT_SUBCH_DISABLE_INFO: return 20059;
            case evtType.EVENT_GET_USER_PERM_RES: return 20060;
            case evtType.EVENT_UPDATE_USER_PERM: return 20061;
            case evtType.EVENT_COMMON_AUTH_UNICAST: return 20062;
            case evtType.EVENT_SET_KEY_ACTIVE: return 20063;
            case evtType.EVENT_SET_ROOM_KEY_ACTIVE: return 20064;
            case evtType.EVENT_PUSH_SUBCHANNEL_USER: return 20065;
            case evtType.EVENT_BRO_APPLY_GUILD: return 20066;
        }

        return 0;
    }

    /**
     * Event type ids form two groups: MSG_* ids (3, 39, 41) and EVENT_* ids from 10001 upward,
     * with gaps such as 10020–10029. The ids must stay distinct, because getMessageIdByEventId
     * switches on them and a duplicate case label would not compile.
     */
    public static class evtType {
        public static final int MSG_CHANNEL_ONTEXT                   = 3;
        public static final int MSG_CHANNEL_CHANGEFOLDER             = 39;
        public static final int MSG_HISTORY_TEXT_CHAT_RES            = 41;
        public static final int EVENT_JOIN_RES						 = 10001;
        public static final int EVENT_SESS_MIC						 = 10002;
        public static final int EVENT_MEDIA_PROXY_INFO				 = 10003;
        public static final int EVENT_VIDEO_PROXY_INFO				 = 10004;
        public static final int EVENT_SESS_STATUS                    = 10005;
        public static final int EVENT_ONLINE_STAT                    = 10006;
        public static final int EVENT_APP_ADD                        = 10007;
        public static final int EVENT_APP_DEL                        = 10008;
        public static final int EVENT_OPEN_VIDEO                     = 10009;
        public static final int EVENT_SET_APPID                      = 10010;
        public static final int EVENT_CHINFO_KEY_VAL                 = 10011;
        public static final int EVENT_USERINFO                       = 10012;
        public static final int EVENT_USERINFO_PAGE                  = 10013;
        public static final int EVENT_TUOREN                         = 10014;
        public static final int EVENT_SUBCHINFO_KEY_VAL              = 10015;
        public static final int EVENT_SESS_KICKOFF                   = 10016;
        public static final int EVENT_SESS_MULTI_KICK                = 10017;//踢分线用户
        public static final int EVENT_SESS_MULTI_KICK_NTF            = 10018;//报踢分线用户成功
        public static final int EVENT_CHINFO_KEY_VALV2               = 10019;
        public static final int MSG_TEXT_CHAT_SVC_RESULT_RES         = 10030;
        public static final int EVENT_RAW_PROTO_PACKET               = 10031;
        public static final int EVENT_USERINFO_CHANGED               = 10032;
        public static final int EVENT_USER_CHAT_CTRL                 = 10040;
        public static final int EVENT_DISABLE_VOICE_TEXT			 = 10041;
        public static final int EVENT_SET_CHANNEL_TEXT				 = 10042;
        public static final int EVENT_SET_USER_SPEAKABLE			 = 10043;
        public static final int EVENT_UPDATE_CHANEL_MEMBER			 = 10044;
        public static final int EVENT_CHANEL_ROLERS					 = 10045;
        public static final int EVENT_ONE_CHAT 						 = 10046;
        public static final int EVENT_ONE_CHAT_AUTH 			     = 10047;
        public static final int EVENT_ADMIN_LIST 					 = 10048;
        public static final int EVENT_UPDATE_CHANNEL_INFO_FAIL		 = 10049;
        public static final int EVENT_KICK_TO_SUBCHANNEL			 = 10050;
        public static final int EVENT_KICK_OFF_CHANNEL				 = 10051;
        public static final int EVENT_REQUEST_OPERATE_RES			 = 10052;
        public static final int EVENT_RECV_IMG						 = 10053;
        public static final int EVENT_PUSH_ONLINE_USER               = 10054;
        public static final int EVENT_ADD_SUBCHANNEL                 = 10055;
        public static final int EVENT_REMOVE_SUBCHANNEL              = 10056;
        public static final int EVENT_PUSH_CHANNEL_ADMIN             = 10057;
        public static final int EVENT_SUBCH_ADMIN_LIST               = 10058;
        public static final int EVENT_SUBCH_DISABLE_INFO             = 10059;
        public static final int EVENT_GET_USER_PERM_RES              = 10060;
        public static final int EVENT_UPDATE_USER_PERM               = 10061;
        public static final int EVENT_COMMON_AUTH_UNICAST            = 10062;
        public static final int EVENT_SET_KEY_ACTIVE                 = 10063;
        public static final int EVENT_SET_ROOM_KEY_ACTIVE            = 10064;
        public static final int EVENT_PUSH_SUBCHANNEL_USER           = 10065;
        public static final int EVENT_BRO_APPLY_GUILD                = 10066;

    }


}
