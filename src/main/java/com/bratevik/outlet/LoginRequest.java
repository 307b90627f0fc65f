/*
 * Builds the outgoing requests of the login module. Each request is a subclass of LoginBaseReq
 * whose marshall pushes its own fields in a fixed order and then calls super.marshall.
 * LoginBaseReq then appends the two pass-through strings, context and tracing context, and hands
 * off to ProtoReq.marshall, so every request ends with those two strings after its own fields.
 * Each request reports the shared module code from modType and its own code from reqType, taken
 * from the ReqType table. ChannSubIdSet and ConfigDbgItem are plain holders, and ChannSubIdSet
 * feeds MultiChannelInfoReq.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ProtoModType;
import com.bratevik.base.ProtoReq;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LoginRequest {
    /**
     * Module code returned by every request's modType, so all requests here share one module and
     * are told apart only by their reqType.
     */
    public static final int mtype = ProtoModType.MOD_TYPE_LOGIN;//login模块

    /**
     * Request codes returned by each class's reqType; the values are not contiguous, and each
     * request class points at exactly one of them.
     */
    public static class ReqType{
        static final int NETWORK_STATUS_REQ = 3;
        static final int LOGIN_REQ_SERVICEDATA = 4;
        static final int LOGIN_REQ_APP_SUBSCRIBE = 5;
        static final int NETWORK_TRAFFIC_STATISTIC_REQ = 6;
        static final int SYSTEMINFO_SET_REQ = 7;
        static final int HB_REQ = 8;
        static final int LOGIN_REQ_APP_STATUS = 9;
        static final int LOGIN_REQ_GET_UINFO_LOGO = 10;
        static final int LOGIN_REQ_IM_UINFO_AUDIT = 11;
        static final int LOGIN_REQ_IM_UINFO = 12;
        static final int LOGIN_REQ_SYNC_MYLIST = 13;
        static final int LOGIN_REQ_MOD_UINFO = 14;
        static final int LOGIN_REQ_MOD_SLIST = 15;
        static final int LOGIN_REQ_MOD_UINFO_AUDIT		= 17;		// 修改用户信息，走审核
        static final int LOGIN_REQ_GET_UINFO_TEXT_AUDIT = 18;	// 拉个人信息用户文本，走审核
        static final int LOGIN_REQ_CHARGE_FREE_AUTH     = 20;		// 收费频道免费模式获取授权
        static final int LOGIN_REQ_ANONYM_CHECK         = 21;       // 登录状态是否被停
        static final int LOGIN_REQ_MULTI_CHANNEL_INFO = 22; // 批量拉房间信息
        static final int LOGIN_REQ_GET_GUILD =          23; // 拉群信息
        static final int LOGIN_REQ_LEAVE_GUILD =        24; // 退群
        static final int LOGIN_REQ_GET_MY_CHANLIST =    25; // 主动拉子频道列表
        static final int LOGIN_REQ_GET_CHANNEL_VP_INFO =26; // 拉个人在房间权限

        static final int LOGIN_REQ_UPDATE_CHANNEL_ROLER= 27; // 改变个人在房间权限（adm->mem 固定9，adm->adm 固定8，主播->adm 随机获取没用的权限ID具体可以看接口注释）
        static final int ASYN_SYSTEMINFO_SET_REQ = 30;        //异步设置登陆参数
        static final int LOGIN_REQ_APPLY_GUILD   = 31;           // 申请入群
        static final int LOGIN_REQ_IM_USER_SETTING = 32;      // get im user settings
        static final int LOGIN_REQ_TRANSMIT_PUSH_TOKEN = 100    ;// 用于非谷歌系统Token上传
        static final int LOGIN_REQ_TRANSMIT_VIA_SIGNAL  = 101;     //换成Signal通道转发
        static final int LOGIN_PING_SDK                 = 103;     // Ping SDK request
        static final int LOGIN_REQ_GET_AP_RTT           = 104;    // 换成nbsdk的获取ap的接口

        static final int LOGIN_ALLOCATE_TMP_CHANNEL     = 150;          //申请房间
        static final int LOGIN_DESTROY_TMP_CHANNEL      = 151;        //销毁房间

        static final int LOGIN_SET_LOCAL_STACK_NETWORK  = 152;  //设置网络类型
        static final int LOGIN_GET_CTRL_INFO_REQ        = 200;        //获取频道成员的状态
        static final int LOGIN_QUERY_AUDIO_PERMISSION_REQ        = 201;        //查询语音权限
    }
    /**
     * Base of every request here. The instance initializer sets both pass-through strings to
     * empty, so a request that never calls setCtx or setmOpentracingContext still marshals two
     * empty strings rather than nulls.
     */
    public static class LoginBaseReq extends ProtoReq {
        {
            mContext = "";
            mOpentracingContext = "";
        }
        protected String mContext;                                  //是@js端发过来的context，透传
        protected  String mOpentracingContext;                      //js端zipkin相关的上香：traceID，parenID，透传


        /**
         * Stores the context that marshall writes unchanged after the subclass fields; the value
         * is read only in marshall, so it must be set before that call.
         */
        public void setCtx(String ctx)
        {
            this.mContext = ctx;
        }
        public void setmOpentracingContext(String ctx)
        {
            this.mOpentracingContext = ctx;
        }

        /**
         * No subclass overrides this, so the module code cannot vary from one request to another.
         */
        @Override
        public int modType() {
            return LoginRequest.mtype;
        }
        /**
         * Runs last in the chain: each subclass pushes its fields first and then calls this. The
         * context and tracing strings therefore land after the subclass payload, in that order,
         * before ProtoReq.marshall produces the bytes.
         */
        @Override
        public byte[] marshall() {
            pushString16(mContext);                                                 //透传给js端
            pushString16(mOpentracingContext);                                   //透传给js端，由js端来开始和结束分布式跟踪
            return super.marshall();
        }
    }
    /**
     * Reports the current network state; mStatus takes one of the STATUS_* values 0 to 3.
     */
    public static class NetworkStatusReq extends LoginBaseReq {
        private int mStatus = 0;
        private int mStatusExt = 0;
        public int mTelNetType = 0;
        public byte[] mWiFiSsid = null;
        public int mSignalNetWorkType = 0;
        public static final int rtype = ReqType.NETWORK_STATUS_REQ;
        public static final int STATUS_WIFI = 0;
        public static final int STATUS_MOBILE = 1;
        public static final int STATUS_DISCONNECT = 2;
        public static final int STATUS_UNKNOWN = 3;
        
        /**
         * Only the status comes from the caller. The telephony type, SSID and signal network type
         * stay at 0 or null unless the public fields are set afterwards, before marshall.
         */
        public NetworkStatusReq(int status) {
            mStatus = status;
            mStatusExt = 0;		// 目前上ext传0
            mTelNetType = 0;
            mWiFiSsid = null;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mStatus);
            pushInt(mStatusExt);
            pushInt(mTelNetType);
            pushBytes(mWiFiSsid);
            pushInt(mSignalNetWorkType);
            return super.marshall();
        }

    }

    /**
     * Wraps an opaque service payload tagged with a service type.
     */
    public static class SvcDataReq extends LoginBaseReq {
        public int mSvcType;
        public byte[] mData;
        public static final int rtype = ReqType.LOGIN_REQ_SERVICEDATA;

        public SvcDataReq(int svcType, byte[] data) {
            mSvcType = svcType;
            mData = data;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSvcType);
            // This is the only field in this file written with pushBytes32 rather than pushBytes.
            pushBytes32(mData);
            return super.marshall();
        }
    }

    /**
     * Subscribes to or cancels apps by id. mCmd is one of CMD_APPSUB_BYAPPID (1),
     * CMD_APPCANCL_BYAPPID (3) or CMD_APPCANCL_ALL (4), and the id array is written after it.
     */
    public static class AppSubcribeReq extends LoginBaseReq {
        public int mCmd;
        public int[] mAppIds;
        public static final int rtype = ReqType.LOGIN_REQ_APP_SUBSCRIBE;
        public static final int CMD_APPSUB_BYAPPID = 1;
        public static final int CMD_APPCANCL_BYAPPID = 3;
        public static final int CMD_APPCANCL_ALL = 4;
        public AppSubcribeReq(int cmd, int[] appId) {
            mCmd = cmd;
            mAppIds = appId;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mCmd);
            pushIntArray(mAppIds);
            return super.marshall();
        }
    }

    /**
     * Reports traffic counters. The poll period is held as a byte and written as a single byte,
     * ahead of the received and sent counts.
     */
    public static class TrafficStatisticReq extends LoginBaseReq {
        public static final int rtype = ReqType.NETWORK_TRAFFIC_STATISTIC_REQ;
        public byte pollPeroid;
        public int mRx;
        public int mTx;

        @Override
        public int reqType() {
            return rtype;
        }


        public TrafficStatisticReq(byte period, int rx, int tx) {
            pollPeroid = period;
            mRx = rx;
            mTx = tx;
        }

        @Override
        public byte[] marshall() {
            pushByte(pollPeroid);
            pushInt(mRx);
            pushInt(mTx);
            return super.marshall();
        }
    }

    /**
     * Carries device and app settings. Only platform and network type come through the
     * constructor; the other fields keep their defaults unless assigned on the instance before
     * marshall.
     */
    public static class SystemInfoSetReq extends LoginBaseReq {
        public static final int rtype = ReqType.SYSTEMINFO_SET_REQ;
        public byte mplatform;      //平台
        public byte mnetType;       //网络类型
        public int mTelNetType = 0;
        public int mnc;
        public int mcc;
        public String imei = "";          //客户端唯一标识，imei号
        public String mphoneModel = "";   //手机型号,入android.OS.BUILD.model
        public String mSystemVer = "";    //操作系统版本,见android.os.Build.VERSION.SDK_INT
        public String macaddr = "";       //mac地址
        public String lcid = "";          //替换machash
        public byte[] appname = null;           //app名称
        public byte[] appVer = null;            //app版本
        public int appFaction;      //app界面渠道
        public byte[] logFilePath = null;       //日志文件存放路径全路径名
        public long terminalType;   //设备渠道
        public boolean enableAnonymous = true;//是否支持匿名登录
        public boolean writeLog = true;
        public boolean appStoreState = false;
        public boolean useIpV6 = false;
        public SparseArray<byte[]> mType2Icon = new SparseArray<>();
        public byte[] mWiFiSSid = null;
        public int signalNetWorkType = 0;

        @Override
        public int reqType() {
            return rtype;
        }

        public SystemInfoSetReq(byte platform, byte netType) {
            mplatform = platform;
            mnetType = netType;
        }

        /**
         * The wire order differs from field declaration order: for example, mTelNetType is written
         * after the icon table, lcid and enableAnonymous. Reordering these pushes changes the
         * layout.
         */
        @Override
        public byte[] marshall() {
            pushByte(mplatform);
            pushByte(mnetType);
            pushInt(mnc);
            pushInt(mcc);
            pushString16(imei);
            pushString16(mphoneModel);
            pushString16(mSystemVer);
            pushString16(macaddr);
            pushBytes(appname);
            pushBytes(appVer);
            pushInt(appFaction);
            pushBytes(logFilePath);
            pushInt64(terminalType);
            // The icon table is written as a count followed by key and value pairs. SparseArray
            // keeps its keys sorted, so the pairs go out in ascending key order.
            int size = mType2Icon.size();
            pushInt(size);
            for(int i = 0; i < size; ++i) {
                int key = mType2Icon.keyAt(i);
                // Keys are narrowed to 16 bits, so a key must fit in a short; 70000 would be sent
                // as 4464.
                pushShort((short)key);
                pushBytes(mType2Icon.get(key));
            }
            pushString16(lcid);
            pushBool(enableAnonymous);
            pushInt(mTelNetType);
            pushBytes(mWiFiSSid);
            pushInt(signalNetWorkType);
            pushBool(writeLog);
            pushBool(appStoreState);
            pushBool(useIpV6);
            return super.marshall();
        }
    }
    /**
     * Asynchronous settings request whose own payload is just the identifier string, ahead of the
     * base strings.
     */
    public static class AsynSystemInfoSetReq extends LoginBaseReq {
        public static final int rtype = ReqType.ASYN_SYSTEMINFO_SET_REQ;
        public String imei = "";          //客户端唯一标识
        public byte[] mWiFiSSid = null;
        @Override
        public int reqType() {
            return rtype;
        }
        public AsynSystemInfoSetReq(){

        }
        @Override
        public byte[] marshall() {
            pushString16(imei);
            return super.marshall();
        }
    }

    /**
     * Asks for a user's logo of a given type.
     */
    public static class GetUInfoLogoReq extends LoginBaseReq {
        long muid;
        int mlogoType;
        public static final int rtype = ReqType.LOGIN_REQ_GET_UINFO_LOGO;
        @Override
        public int reqType()
        {
            return rtype;
        }

        public GetUInfoLogoReq(long uid, int logType) {
            muid = uid;
            mlogoType = logType;
        }
        @Override
        public byte[] marshall()
        {
            // Written as type then uid, the reverse of the constructor's argument order.
            pushInt(mlogoType);
            pushInt64(muid);
            return super.marshall();
        }
    }

    /**
     * Heartbeat with no fields of its own; its payload is only the two base strings.
     */
    public static class HBReq extends LoginBaseReq {
        public static final int rtype = ReqType.HB_REQ;
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }

    /**
     * Reports whether the app is in the foreground, together with a timestamp.
     */
    public static class AppStatusReq extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_APP_STATUS;
        public Boolean isForeGround;
        public long mTimestamp;
        @Override
        public int reqType() {
            return rtype;
        }
        public AppStatusReq(Boolean isFg) {
            isForeGround = isFg;
            // The timestamp is taken when the request is built, not when it is marshalled, so a
            // request held for a while reports its creation time.
            mTimestamp = System.currentTimeMillis();
        }

        @Override
        public byte[] marshall() {
            pushBool(isForeGround);
            pushInt64(mTimestamp);
            return super.marshall();
        }
    }

    /**
     * Requests user profile data for a list of uids.
     */
    public static class GetIMUInfoReq extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_IM_UINFO;
        public long[] mUids;
        public boolean mGetall;             //profileInfo
        public List<byte[]> mProps = new ArrayList<>();

        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall() {
            // Layout is the get-all flag, the uid array, then the count of property entries
            // followed by each entry's bytes. An empty list writes a count of 0 and nothing more.
            pushBool(mGetall);
            pushInt64Array(mUids);
            pushInt(mProps.size());
            for (int i=0;i< mProps.size();i++) {
                pushBytes(mProps.get(i));
            }
            return super.marshall();
        }
    }

    /**
     * Same layout as GetIMUInfoReq, with defaultNick appended after the property entries and ahead
     * of the base strings.
     */
    public static class GetIMUInfoAuditReq extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_IM_UINFO_AUDIT;     //profileInfoAudit
        public long[] mUids;
        public boolean mGetall;
        public String defaultNick;      //当玩家没有首次设置昵称导致昵称为空而填充  可以为null
        public List<byte[]> mProps = new ArrayList<>();

        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall() {
            pushBool(mGetall);
            pushInt64Array(mUids);
            pushInt(mProps.size());
            for (int i=0;i< mProps.size();i++) {
                pushBytes(mProps.get(i));
            }
            pushString16(defaultNick);      //profileInfoAudit 扩展数据
            return super.marshall();
        }
    }

    /**
     * Fetches user settings as two arrays: uids first, then short property keys.
     */
    public static class GetIMUserSettingReq extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_IM_USER_SETTING;
        public long[] mUids;
        public short[] mProps;
        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall() {
            pushInt64Array(mUids);
            pushShortArray(mProps);
            return super.marshall();
        }
    }
    /**
     * Registers or unregisters a push token. cmd is CMD_REGISTER (0) or CMD_UNREGISTER (1),
     * platform defaults to 0, and both are written as single bytes after the device and token
     * bytes.
     */
    public static class TransmitPushToken extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_TRANSMIT_PUSH_TOKEN;
        public byte[] btDeviceId;
        public byte[] btTokenId;
        public byte cmd;
        public byte platform = 0;

        public static final byte CMD_REGISTER = 0;
        public static final byte CMD_UNREGISTER = 1;

        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall() {
            pushBytes(btDeviceId);
            pushBytes(btTokenId);
            pushByte(cmd);
            pushByte(platform);
            return super.marshall();
        }
    }

    /**
     * cmd is a bitmask built from the three flag constants, which are distinct bits; for example,
     * CMD_SYNC_SLIT_FLAG | CMD_YSNC_GUILD_FLAG gives 0x5.
     */
    public static class SyncMyListReq extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_SYNC_MYLIST;
        public byte cmd;
        public static final byte CMD_SYNC_SLIT_FLAG = 0x1;
        public static final byte CMD_SYNC_QLIST_FLAG = 0x2;
        public static final byte CMD_YSNC_GUILD_FLAG = 0x4;

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushByte(cmd);
            return super.marshall();
        }
    }

    /**
     * Sends changed user properties keyed by a numeric id, with an optional string-to-string
     * extension map.
     */
    public static class ModIMUInfoReq extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_MOD_UINFO;
        SparseArray<byte[]> mProps = new SparseArray<>();
        public HashMap<String, String> mExtend = new HashMap<>();//修改用户信息，扩展字段(ios专用)

        @Override
        public int reqType() {
            return rtype;
        }
        /**
         * Stored in a SparseArray, so setting the same key twice keeps only the last value.
         */
        public void setProps(int key, byte[] val) {
            mProps.put(key, val);
        }
        @Override
        public byte[] marshall() {
            // Properties go out as a count, then key and value pairs in ascending key order. Keys
            // are narrowed to short, so they must fit in 16 bits.
            int size = mProps.size();
            pushInt(size);
            for (int i = 0; i < size; ++i) {
                short key = (short)mProps.keyAt(i);
                pushShort(key);
                pushBytes(mProps.valueAt(i));
            }

            // If mExtend is null, the whole extension block, count included, is left out.
            // Otherwise its pairs follow in HashMap iteration order, which is not defined.
            if (mExtend != null) {// 修改用户信息，扩展字段(ios专用)
                pushInt(mExtend.size());
                for (Map.Entry<String, String> entry: mExtend.entrySet()) {
                    String key = entry.getKey();
                    String val = entry.getValue();
                    pushString16(key);
                    pushString16(val);
                }
            }
            return super.marshall();
        }
    }


    /**
     * Inherits the whole payload layout and property handling from ModIMUInfoReq and changes only
     * the request code; its rtype hides the parent's.
     */
    public static class ModIMUInfoAuditReq extends ModIMUInfoReq {
        public static final int rtype = ReqType.LOGIN_REQ_MOD_UINFO_AUDIT;

        @Override
        public int reqType() {
            return rtype;
        }
    }


    /**
     * Requests text profile fields for one uid: the uid, then a count and each property entry's
     * bytes.
     */
    public static class GetUserTextInfoAuditReq extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_GET_UINFO_TEXT_AUDIT;
        public long mUid;
        public List<byte[]> mProps = new ArrayList<>();

        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall() {
            pushInt64(mUid);
            pushInt(mProps.size());
            for (int i=0;i< mProps.size();i++) {
                pushBytes(mProps.get(i));
            }
            return super.marshall();
        }

    }

    /**
     * Adds or removes a top channel. The constructor fixes pid at 0, and it changes only if the
     * public field is set afterwards.
     */
    public static class ModSListReq extends LoginBaseReq {
        public long sid;
        public long pid;
        public boolean bAdd;
        public static final int rtype = ReqType.LOGIN_REQ_MOD_SLIST;

        @Override
        public int reqType() {
            return rtype;
        }


        public ModSListReq(long topSid, boolean add) {
            sid = topSid;
            bAdd = add;
            pid = 0;
        }
        @Override
        public byte[] marshall() {
            // Written as sid, pid, then the add flag.
            pushInt(sid);
            pushInt(pid);
            pushBool(bAdd);
            return super.marshall();
        }
    }

    /**
     * Asks whether the login state is stopped. requester defaults to REQUESTER_APP (0) and is the
     * only field written.
     */
    public static class LoginCheckLoginStopped extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_ANONYM_CHECK;
        public static final int REQUESTER_APP = 0;

        @Override
        public int reqType() {
            return rtype;
        }

        public int requester = 0;
        @Override
        public byte[] marshall() {
            pushInt(requester);
            return  super.marshall();
        }
    }

    /**
     * Requests authorization for the free mode of a charged channel. type defaults to 0 and is the
     * only field written.
     */
    public static class LoginChargeFreeAuthorized extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_CHARGE_FREE_AUTH;
        public int type = 0;

        @Override
        public int reqType() {
            return rtype;
        }

        public LoginChargeFreeAuthorized() {
        }
        @Override
        public byte[] marshall() {
            pushInt(type);
            return  super.marshall();
        }
    }

    /**
     * Holds the sub channel ids for one top channel inside MultiChannelInfoReq.
     */
    public static class ChannSubIdSet {
        public long[] mSubSids = null;

        /**
         * Keeps the passed array itself, so a later change the caller makes to that array shows up
         * here; setSubSids behaves the same way.
         */
        public ChannSubIdSet(long[] subSids) {
            mSubSids = subSids;
        }

        public void setSubSids(long[] subSids) {
            mSubSids = subSids;
        }

        /**
         * Appends by building a new array of the combined length: existing {1, 2} plus {3} gives
         * {1, 2, 3}. A null argument leaves the set as it is, and a null current set counts as
         * empty, so {5} added to null gives {5}.
         */
        public void addSubSids(long[] subSids) {
            if (subSids == null) {
                return;
            }

            int len = 0;
            if (mSubSids != null) {
                len = mSubSids.length;
            }
            int newLen = len + subSids.length;
            long[] sids = new long[newLen];
            for (int i = 0; i < len; ++i) {
                sids[i] = mSubSids[i];
            }
            for (int i = 0; i < subSids.length; ++i){
                sids[len + i] = subSids[i];
            }

            mSubSids = sids;
        }
    }

    /**
     * Requests info for several channels at once, grouped by top channel.
     */
    public static class MultiChannelInfoReq extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_MULTI_CHANNEL_INFO;
        public TreeMap<Long, ChannSubIdSet> mTopId2SubSids = new TreeMap<>();
        public short[] mPropKeySet = null;	// 如果该值为null，则取全部属性
        public boolean mNeedAllProp;
        {
            mTopId2SubSids = new TreeMap<>();
            mNeedAllProp = false;
            mPropKeySet = null;
        }

        public MultiChannelInfoReq() {}

        public MultiChannelInfoReq(boolean needAllProp, short[] propKeySet, TreeMap<Long, ChannSubIdSet> topId2SubSids) {
            mNeedAllProp = needAllProp;
            mTopId2SubSids = topId2SubSids;
            mPropKeySet = propKeySet;
        }
        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall() {
            // Layout is the all-props flag, the number of top channels, each top id with its sub
            // id array, then the property keys. A null map is written as a count of 0 with no
            // entries.
            pushBool(mNeedAllProp);
            int len = 0;
            if (mTopId2SubSids != null) {
                len = mTopId2SubSids.size();
            }
            pushInt(len);
            if (mTopId2SubSids != null) {
                // TreeMap yields entries in ascending top id, so ids 300 and 100 go out as 100
                // then 300.
                for (Map.Entry<Long, ChannSubIdSet> entry : mTopId2SubSids.entrySet()) {
                    long topSid = entry.getKey();
                    ChannSubIdSet subIds = entry.getValue();
                    pushInt(topSid);
                    pushIntArray(subIds.mSubSids);
                }
            }

            pushShortArray(mPropKeySet);
            return super.marshall();
        }
    }

    /**
     * Fetches guild info for a uid, written as a 64-bit value.
     */
    public static class GetGuildInfoReq extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_GET_GUILD;
        private long mUid;

        @Override
        public int reqType() {
            return rtype;
        }

        public GetGuildInfoReq(long uid) {
            mUid = uid;
        }

        @Override
        public byte[] marshall() {
            pushInt64(mUid);
            return super.marshall();
        }
    }
    /**
     * Leaves the guild with the given id.
     */
    public static class LeaveGuildReq extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_LEAVE_GUILD;
        private long mSid;

        @Override
        public int reqType() {
            return rtype;
        }

        public LeaveGuildReq(long sid) {
            mSid = sid;
        }

        @Override
        public byte[] marshall() {
            pushInt(mSid);
            return super.marshall();
        }
    }

    /**
     * Asks for the caller's channel list; it has no payload of its own beyond the base strings.
     */
    public static class GetMyChanListReq extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_GET_MY_CHANLIST;

        @Override
        public int reqType() {
            return rtype;
        }

        public GetMyChanListReq() {
        }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }

    /**
     * Fetches the caller's permission info in a channel.
     */
    public static class GetChannelVpInfo extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_GET_CHANNEL_VP_INFO;
        private long mTopSid;
        private long mContextId;
        private short[] mColumns = null; // 拉取channelVp的column，如果为null则拉全部

        public GetChannelVpInfo(long topSid, long contextId, short[] columns) {
            mTopSid = topSid;
            mContextId = contextId;
            mColumns = columns;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Written as top sid, context id, then the column keys.
            pushInt(mTopSid);
            pushInt64(mContextId);
            pushShortArray(mColumns);
            return super.marshall();
        }
    }

    /**
     * Changes a user's role in a channel.
     */
    public static class UpdateChannelRoler extends LoginBaseReq{
        public static final int rtype = ReqType.LOGIN_REQ_UPDATE_CHANNEL_ROLER;
        private long mTopSid;
        private long mUid;
        private int mTargetRoler;
        private int mOrigRoler;

        public UpdateChannelRoler(long topSid, long uid, int origRoler, int targetRoler) {
            mTopSid = topSid;
            mUid = uid;
            mOrigRoler = origRoler;
            mTargetRoler = targetRoler;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mTopSid);
            pushInt64(mUid);
            // The target role is written before the original role, the reverse of the
            // constructor's argument order.
            pushInt(mTargetRoler);
            pushInt(mOrigRoler);
            return super.marshall();
        }
    }

    //调试环境ip
    public static class ConfigDbgItem{
        /**
         * Holds a debug host and port as strings; it is not a request and has no marshall.
         */
        public String mIP;
        public String mPort;

        public ConfigDbgItem(String ip, String port) {
            mIP = ip;
            mPort = port;
        }
    }

    /**
     * Forwards a business payload through the signal channel to a named service.
     */
    public static class TransmitDataViaSignalTunel extends  LoginBaseReq{
        public static final int rtype = ReqType.LOGIN_REQ_TRANSMIT_VIA_SIGNAL;
        public String mdstSrvName = null;   //目标服务名
        public boolean mbWrapperRouter = true;  //是否封装routerDataNtf消息
        public int minnerUri = 0;   //目标服务的内部uri
        public byte[] mpayload = null;      //业务包
        public TransmitDataViaSignalTunel(String dstSrvName, boolean bWrapperRouter, int uri, byte[] payload){
            mdstSrvName = dstSrvName;
            mbWrapperRouter = bWrapperRouter;
            minnerUri = uri;
            mpayload = payload;
        }
        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall() {
            // Layout is service name, wrap flag, inner uri, then the payload bytes.
            pushString16(mdstSrvName);
            pushBool(mbWrapperRouter);
            pushInt(minnerUri);
            pushBytes(mpayload);
            return  super.marshall();
        }
    }

    /**
     * Ping carrying a caller-supplied time in milliseconds and an arbitrary byte payload, written
     * in that order.
     */
    public static class PingSdkWithDataBin extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_PING_SDK;
        public long reqTime;        //请求时间
        public byte[] binData = null;
        public PingSdkWithDataBin(long reqTimeMs, byte[] payload){
            reqTime = reqTimeMs;
            binData = payload;
        }
        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall() {
            pushInt64(reqTime);
            pushBytes(binData);
            return  super.marshall();
        }
    }

    /**
     * Has no payload of its own; only the base strings are sent.
     */
    public static class GetApRtt extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_GET_AP_RTT;
        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }

    /**
     * Applies to join a guild with a reason text.
     */
    public static class ApplyGuildReq extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_REQ_APPLY_GUILD;
        public long mTopSid;
        public String mReason;

        public ApplyGuildReq(long topSid, String reason) {
            mTopSid = topSid;
            mReason = reason;
        }

        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall() {
            pushInt(mTopSid);
            try {
                // The reason is encoded as UTF-16 little endian and written as raw bytes, so "ab"
                // becomes the four bytes 61 00 62 00. If the charset lookup throws, the reason is
                // skipped and the rest is still marshalled.
                pushBytes(mReason.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return super.marshall();
        }
    }
    /**
     * Requests a temporary channel with type and team strings, written in that order.
     */
    public static class ApplyTempChannelReq extends LoginBaseReq {
        public static final int rtype = ReqType.LOGIN_ALLOCATE_TMP_CHANNEL;
        public String mType;
        public String mTeam;

        public ApplyTempChannelReq(String type, String team) {
            mType = type;
            mTeam = team;
        }

        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall() {
            pushString16(mType);
            pushString16(mTeam);
            return super.marshall();
        }
    }
    /**
     * Destroys a temporary channel by its id.
     */
    public static class  DestroyTempChannleReq extends LoginBaseReq{
        public static final int rtype = ReqType.LOGIN_DESTROY_TMP_CHANNEL;
        public long mChannelId;


        public DestroyTempChannleReq(long channelId){
            mChannelId = channelId;
        }
        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            pushInt(mChannelId);
            return super.marshall();
        }
    }
    /**
     * Requests member state for channels, given as id-to-string entries.
     */
    public static class GetCtrlInfoReq extends  LoginBaseReq{
        public static final int rtype = ReqType.LOGIN_GET_CTRL_INFO_REQ;
        public TreeMap<Long, String> mReqInfos = new TreeMap<>();
        public GetCtrlInfoReq(TreeMap<Long, String> reqInfos){
            mReqInfos = reqInfos;
        }
        @Override
        public int reqType() {
            return rtype;
        }
        @Override
        public byte[] marshall(){
            // Unlike MultiChannelInfoReq, a null map writes nothing at all, not even a count. A
            // non-null map writes its size, then each id and string in ascending id order.
            int len = 0;
            if(null != mReqInfos) {
                len = mReqInfos.size();
                pushInt(len);
                //如果没有房间人数和房间管理员信息可不用传
                for (Map.Entry<Long, String> entry : mReqInfos.entrySet() ) {
                    long key = entry.getKey();
                    String value = entry.getValue();
                    pushInt(key);
                    pushString16(value);
                }
            }
            return super.marshall();
        }
    }

    /**
     * Queries voice permission for a channel.
     */
    public static class QueryAudioPermissionReq extends  LoginBaseReq{
        public static final int rtype = ReqType.LOGIN_QUERY_AUDIO_PERMISSION_REQ;
        public String context = "";
        public long  topSid = 0;
        public long  subSid = 0;
        public TreeMap<Long, String> mProps = new TreeMap<>();

        @Override
        public int reqType(){
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // This class's own context string is written first and is separate from the inherited
            // context, which the base appends at the end. Top and sub ids and the property map
            // follow.
            pushString16(context);
            pushInt(topSid);
            pushInt(subSid);

            int len = 0;
            // As in GetCtrlInfoReq, a null map skips the count entirely; otherwise entries follow
            // in ascending key order.
            if(null != mProps) {
                len = mProps.size();
                pushInt(len);
                for (Map.Entry<Long, String> entry : mProps.entrySet() ){
                    long key = entry.getKey();
                    String value = entry.getValue();
                    pushInt(key);
                    pushString16(value);
                }
            }
            return super.marshall();

        }

    }

    /**
     * Sets the network type of the local stack. networkType defaults to 0 and must be set on the
     * field before marshall.
     */
    public static class SignalNetworkTypeReq extends LoginBaseReq{
        public static final int rtype = ReqType.LOGIN_SET_LOCAL_STACK_NETWORK;
        public int networkType = 0;

        public SignalNetworkTypeReq(){
        }

        @Override
        public int reqType(){
            return rtype;
        }

        @Override
        public byte[] marshall(){
            pushInt(networkType);
            return super.marshall();
        }
    }

}
