/*
 * Builds the session-module request messages. Each nested class holds the fields of one request,
 * returns its code from ReqType through reqType(), and serializes itself in marshall(). Every
 * request extends SessBaseReq, whose marshall() pushes the shared sid, context and tracing context
 * after the subclass's own fields and then calls ProtoReq.marshall() to produce the byte array. A
 * subclass must therefore push its body first and call super.marshall() last. Callers fill a
 * request through its constructor, public fields or setters before calling marshall(), and the mic
 * requests all share SESS_MIC_REQ and are told apart by a leading MicCmdType value.
 */
package com.bratevik.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.bratevik.base.ProtoModType;
import com.bratevik.base.ProtoReq;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Represent outlet-protocol base class
 */
public class SessRequest {

    /**
     * Outlet protocol request code
     */
    public static class ReqType {
        /**
         * Request codes returned by reqType(). They are not contiguous, and SESS_SUBSCRIBE_BC_REQ2
         * (107) is listed after 132, so check every value here before adding a new code. One code
         * can serve several classes, as SESS_MIC_REQ does.
         */
        public final static int SESS_JOIN_REQ           = 1;
        public final static int SESS_CHANGESUBCHANNEL_REQ = 2;
        public final static int SESS_LEAVE_REQ          = 3;
        public final static int SESS_ENQ_REQ            = 4;
        public final static int SESS_DEQ_REQ            = 5;
        public final static int SESS_ONLINE_REQ         = 7;
        public final static int SESS_TEXTCHAT_REQ       = 8;
        public final static int SESS_GET_VEDIO_INFO     = 10; // 用来获取PC与手机上传码率
        public final static int SESS_APP_SUBSCRIBE      = 11; // 用来做APPID订阅
        public final static int SESS_UINFO_REQ          = 12; // 大厅用来获取用户信息
        public final static int SESS_GET_MEDIA_INFO     = 14; // 用来获取频道下子频道分人上行条数
        public final static int SESS_GET_CHINFO_REQ     = 15; // 用来获取顶级频道或者静音频道在线人数
        public final static int SESS_UINFO_PAGE_REQ     = 16; // 用来获取顶级频道或者静音频道大厅成员信息
        public final static int SESS_SUBCHINFO_REQ      = 17; // 用来获取子频道内成员在线人数
        public final static int SESS_ONECHAT_REQ        = 18; // 用来给单个用户发送聊天信息
        public final static int SESS_PULL_ADMIN_REQ     = 19; // 用来拉取房间管理员列表
        public final static int SESS_GET_CHINFO_PAGING_REQ = 33;// 可带上限制筛选条件的能获取指定频道的基本信息

        /**
         * Shared by every mic request class below. The server can only tell them apart by the
         * mic_cmd int that each one pushes first.
         */
        public final static int SESS_MIC_REQ            = 28; // 连麦相关
        public final static int SESS_SUB_BROADCAST_REQ  = 29; // 连麦相关
        public final static int SESS_PULL_SUBCH_ADMIN_REQ = 30; //获取子频道老板和管理员列表
        public final static int SESS_CLIENT_BROADCAST_REQ = 31; // 房间广播
        public final static int SESS_SET_USERSPEAKABLE_REQ = 32; // 设置是否可以发言

        public final static int SESS_SET_APPID          = 104;

        public final static int SESS_STATE_REPORT       = 110;
        public final static int SESS_TRANSMIT_DATA      = 111;
        public final static int SESS_USER_CHAT_CTRL_REQ = 112;

        public final static int SESS_UPDATE_CHANNEL_INFO_REQ = 113;
        public final static int SESS_KICK_OFF_REQ       = 114;
        public final static int SESS_DIRECT_KICK_OFF_REQ = 115;
        public final static int SESS_DISABLE_VOICE_REQ  = 116;

        public final static int SESS_BROADCAST_IMG      = 117;
        public final static int SESS_CREATE_SUBCHANNEL  = 118;
        public final static int SESS_DISMISS_SUBCHANNEL = 119;

        public final static int SESS_UPDATE_CHANNEL_ROLER = 120;
        public final static int SESS_BAN_ID = 121;
        public final static int SESS_BAN_DEVICE = 122;

        /**
         * 屏蔽用户聊天
         */
        public final static int SESS_DISABLE_TEXT_REQ = 124;
        /**
         * 获取子频道被屏蔽的用户
         */
        public final static int SESS_GET_SUNCHANNLE_DISABLE_INFO = 125;

        /**
         * 设置下频道是否能禁言
         */
        public final static int SESS_CHANNEL_TEXT_CTRL = 126;

        /**
         * 获取用户在频道的权限
         */
        public final static int SESS_GET_USER_PERMISSION = 127;
        /**
         * 用户成功设置权限时同时更新权限(权限刚生效)
         */
        public final static int SESS_UPDATE_CHANNEL_MEMBER_WITH_USER_PERMISSION = 128;

        /**
         * 赛事，推荐人
         */
        public final static int SESS_TUOREN_REQ = 129;

        /**
         * 赛事，推荐人多个
         */
        public final static int SESS_TUOREN_BATCH_REQ = 130;

        public final static int SESS_BRO_APPLY_GUILD_REQ = 131; // 申请大厅推流点

        public final static int SESS_SUBSCRIBE_BC_REQ = 132;//订阅修改广播 分组/用户列表

        /**
         * Used by SessSubscribeBcReq2, which subscribes or unsubscribes one group per request,
         * while SESS_SUBSCRIBE_BC_REQ sends a whole array of groups.
         */
        public final static int SESS_SUBSCRIBE_BC_REQ2 = 107;//订阅修改广播 一个分组一个分组订阅
    }

    /**
     * Outlet protocol base request(all outlet-protocol request extends from this)
     */
    public static class SessBaseReq extends ProtoReq {
        /**
         * Module type returned by modType(). No subclass here overrides modType(), so every
         * request in this file reports the session module.
         */
        public final static int mtype = ProtoModType.MOD_TYPE_SESSION;
        /**
         * Top-level channel id, pushed first among the base fields. Classes whose constructors
         * never set it push 0 unless setSid is called before marshall().
         */
        protected long mSid;
        /**
         * Both context strings start as empty strings, so a request that never calls the setters
         * still pushes two empty string16 fields rather than nothing.
         */
        protected String mContext = "";
        protected String mOpentracingContext = "";

        @Override
        public int modType() { return mtype; }

        /**
         * Stores the context that marshall() pushes right after the sid. Call it before
         * marshall(); a later call does not change bytes that were already built.
         */
        public void setCtx(String ctx) {
            mContext = ctx;
        }

        public void setmOpentracingContext(String ctx) {
            mOpentracingContext = ctx;
        }

        public void setSid(long sid) {
            mSid = sid;
        }

        /**
         * @brief Derived classes that override this method push their own fields first,
         * then call this base method to push the base fields and build the buffer.
         */
        @Override
        public byte[] marshall() {
            // Base fields come after every subclass field: sid, context, then tracing context. The
            // buffer is built only when the call reaches ProtoReq.marshall(), so a subclass that
            // pushed after calling this method would not be included in the result.
            pushInt(mSid);
            pushString16(mContext);
            pushString16(mOpentracingContext);
            return super.marshall();
        }
    }

    public static class SessSetAppidReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_SET_APPID;
        /**
         * Pushed as one int array. It is public, so a caller can replace it between construction
         * and marshall().
         */
        public int []mAppIds;
        public SessSetAppidReq(long sid, int []appId) {
            this.mSid = sid;
            this.mAppIds = appId;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushIntArray(mAppIds);
            return super.marshall();
        }
    }
    /**
     * 加入频道请求
     */
    public static class SessJoinReq extends SessBaseReq {
        /**
         * Keys for setProps. In marshall() they are sent as ints and paired with byte values, and
         * JOIN_REQ_SOURCE sits well apart from the small consecutive keys.
         */
        public static final int JOIN_REQ_PASSWD = 0;
        public static final int JOIN_REQ_CONTEXT = 1;
        public static final int JOIN_REQ_MULTI_KICK = 2;  ///< 扩展登录功能，用于多端退出
        public static final int JOIN_REQ_APP_KEY = 3;
        public static final int JOIN_REQ_APP_TOKEN = 4;
        public static final int JOIN_REQ_BD_CUID = 5;
        public static final int JOIN_REQ_SOURCE = 1000;

        public final static int rtype = ReqType.SESS_JOIN_REQ;
        private long mAsid;
        private long mSubSid;
        private int mAppJoinType = 0;
        /** 业务的唯一ID */
        public int mBussiId = 0;
        /**
         * Optional join properties keyed by the JOIN_REQ_* constants. SparseArray keeps its keys
         * sorted, so they are sent in ascending key order, not in insertion order.
         */
        private SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        public SessJoinReq(long sid, long asid, long subSid) {
            mSid = sid;
            mAsid = asid;
            mSubSid = subSid;
        }

        public SessJoinReq(long sid, long asid, long subSid, int appJoinType) {
            mSid = sid;
            mAsid = asid;
            mSubSid = subSid;
            mAppJoinType = appJoinType;
        }

        /**
         * A null value is ignored, so the property is simply absent from the request. Setting the
         * same key twice keeps only the last value.
         */
        public void setProps(int key, byte[] val) {
            if (val != null) {
                mProps.put(key, val);
            }
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: asid, subSid, join type, property count, each key followed by its bytes,
            // bussiId, then the base fields. For example, after setProps(JOIN_REQ_APP_KEY, a) and
            // setProps(JOIN_REQ_CONTEXT, b), the count is 2 and the pairs go as (1, b) and then
            // (3, a).
            pushInt(mAsid);
            pushInt(mSubSid);
            pushInt(mAppJoinType);
            // The count is taken once and used both as the pushed length and as the loop bound, so
            // the number of pairs written always equals the pushed count.
            int size = mProps.size();
            pushInt(size);
            for (int i = 0; i < size; ++i) {
                int k = mProps.keyAt(i);
                pushInt(k);
                byte[] v = mProps.get(k);
                pushBytes(v);
            }
            // bussiId comes after the variable-length property block, so a reader can only reach
            // it by walking every property first.
            pushInt(mBussiId);
            return super.marshall();
        }
    }

    /**
     * 退出频道请求
     */
    public static class SessLeaveReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_LEAVE_REQ;

        /**
         * A leave request carries no body. Its marshall() pushes only the sid and the two context
         * strings.
         */
        public SessLeaveReq(long sid) {
            mSid = sid;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }

    /**
     * 获取空闲状态上麦用户的顶级频道视频链接信息
     */
    public static class SessGetVideoInfoReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_GET_VEDIO_INFO;
        /**
         * Values for mUserType. The four YY client types run from 0 to 3, ALL_YY is 4 and
         * MOBILE_OTHER is 255.
         */
        final static public int PC_YY = 0;
        final static public int WEB_YY = 1;
        final static public int ANDROID_YY = 2;
        final static public int IOS_YY = 3;
        final static public int ALL_YY = 4;

        /**
         * 第三方accessId对应的用户类型，PC_YY等四个常量表示YY客户端
         */
        final static public int MOBILE_OTHER  = 255;

        private long mSubSid;
        private int mAppId;
        private int mUserType;

        public SessGetVideoInfoReq(long topSid, long subsid, int appId, int userType) {
            mSid = topSid;
            mSubSid = subsid;
            mAppId = appId;
            mUserType = userType;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // The body order is appId, subSid, userType. This differs from the constructor's
            // argument order, so keep the push order when editing the constructor.
            pushInt(mAppId);
            pushInt(mSubSid);
            pushInt(mUserType);
            return super.marshall();
        }
    }

    /**
     * 获取当前子频道下麦上所有子频道分人上行条数
     */
    public static class SessGetMediaInfoReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_GET_MEDIA_INFO;

        /**
         * Current subchannel id, sent as the only body field. The constructor's first argument
         * goes into the base sid instead.
         */
        private long mCurrentSid;

        public SessGetMediaInfoReq(long topSid, long currentSid) {
            mSid = topSid;
            mCurrentSid = currentSid;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt(mCurrentSid);
            return super.marshall();
        }
    }
    /**
     * One group entry for SessSubscribeBcReq. Each field is serialized as a 64-bit value, and the
     * type is pushed before the id.
     */
    public static class UserGroupIdAndType{
        public long mGroupId;
        public long mGroupType;
    }
    public static class SessSubscribeBcReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_SUBSCRIBE_BC_REQ;
        /**
         * Stores the caller's array by reference. Entries may be null, and marshall() sends zeros
         * for them.
         */
        public SessSubscribeBcReq (UserGroupIdAndType[] mGroupAndType_ , boolean bSub_ ){
            mGroupAndType = mGroupAndType_;
            mBSub = bSub_;
        }
        public UserGroupIdAndType[] mGroupAndType = null;
        public boolean mBSub = true;

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: count, a (type, id) pair per entry, the subscribe flag, then the base
            // fields. A null array is sent as count 0 with no pairs. For example, with two entries
            // of which the first is null, the body is 2, (0, 0), (type, id), flag.
            int len = 0;
            if ( mGroupAndType != null ) len = mGroupAndType.length;
            pushInt(len);

            for (int i =0; i< len; ++i){
                // A null slot still writes a zero pair, which keeps the number of pairs equal to
                // the count pushed above.
                if (mGroupAndType[i] == null) {
                    pushInt64(0);
                    pushInt64(0);
                }
                else{
                    // The type is written before the id, even though the class declares the id
                    // first.
                    pushInt64(mGroupAndType[i].mGroupType);
                    pushInt64(mGroupAndType[i].mGroupId);
                }
            }
            pushBool(mBSub);
            return super.marshall();
        }
    }

    public static class SessSubscribeBcReq2 extends SessBaseReq {
        public final static int rtype = ReqType.SESS_SUBSCRIBE_BC_REQ2;
        /**
         * Single-group variant of SessSubscribeBcReq. It carries no count and no array, only one
         * type and id pair followed by the flag.
         */
        public SessSubscribeBcReq2 (long mGroupType_, long mGroupId_,  boolean bSub_ ){
            mGroupType = mGroupType_;
            mGroupId = mGroupId_;
            mBSub = bSub_;
        }
        public long mGroupType = 0;
        public long mGroupId = 0;
        public boolean mBSub = true;

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Same pair order as the array form: type, then id, then the subscribe flag.
            pushInt64(mGroupType);
            pushInt64(mGroupId);
            pushBool(mBSub);
            return super.marshall();
        }
    }

    /**
     * 获取当前子频道的权限
     */
    public static class SessGetChInfoReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_GET_CHINFO_REQ;

        /**
         * Only the top channel id is sent. marshall() adds no body fields of its own.
         */
        public SessGetChInfoReq(long topSid) {
            mSid = topSid;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }

    /**
     * 在线列表支持搜索与灵活申请数目
     */
    public static class SessChInfoPagingReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_GET_CHINFO_PAGING_REQ;

        public int mPage;
        /**
         * Replaced by the constructor argument. If a caller passes null, the field becomes null
         * and marshall() falls back to count 0.
         */
        public HashMap<String, String> mExtend = new HashMap<String, String>();

        public SessChInfoPagingReq(long topSid,int page,HashMap<String, String> extend) {
            mSid = topSid;
            mPage = page;
            mExtend = extend;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: page, entry count, then each key and value as string16 pairs, then the base
            // fields. For example, a map holding one filter entry gives page, 1, key, value.
            pushInt(mPage);
            int len = 0;

            // Both branches push a count, so the reader always finds one. The null case writes 0,
            // the same as an empty map.
            if (mExtend != null) {
                len = mExtend.size();
                pushInt(len);
                // HashMap iteration order is unspecified, so the pairs can appear in any order. A
                // null key or value is passed to pushString16 as it is.
                for (Map.Entry<String, String> set : mExtend.entrySet()) {
                    String key = set.getKey();
                    String val = set.getValue();
                    pushString16(key);
                    pushString16(val);
                }
            } else {
                pushInt(len);
            }
            return super.marshall();
        }
    }

    /**
     * 获取当前子频道下表演台麦上人数与人员列表
     */
    public static class SessOnlineReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_ONLINE_REQ;

        /**
         * Root channel id, pushed as the body. The constructor's first argument is stored as the
         * base sid.
         */
        private long mRootSid;

        public SessOnlineReq(long sid, long rootSid) {
            mSid = sid;
            mRootSid = rootSid;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt(mRootSid);
            return super.marshall();
        }
    }

    /**
     * 申请上麦请求
     */
    public static class SessEnQReq extends SessBaseReq {
        /**
         * This class has no constructor, so its only content is the base fields. The sid stays 0
         * unless setSid is called.
         */
        public final static int rtype = ReqType.SESS_ENQ_REQ;

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }

    /**
     * 下麦请求
     */
    public static class SessDeQReq extends SessBaseReq {
        /**
         * Same shape as SessEnQReq. Only the request code differs.
         */
        public final static int rtype = ReqType.SESS_DEQ_REQ;

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }

    /**
     * 切换子频道请求
     */
    public static class SessChangeSubChanReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_CHANGESUBCHANNEL_REQ;
        private long mSubSid;
        private byte[] mPasswd;

        /**
         * The password bytes are kept by reference and pushed as given by pushBytes.
         */
        public SessChangeSubChanReq(long sid, long subsid, byte[] passwd) {
            mSid = sid;
            mSubSid = subsid;
            mPasswd = passwd;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: subchannel id, then the password bytes, then the base fields.
            pushInt(mSubSid);
            pushBytes(mPasswd);
            return super.marshall();
        }
    }

    /**
     * 聊天请求，暂用于文本聊天
     */
    public static class TextChatReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_TEXTCHAT_REQ;
        private String mChat;

        public TextChatReq(long sid, String chat) {
            mSid = sid;
            mChat = chat;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // The text is sent as UTF-16LE bytes. Java platforms are required to support that
            // charset, so the catch branch is reached only if the encoding lookup fails. mChat
            // must not be null, because getBytes is called on it directly.
            try {
                pushBytes(mChat.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the text field is left out entirely but the base fields are
                // still pushed.
                e.printStackTrace();
            }
            return super.marshall();
        }
    }


    /**
     * 订阅请求
     */
    public static class SessAppSubcribeReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_APP_SUBSCRIBE;
        final static public int CMD_APPSUB_BYAPPID      = 1;    ///< 订阅
        final static public int CMD_APPCANCL_BYAPPID    = 3;    ///< 取消订阅
        final static public int CMD_APPCANCL_ALL        = 4;    ///< 取消所有订阅

        /**
         * Takes one of the CMD_* values above. The field is public and has no constructor, so set
         * it and mAppIds before calling marshall().
         */
        public int mCmd;
        public int [] mAppIds;

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // The command goes before the app id array, and the base fields follow.
            pushInt(mCmd);
            pushIntArray(mAppIds);
            return super.marshall();
        }
    }

    /**
     * 大厅获取别人信息协议号
     */
    public static class SessUinfoReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_UINFO_REQ;

        /**
         * User ids sent as one 64-bit array. The class has no constructor, so the caller sets this
         * field and, if needed, the sid.
         */
        public long[] uids;

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt64Array(uids);
            return super.marshall();
        }
    }

    /**
     * 大厅获取别人信息分页协议号
     */
    public static class SessUinfoPageReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_UINFO_PAGE_REQ;
        public long mSubSid;
        public int mPos;
        public int mNum;

        /**
         * The constructor does not set the sid, so it stays 0 unless setSid is called.
         */
        public SessUinfoPageReq(long subSid, int pos, int num) {
            mSubSid = subSid;
            mPos = pos;
            mNum = num;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: subchannel id, start position, count, then the base fields.
            pushInt(mSubSid);
            pushInt(mPos);
            pushInt(mNum);
            return super.marshall();
        }
    }

    /**
     * 获取子频道在线列表
     */
    public static class SessGetSubChInfoReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_SUBCHINFO_REQ;
        public long[] mSubsids;
        public boolean mIsAll;
        /**
         * Optional keys sent after the flag. The three-argument constructor leaves them null, and
         * marshall() still passes them to pushShortArray.
         */
        public short[] mKeys;

        public SessGetSubChInfoReq(long topSid, long[] sids, boolean all) {
            mSid = topSid;
            mSubsids = sids;
            mIsAll = all;
            mKeys = null;
        }

        public SessGetSubChInfoReq(long topSid, long[] sids, boolean all, short[] keys) {
            mSid = topSid;
            mSubsids = sids;
            mIsAll = all;
            mKeys = keys;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: subchannel id array, all flag, key array, then the base fields.
            pushIntArray(mSubsids);
            pushBool(mIsAll);
            pushShortArray(mKeys);
            return super.marshall();
        }
    }

    /**
     * 用户状态上报的协议
     */
    public static class SessStateReport extends SessBaseReq {
        public final static int rtype = ReqType.SESS_STATE_REPORT;

        /**
         * Keys for the state map: 0 means the stream should have video, and 1 means a video stream
         * was received.
         */
        public static final int shouldHaveVideo = 0;
        public static final int receivedVideoStream = 1;

        public long mSubSid;
        /**
         * State entries to report. SparseIntArray keeps its keys sorted, so they are sent in
         * ascending key order, and putting a key again replaces its value.
         */
        public SparseIntArray state = new SparseIntArray();

        public SessStateReport(long topSid, long subSid) {
            mSid = topSid;
            mSubSid = subSid;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt(mSubSid);
            // Layout: subchannel id, entry count, then (key, value) int pairs. For example, with
            // shouldHaveVideo = 1 and receivedVideoStream = 0, the body after the subchannel id is
            // 2, (0, 1), (1, 0).
            int len = state.size();
            pushInt(len);
            for (int i=0; i < len; i++) {
                int k = state.keyAt(i);
                int v = state.valueAt(i);
                pushInt(k);
                pushInt(v);
            }
            return super.marshall();
        }
    }

    /**
     * 通用传输协议
     */
    public static class SessTransmitData extends SessBaseReq {
        public final static int rtype = ReqType.SESS_TRANSMIT_DATA;

        public String  mDstServerName;
        public boolean mBwrapperRouter;
        public int     mInnerUri;
        public byte[]  mPayload;

        /**
         * Carries an opaque payload to a named server. The inner uri and the router flag are sent
         * beside the payload and are never interpreted here.
         */
        public SessTransmitData(long topSid, String dstServerName, boolean bWrapperRouter, int innerUri, byte[] payload) {
            mSid = topSid;
            mDstServerName = dstServerName;
            mBwrapperRouter= bWrapperRouter;
            mInnerUri      = innerUri;
            mPayload       = payload;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushString16(mDstServerName);
            pushBool(mBwrapperRouter);
            pushInt(mInnerUri);
            // The payload uses pushBytes32, not the pushBytes used by most requests here, so keep
            // this call when changing the payload.
            pushBytes32(mPayload);
            return super.marshall();
        }
    }

    /**
     * 用户聊天请求
     */
    public static class SessUserChatCtrlReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_USER_CHAT_CTRL_REQ;

        public long mUid;
        public long mSubSid;

        /**
         * The constructor's argument order is uid, top sid, subchannel. marshall() writes uid,
         * subchannel, then the base sid.
         */
        public SessUserChatCtrlReq(long uid, long topSid, long subSid) {
            mUid = uid;
            mSid = topSid;
            mSubSid = subSid;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // The uid is pushed as 64 bits and the subchannel id with pushInt.
            pushInt64(mUid);
            pushInt(mSubSid);
            return super.marshall();
        }
    }

    /**
     * Values for mic_cmd, each selecting one mic operation under the shared SESS_MIC_REQ code. 11
     * is sent by SessAdminModChorusMic, 9 by SessInviteModChorusMic and 10 by
     * SessInviteChorusMicRes.
     */
    public static class MicCmdType{
        public final static int MIC_CMD_JOIN_MIC = 0;
        public final static int MIC_CMD_LEAVE_MIC = 1;
        public final static int MIC_CMD_KICKOFF = 2;
        public final static int MIC_CMD_TUOREN = 3;
        public final static int MIC_CMD_MOVE_TOP = 4;
        public final static int MIC_CMD_MUTE = 5;
        public final static int MIC_CMD_DOUBLE_TIME = 6;
        public final static int MIC_CMD_DISABLE = 7;
        public final static int MIC_CMD_KICKALL = 8;
        public final static int MIC_CMD_INVITE_MODCHORUS = 9;
        public final static int MIC_CMD_INVITE_CHORUS_RES = 10;
        public final static int MIC_CMD_ADMIN_MODCHORUS = 11;
        public final static int MIC_CMD_MOVE_QUEUE = 12;
        public final static int MIC_CMD_GET_MIC_LIST = 13;
        public final static int MIC_CMD_ADD2TOPFIRST = 14;
        public final static int MIC_CMD_SET_TOPQUEUE_TIME = 15;
        public final static int MIC_CMD_ADD_2NDQUEUE_CHORUS = 16;
    }

    /**
     * 用户上麦请求
     */
    public static class SessMicJoinReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        /**
         * Public and pre-set to JOIN_MIC. Assigning another MicCmdType value changes which
         * operation the request asks for, while reqType() stays the same.
         */
        public int mic_cmd = MicCmdType.MIC_CMD_JOIN_MIC;

        /**
         * The deprecated no-argument form leaves the sid at 0 unless setSid is called.
         */
        @Deprecated
        public SessMicJoinReq() {}

        /**
         * The top sid is stored through setSid, just as a direct write to mSid would be.
         */
        public SessMicJoinReq(long topSid) {
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // The command is pushed first and the base fields follow. This class sends no other
            // body field.
            pushInt(mic_cmd);
            return super.marshall();
        }
    }
    /**
     * 用户下麦请求
     */
    public static class SessMicLeaveReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        /**
         * Pre-set to LEAVE_MIC. The request body holds only this command.
         */
        public int mic_cmd = MicCmdType.MIC_CMD_LEAVE_MIC;

        @Deprecated
        public SessMicLeaveReq() {}

        public SessMicLeaveReq(long topSid) {
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            return super.marshall();
        }
    }
    /**
     * 下麦请求
     * 可能是请求下麦，也可能是被踢下麦
     */
    public static class SessMicKickOffReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        public int mic_cmd = MicCmdType.MIC_CMD_KICKOFF;
        /**
         * Target user id, pushed as 64 bits after the command.
         */
        public long muid;

        @Deprecated
        public SessMicKickOffReq(long uid) {
            muid = uid;
        }

        public SessMicKickOffReq(long topSid, long uid) {
            muid = uid;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: command, target uid, then the base fields.
            pushInt(mic_cmd);
            pushInt64(muid);
            return super.marshall();
        }
    }
    /**
     * 推人下麦请求
     */
    public static class SessMicTuorenReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        /**
         * Pre-set to TUOREN. The body layout matches SessMicKickOffReq, and only the command value
         * differs.
         */
        public int mic_cmd = MicCmdType.MIC_CMD_TUOREN;
        public long muid;

        @Deprecated
        public SessMicTuorenReq(long uid) {
            muid = uid;
        }

        public SessMicTuorenReq(long topSid, long uid) {
            muid = uid;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushInt64(muid);
            return super.marshall();
        }
    }

    /**
     * 申请上坐请求
     */
    public static class SessMicMoveTopReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        public int mic_cmd = MicCmdType.MIC_CMD_MOVE_TOP;
        /**
         * User moved by MOVE_TOP. It is pushed after the command.
         */
        public long muid;

        @Deprecated
        public SessMicMoveTopReq(long uid) {
            muid = uid;
        }

        public SessMicMoveTopReq(long topSid, long uid) {
            muid = uid;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushInt64(muid);
            return super.marshall();
        }
    }
    /**
     * 用户静音请求
     */
    public static class SessMicMuteReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        public int mic_cmd = MicCmdType.MIC_CMD_MUTE;
        /**
         * Mute flag pushed as a bool after the command.
         */
        public boolean mute;

        @Deprecated
        public SessMicMuteReq(boolean isMute) {
            mute = isMute;
        }

        public SessMicMuteReq(long topSid, boolean isMute) {
            mute = isMute;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: command, mute flag, then the base fields.
            pushInt(mic_cmd);
            pushBool(mute);
            return super.marshall();
        }
    }
    /**
     * 时长奖励请求
     */
    public static class SessMicDoubleTimeReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        /**
         * Pre-set to DOUBLE_TIME. The body holds only the command.
         */
        public int mic_cmd = MicCmdType.MIC_CMD_DOUBLE_TIME;

        @Deprecated
        public SessMicDoubleTimeReq() {}

        public SessMicDoubleTimeReq(long topSid) {
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            return super.marshall();
        }
    }
    /**
     * 禁止或允许一帮到底上麦
     */
    public static class SessMicDisableReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        public int mic_cmd = MicCmdType.MIC_CMD_DISABLE;
        /**
         * Package-private, unlike the public fields of the other mic requests, so outside this
         * package it can only be set through the constructors.
         */
        boolean mdisable;

        @Deprecated
        public SessMicDisableReq(boolean disable) {
            mdisable = disable;
        }

        public SessMicDisableReq(long topSid, boolean disable) {
            mdisable = disable;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: command, disable flag, then the base fields.
            pushInt(mic_cmd);
            pushBool(mdisable);
            return super.marshall();
        }
    }
    /**
     * kickall
     */
    public static class SessMicKickAllReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        /**
         * Pre-set to KICKALL. The body holds only the command.
         */
        public int mic_cmd = MicCmdType.MIC_CMD_KICKALL;

        @Deprecated
        public SessMicKickAllReq() {}

        public SessMicKickAllReq(long topSid) {
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            return super.marshall();
        }
    }

    public static class SessAdminModChorusMic extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        /**
         * Private, so this request always sends ADMIN_MODCHORUS, while bAdd, invitee and mic_first
         * are set by the caller.
         */
        private int mic_cmd = MicCmdType.MIC_CMD_ADMIN_MODCHORUS;
        public boolean bAdd;
        public long invitee;
        public long mic_first;

        @Deprecated
        public SessAdminModChorusMic() {}

        public SessAdminModChorusMic(long topSid) {
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: command, add flag, invitee, first mic user, then the base fields.
            // SessInviteModChorusMic uses the same layout with a different command.
            pushInt(mic_cmd);
            pushBool(bAdd);
            pushInt64(invitee);
            pushInt64(mic_first);
            return super.marshall();
        }
    }

    public static class SessInviteModChorusMic extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        /**
         * Private, so this request always sends INVITE_MODCHORUS.
         */
        private int mic_cmd = MicCmdType.MIC_CMD_INVITE_MODCHORUS;
        public boolean bAdd;
        public long invitee;
        public long mic_first;

        @Deprecated
        public SessInviteModChorusMic() {}

        public SessInviteModChorusMic(long topSid) {
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushBool(bAdd);
            pushInt64(invitee);
            pushInt64(mic_first);
            return super.marshall();
        }
    }

    public static class SessInviteChorusMicRes extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        /**
         * Private, so this request always sends INVITE_CHORUS_RES. res is an int sent right after
         * it.
         */
        private int mic_cmd = MicCmdType.MIC_CMD_INVITE_CHORUS_RES;
        public int res;
        public long mic_first;

        @Deprecated
        public SessInviteChorusMicRes() {}

        public SessInviteChorusMicRes(long topSid) {
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: command, result int, first mic user as 64 bits, then the base fields.
            pushInt(mic_cmd);
            pushInt(res);
            pushInt64(mic_first);
            return super.marshall();
        }
    }

    public static class SessMoveQueueReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        public int mic_cmd = MicCmdType.MIC_CMD_MOVE_QUEUE;
        /**
         * The direction flag is sent before the user id.
         */
        public boolean mDown;
        public long mUid;

        @Deprecated
        public SessMoveQueueReq(boolean isDown,  long uid) {
            mDown = isDown;
            mUid = uid;
        }

        public SessMoveQueueReq(long topSid, boolean isDown, long uid) {
            mDown = isDown;
            mUid = uid;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: command, down flag, target uid, then the base fields.
            pushInt(mic_cmd);
            pushBool(mDown);
            pushInt64(mUid);
            return super.marshall();
        }
    }

    public static class SessGetMicListReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        /**
         * Pre-set to GET_MIC_LIST. The body holds only the command.
         */
        public int mic_cmd = MicCmdType.MIC_CMD_GET_MIC_LIST;

        public SessGetMicListReq(long topSid) {
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            return super.marshall();
        }
    }

    public static class SessAdd2TopFirstReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        public int mic_cmd = MicCmdType.MIC_CMD_ADD2TOPFIRST;
        public long mUid;
        /**
         * Time value sent after the uid. Its unit is not fixed by this class.
         */
        public int mTime;

        public SessAdd2TopFirstReq(long topSid, long uid, int time) {
            mUid = uid;
            mTime = time;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: command, uid, time, then the base fields. SessAdd2ndQueueAndChorusReq shares
            // this layout with a different command.
            pushInt(mic_cmd);
            pushInt64(mUid);
            pushInt(mTime);
            return super.marshall();
        }
    }

    public static class SessSetTopQueueTimeReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        public int mic_cmd = MicCmdType.MIC_CMD_SET_TOPQUEUE_TIME;
        /**
         * The only body field besides the command.
         */
        public int mTime;

        public SessSetTopQueueTimeReq(long topSid, int time) {
            mTime = time;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: command, time, then the base fields.
            pushInt(mic_cmd);
            pushInt(mTime);
            return super.marshall();
        }
    }

    public static class SessAdd2ndQueueAndChorusReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_MIC_REQ;

        /**
         * Pre-set to ADD_2NDQUEUE_CHORUS. The body layout matches SessAdd2TopFirstReq.
         */
        public int mic_cmd = MicCmdType.MIC_CMD_ADD_2NDQUEUE_CHORUS;
        public long mUid;
        public int mTime;

        public SessAdd2ndQueueAndChorusReq(long topSid, long uid, int time) {
            mUid = uid;
            mTime = time;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt(mic_cmd);
            pushInt64(mUid);
            pushInt(mTime);
            return super.marshall();
        }
    }

    /**
     * 用户文本聊天请求
     */
    public static class SessOneChatReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_ONECHAT_REQ;

        public long mToUid;
        public String mChat;

        /**
         * The sid is not set here, so it stays 0 unless setSid is called.
         */
        public SessOneChatReq(long toUid, String chat) {
            mToUid = toUid;
            mChat = chat;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // The target uid goes first. The text is encoded as UTF-16LE but pushed with
            // pushBytes32, while TextChatReq uses pushBytes, so the two chat requests do not share
            // a text field encoding.
            pushInt64(mToUid);
            try {
                pushBytes32(mChat.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return super.marshall();
        }
    }

    /**
     * 获取当前子频道管理员列表
     */
    public static class SessPullAdminReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_PULL_ADMIN_REQ;

        /**
         * Only the top sid is sent, and marshall() adds no body fields.
         */
        public SessPullAdminReq(long topSid) {
            mSid = topSid;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            return super.marshall();
        }
    }

    /**
     * 用来修改频道信息的协议
     */
    public static class SessUpdateChInfoReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_UPDATE_CHANNEL_INFO_REQ;

        private long mSubSid;
        /**
         * Channel properties to update, sent in ascending key order because SparseArray keeps its
         * keys sorted.
         */
        private SparseArray<byte[]> mProps = new SparseArray<byte[]>();

        public SessUpdateChInfoReq(long sid, long subSid) {
            mSid = sid;
            mSubSid = subSid;
        }

        /**
         * Keys come in as short values, which is why marshall() can narrow them back with a cast
         * without losing anything. A null value is ignored, and a repeated key keeps the last
         * value.
         */
        public void setProps(short key, byte[] val) {
            if (val != null) {
                mProps.put(key, val);
            }
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: subchannel id, property count pushed as an int, then each key as a short
            // followed by its bytes, then the base fields.
            pushInt(mSubSid);
            int size = mProps.size();
            pushInt(size);
            for (int i = 0; i < size; ++i) {
                int k = mProps.keyAt(i);
                pushShort((short) k);
                byte[] v = mProps.get(k);
                pushBytes(v);
            }
            return super.marshall();
        }
    }

    public static class SessKickOffReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_KICK_OFF_REQ;

        private long mSubSid;
        private long mBeRemoved;
        private int mSecs;
        private byte[] mReason;
        {
            // This initializer runs before the constructor body, which then assigns the caller's
            // reason, possibly null.
            mReason = null;
        }

        public SessKickOffReq(long sid, long subSid, long beRemoved, int secs, byte[] reason) {
            mSid = sid;
            mSubSid = subSid;
            mBeRemoved = beRemoved;
            mSecs = secs;
            mReason = reason;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: subchannel id, removed uid, seconds, reason bytes, then the base fields.
            pushInt(mSubSid);
            pushInt64(mBeRemoved);
            pushInt(mSecs);
            pushBytes(mReason);
            return super.marshall();
        }
    }

    /**
     * Reuses every field and the body layout of SessKickOffReq. Only reqType() differs, returning
     * SESS_DIRECT_KICK_OFF_REQ.
     */
    public static class SessDirectKickOffReq extends SessKickOffReq {
        public final static int rtype = ReqType.SESS_DIRECT_KICK_OFF_REQ;

        public SessDirectKickOffReq(long sid, long subSid, long beRemoved,
                                    int secs, byte[] reason) {
            super(sid, subSid, beRemoved, secs, reason);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Delegates to SessKickOffReq.marshall(), so the bytes match a normal kick except for
            // the request code.
            return super.marshall();
        }
    }

    public static class SessDisableVoiceReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_DISABLE_VOICE_REQ;

        private long mSubSid;
        private boolean mDisable;
        private long mBeOperated;
        private byte[] mReason;
        {
            mReason = null;
        }

        public SessDisableVoiceReq(long sid, long subSid, boolean disable, long beOperated, byte[] reason) {
            mSid = sid;
            mSubSid = subSid;
            mDisable = disable;
            mBeOperated = beOperated;
            mReason = reason;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: subchannel id, disable flag, target uid, reason bytes, then the base fields.
            // SessDisableUserTextReq uses the same layout under its own code.
            pushInt(mSubSid);
            pushBool(mDisable);
            pushInt64(mBeOperated);
            pushBytes(mReason);
            return super.marshall();
        }
    }

    /**
     * 禁言请求
     */
    public static class SessDisableUserTextReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_DISABLE_TEXT_REQ;

        private long mSubSid;
        private boolean mDisable;
        private long mBeOperated;
        private byte[] mReason;
        {
            mReason = null;
        }

        public SessDisableUserTextReq(long sid, long subSid, boolean disable, long beOperated, byte[] reason) {
            mSid = sid;
            mSubSid = subSid;
            mDisable = disable;
            mBeOperated = beOperated;
            mReason = reason;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Same field order as SessDisableVoiceReq. The request code is the only difference.
            pushInt(mSubSid);
            pushBool(mDisable);
            pushInt64(mBeOperated);
            pushBytes(mReason);
            return super.marshall();
        }
    }

    /**
     * 获取子频道中禁言用户请求
     */
    public static class SessGetSubChannelDisableInfo extends SessBaseReq {
        public final static int rtype = ReqType.SESS_GET_SUNCHANNLE_DISABLE_INFO;

        private long mSubSid;

        public SessGetSubChannelDisableInfo(long sid, long subSid) {
            mSid = sid;
            mSubSid = subSid;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Only the subchannel id goes in the body.
            pushInt(mSubSid);
            return super.marshall();
        }
    }

    /**
     * 子频道订阅
     */
    public static class SessSubBroadcastReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_SUB_BROADCAST_REQ;

        private boolean mSub;
        private int mSvcType;

        public SessSubBroadcastReq(long sid, boolean bSub, int svcType) {
            mSid = sid;
            mSub = bSub;
            mSvcType = svcType;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // The subscribe flag is sent before the service type.
            pushBool(mSub);
            pushInt(mSvcType);
            return super.marshall();
        }
    }

    /**
     * 获取子频道老板和管理员列表
     */
    public static class SessPullSubChAdminReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_PULL_SUBCH_ADMIN_REQ;

        public ArrayList<Long> mSubSids = new ArrayList<Long>();

        /**
         * Copies the elements into a new list owned by this request, so later changes to the
         * caller's list do not affect it. A null argument throws in the loop.
         */
        public SessPullSubChAdminReq(long topSid, ArrayList<Long> subSids) {
            mSid = topSid;
            for (Long subSid : subSids)
                mSubSids.add(subSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // The public list may be set to null after construction, in which case count 0 is
            // sent. A null element would fail at longValue().
            if (mSubSids == null)
                pushInt(0);
            else {
                pushInt(mSubSids.size());
                for (Long subSid : mSubSids)
                    pushInt(subSid.longValue());
            }
            return super.marshall();
        }
    }

    /**
    * 广播消息
    */
    public static class SessBroadcastImageReq extends SessBaseReq {
        /**
         * Private, unlike most request codes in this file, so outside code reads it only through
         * reqType().
         */
        private final static int rtype = ReqType.SESS_BROADCAST_IMG;

        int mReserve1;
        int  mReserve2;
        long  mUniqueSeq;
        byte[]  mData;
        {
            mData = null;
        }

        /**
         * The sid is not set here, so it stays 0 unless setSid is called.
         */
        public SessBroadcastImageReq( int reserve1, int reserve2, long uniqueSeq, byte[] data)            {
            this.mReserve1 = reserve1;
            this.mReserve2 = reserve2;
            this.mUniqueSeq= uniqueSeq;
            this.mData = data;
        }

        @Override
        public int reqType() {
            return rtype;
        }

        @Override
        public byte[] marshall() {
            // Layout: two reserved ints, the sequence number as 64 bits, the data bytes, then the
            // base fields.
            pushInt(mReserve1);
            pushInt(mReserve2);
            pushInt64(mUniqueSeq);
            pushBytes(mData);
            return super.marshall();
        }
    }

    /**
     * broadcast request
     * js端广播请求
     */
     public static class SessClientBroadcastReq extends SessBaseReq {
         public final static int rtype = ReqType.SESS_CLIENT_BROADCAST_REQ;

         /**
          * Package-private flag pushed first. The target subchannels and payload are public.
          */
         boolean           toEntireChannel;
         public long[]  targetSubSids=null;
         public byte[]    payLoad=null;

         public SessClientBroadcastReq(long topSid, boolean toEntireCh, long[] targetsubSids, byte[] payload) {
             mSid = topSid;
             toEntireChannel = toEntireCh;
             targetSubSids = targetsubSids;
             payLoad = payload;
         }

         @Override
         public int reqType() { return rtype; }

         @Override
         public byte[] marshall() {
             // Layout: whole-channel flag, subchannel id array, then the payload via pushBytes32,
             // then the base fields.
             pushBool(toEntireChannel);
             pushIntArray(targetSubSids);
             pushBytes32(payLoad);
             return super.marshall();
         }
     }

    /**
     * 设置用户可以上麦
     */
    public static class SessSetUserSpeakableReq extends SessBaseReq {
        public final static int rtype = ReqType.SESS_SET_USERSPEAKABLE_REQ;

        public long[] mUids = null;
        public long mSubSid;
        public boolean mEnable = false;
        public long mAppKey;
        public byte[] mAppToken = null;

        /**
         * The sid is not set here, so it stays 0 unless setSid is called.
         */
        public SessSetUserSpeakableReq(long[] uids, long subSid, boolean enable, long appKey, byte[] appToken) {
            mUids = uids;
            mSubSid = subSid;
            mEnable = enable;
            mAppKey = appKey;
            mAppToken = appToken;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt64Array(mUids);
            // subSid and appKey are cast to int before pushing, so values above 32 bits lose their
            // high bits. For example, 4294967297 is sent as 1.
            pushInt((int) mSubSid);
            pushBool(mEnable);
            pushInt((int) mAppKey);
            pushBytes(mAppToken);
            return super.marshall();
        }
    }

    /**
     * 创建子频道请求
     */
    public static class SessCreateSubChannelReq extends SessBaseReq {
        final static private int rtype = ReqType.SESS_CREATE_SUBCHANNEL;

        public byte[] name;
        public boolean limit = false;
        public boolean pub = false;
        public byte[] passwd = null;
        public long pid;
        /**
         * Defaults to SDKParam.VoiceQC.quality. Like limit and pub, it is public and can be
         * changed before marshall().
         */
        public int qc = SDKParam.VoiceQC.quality;
        public int mTemplatedId;

        public SessCreateSubChannelReq(long topSid, byte[] channleName, long parentId, int templateId, byte[] password)
        {
            name = channleName;
            pid = parentId;
            mTemplatedId = templateId;
            passwd = password;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: name bytes, limit flag, public flag, password bytes, parent id, quality,
            // template id, then the base fields.
            pushBytes(name);
            pushBool(limit);
            pushBool(pub);
            pushBytes(passwd);
            pushInt(pid);
            pushInt(qc);
            pushInt(mTemplatedId);
            return super.marshall();
        }
    }

    /**
     * 解散子频道请求
     */
    public static class SessDismissSubChannelReq extends SessBaseReq {
        final private static int rtype = ReqType.SESS_DISMISS_SUBCHANNEL;

        public long mSubsid;

        public SessDismissSubChannelReq(long topSid, long subSid) {
            // The top sid goes into the base field and the subchannel to dismiss into the body.
            setSid(topSid);
            mSubsid = subSid;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt(mSubsid);
            return super.marshall();
        }
    }


    /**
     * 更新子频道成员权限请求
     */
    public static class SessUpdateChannelRolerReq extends SessBaseReq {
        final private static int rtype = ReqType.SESS_UPDATE_CHANNEL_ROLER;

        public long channelId;
        public long muid;
        public int mTargetRoler;
        public int mOrigRoler;


        /**
         * The constructor takes origRoler before targetRoler, but marshall() writes the target
         * first, so swapping arguments here silently swaps the values on the wire.
         */
        public SessUpdateChannelRolerReq(long topSid,long subsid, long uid, int origRoler, int targetRoler) {
            setSid(topSid);
            channelId = subsid;
            muid = uid;
            mTargetRoler = targetRoler;
            mOrigRoler = origRoler;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: channel id, uid, target role, original role, then the base fields.
            pushInt(channelId);
            pushInt64(muid);
            pushInt(mTargetRoler);
            pushInt(mOrigRoler);
            return super.marshall();
        }
    }

    /**
     * 禁言子频道请求
     */
    public static class SessSubChannelTextCtrlReq extends SessBaseReq {
        final private static int rtype = ReqType.SESS_CHANNEL_TEXT_CTRL;

        /**
         * Values for mTextCtrl: 1 enables chat for all users, 2 disables it for all, and 3
         * disables it for guests. They are non-final statics, so they can be reassigned at
         * runtime.
         */
        public static int ALLUSER_TEXT_ENABLE = 1;
        public static int ALLUSER_TEXT_DISABLE = 2;
        public static int GUEST_TEXT_DISABLE = 3;

        public long mSubSid;
        public int mTextCtrl;

        public SessSubChannelTextCtrlReq(long topSid,long subsid, int textCtrl) {
            mSubSid = subsid;
            mTextCtrl = textCtrl;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: subchannel id, control value, then the base fields.
            pushInt(mSubSid);
            pushInt(mTextCtrl);
            return super.marshall();
        }
    }

    /**
     * 封ID请求
     */
    public static class SessBanIDReq extends SessBaseReq {
        final private static int rtype = ReqType.SESS_BAN_ID;

        public long mUid = 0;
        public byte[] mReason = null;
        public boolean mBan = true;

        public SessBanIDReq(long topSid, long uid, boolean bBan, byte[] reason) {
            mUid = uid;
            mBan = bBan;
            mReason = reason;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: uid, ban flag, reason bytes, then the base fields. SessBanDeviceReq sends
            // the same layout under SESS_BAN_DEVICE.
            pushInt64(mUid);
            pushBool(mBan);
            pushBytes(mReason);
            return super.marshall();
        }
    }

    /**
     * 封device请求
     */
    public static class SessBanDeviceReq extends SessBaseReq {
        final private static int rtype = ReqType.SESS_BAN_DEVICE;

        public long mUid = 0;
        public byte[] mReason = null;
        public boolean mBan = true;

        public SessBanDeviceReq(long topSid, long uid, boolean bBan, byte[] reason) {
            mUid = uid;
            mBan = bBan;
            mReason = reason;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Same field order as SessBanIDReq. Only the request code tells the two apart.
            pushInt64(mUid);
            pushBool(mBan);
            pushBytes(mReason);
            return super.marshall();
        }
    }

    /**
     * 获取频道权限请求
     */
    public static class SessGetUserPermReq extends SessBaseReq {
        final private static int rtype = ReqType.SESS_GET_USER_PERMISSION;

        public long mUid = 0;

        public SessGetUserPermReq(long topSid, long uid) {
            mUid = uid;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Only the user id is sent in the body.
            pushInt64(mUid);
            return super.marshall();
        }
    }

    /**
     * 推人（赛事）
     */
    public static class SessTuorenReq extends SessBaseReq {
        final private static int rtype = ReqType.SESS_TUOREN_REQ;

        public long mUid = 0;
        public long mFromChannelId;
        public long mToChannelId;
        public boolean mIsChannel;

        public SessTuorenReq(long topSid,long uid, long fromChannelId, long toChannelId, boolean isChannel) {
            mUid = uid;
            mFromChannelId = fromChannelId;
            mToChannelId = toChannelId;
            mIsChannel = isChannel;
            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: uid, source channel, target channel, channel flag, then the base fields.
            // Both channel ids are cast to int, so bits above 32 are dropped.
            pushInt64(mUid);
            pushInt((int)mFromChannelId);
            pushInt((int)mToChannelId);
            pushBool(mIsChannel);
            return super.marshall();
        }
    }

    /**
     * 批量推人（赛事）
     */
    public static class SessTuorenBatchReq extends SessBaseReq {
        final private static int rtype = ReqType.SESS_TUOREN_BATCH_REQ;

        public long[] mUids;
        public long mFromChannelId;
        public long mToChannelId;

        public SessTuorenBatchReq(long topSid, long []uids, long fromChannelId, long toChannelId) {
            mUids = uids;
            mFromChannelId = fromChannelId;
            mToChannelId = toChannelId;

            setSid(topSid);
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            // Layout: uid array, source channel, target channel, then the base fields. Both
            // channel ids are truncated to int, as in SessTuorenReq.
            pushInt64Array(mUids);
            pushInt((int)mFromChannelId);
            pushInt((int)mToChannelId);

            return super.marshall();
        }
    }
    /**
     * 更改用户权限（赛事）
     */
    public static class SessUpdateChMemeberPerm extends SessUpdateChannelRolerReq {
        /**
         * Extends the role update with a user-permission flag and reports
         * SESS_UPDATE_CHANNEL_MEMBER_WITH_USER_PERMISSION instead of the parent's code.
         */
        final private static int rtype = ReqType.SESS_UPDATE_CHANNEL_MEMBER_WITH_USER_PERMISSION;

        public boolean mUserPerm;

        public SessUpdateChMemeberPerm(long topSid, long subSid, long uid, int orignRoler, int targetRoler, boolean userPerm) {
            // The parent constructor stores the sid, channel, uid and both roles. Only the flag is
            // added here.
            super(topSid, subSid, uid, orignRoler, targetRoler);

            mUserPerm = userPerm;
        }

        @Override
        public int reqType() { return rtype; }


        @Override
        public byte[] marshall() {
            // The flag is pushed before the parent's body, so the wire order is userPerm, channel
            // id, uid, target role, original role, sid, context, tracing context.
            pushBool(mUserPerm);

            return super.marshall();
        }

    }

    /**
     * 申请大厅推流点协议
     */
    public static class SessBroApplyGuildReq extends SessBaseReq {
        final private static int rtype = ReqType.SESS_BRO_APPLY_GUILD_REQ;

        public long mTopSid;

        /**
         * The top sid is stored both as the base sid and as mTopSid, so it appears twice in the
         * output: once as the body field and once among the base fields.
         */
        public SessBroApplyGuildReq(long topSid) {
            setSid(topSid);
            mTopSid = topSid;
        }

        @Override
        public int reqType() { return rtype; }

        @Override
        public byte[] marshall() {
            pushInt(mTopSid);
            return super.marshall();
        }
    }

}
