/*
 * Defines the request objects of the service module. Each nested request class holds the fields of
 * one request kind and turns them into a byte array when marshall is called. Every request extends
 * SvcBaseReq, which reports the module type taken from ProtoModType and appends a context string,
 * while each subclass reports its own request type number. A subclass marshall pushes its own
 * fields and then calls super.marshall, so the context string comes after the request body and the
 * ProtoReq marshall runs last. Callers build a request, may call setCtx or the extension setters,
 * and then call marshall.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.yy.model.fetch.FetchingParams;
import com.bratevik.base.ProtoModType;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.SignalOSData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SvcRequest {
    /**
     * Module type returned by modType for every request below, so the receiver can route all of
     * them to the same module.
     */
    public static final int mtype = ProtoModType.MOD_TYPE_SVC;//包modtype

    /**
     * Request type numbers, one per request kind. The rtype constant in each request class repeats
     * the matching value as a literal, so a change here must be made there as well.
     */
    public static class reqType//请求类型
    {

        static final int SVC_REQ_SERVICEDATA = 1;
        static final int SVC_REQ_SUBSCRIBE_SVC = 2;
        static final int SVC_REQ_CANCEL_SUBSCRIBE_SVC = 3;
        static final int SVC_REQ_TEXT_CHAT_SERVICE = 4;
        static final int SVC_REQ_JOIN_GROUP = 5;
        static final int SVC_REQ_LEAVE_GROUP = 6;
        static final int SVC_REQ_UINFOEX_MOD = 7;
        static final int SVC_REQ_BULLETIN_SVC = 8;
        static final int SVC_REQ_BROADCAST_TEXT_BY_SERVICE = 9;
        static final int SVC_REQ_UDP_SERVICEDATA = 10;
        static final int SVC_REQ_GET_MOBILE_USER_INFO = 11;
        static final int SVC_REQ_TEXT_CHAT_HISTORY = 12;
        static final int SVC_REQ_SUBSCRIBE_V1_SVC = 13;
        static final int SVC_REQ_UNSUBSCRIBE_V1_SVC = 14;
        static final int SVC_REQ_QUERY_BAIDU_UINFO = 15;
    }

    /**
     * Base of every request in this module: it fixes the module type and owns the context string.
     * The string is pushed after the subclass fields because each subclass calls this marshall
     * last.
     */
    public static class SvcBaseReq extends ProtoReq {

        public int modType() {
            return SvcRequest.mtype;
        }

        /**
         * Starts as an empty string, so a request that never gets setCtx still pushes a context
         * value and is not null.
         */
        protected String mContext = "";

        public void setCtx(String context) {
            mContext = context;
        }

        /**
         * Runs after the subclass has pushed its fields. It pushes the context and then hands over
         * to ProtoReq.marshall, which produces the final byte array.
         */
        @Override
        public byte[] marshall() {
            pushString16(mContext);
            return super.marshall();
        }
    }

    /**
     * Sends an opaque payload to a service type within a channel; the rtype value 1 matches
     * SVC_REQ_SERVICEDATA.
     */
    public static class SvcDataReq extends SvcBaseReq {
        public static final int rtype = 1;

        @Override
        public int reqType() {
            return rtype;
        }

        public int mSvcType;
        public long msid;
        public long mSubSid;
        public byte[] mData;
        public byte[] mUrl;
        public long mHashKey;
        public byte[] mBusinessUri;
        public byte[] mTraceId;

        /**
         * The shorter constructors fill the unused fields with 0 or empty byte arrays rather than
         * null, so marshall always has a value to push for the url, business URI and trace id.
         */
        public SvcDataReq(int svcType, long sid, byte[] data) {
            mSvcType = svcType;
            msid = sid;
            mSubSid = 0;
            mData = data;
            mUrl = "".getBytes();
            mHashKey = 0;
            mBusinessUri = "".getBytes();
            mTraceId = "".getBytes();
        }

        public SvcDataReq(int svcType, long sid, long subSid, byte[] data) {
            mSvcType = svcType;
            msid = sid;
            mSubSid = subSid;
            mData = data;
            mUrl = "".getBytes();
            mHashKey = 0;
            mBusinessUri = "".getBytes();
            mTraceId = "".getBytes();
        }

        public SvcDataReq(int svcType, long sid, long subSid, byte[] data, byte[] url, long hashKey) {
            mSvcType = svcType;
            msid = sid;
            mSubSid = subSid;
            mData = data;
            mUrl = url;
            mHashKey = hashKey;
            mBusinessUri = "".getBytes();
            mTraceId = "".getBytes();
        }

        public SvcDataReq(int svcType, long sid, long subSid, byte[] data, byte[] url, long hashKey, byte[] businessUri) {
            mSvcType = svcType;
            msid = sid;
            mSubSid = subSid;
            mData = data;
            mUrl = url;
            mHashKey = hashKey;
            mBusinessUri = businessUri;
            mTraceId = "".getBytes();
        }

        public SvcDataReq(int svcType, long sid, long subSid, byte[] data, byte[] url, long hashKey, byte[] businessUri, byte[] traceId) {
            mSvcType = svcType;
            msid = sid;
            mSubSid = subSid;
            mData = data;
            mUrl = url;
            mHashKey = hashKey;
            mBusinessUri = businessUri;
            mTraceId = traceId;
        }

        /**
         * The push order sets the byte layout: service type, sid, sub-sid, payload, url, hash key,
         * business URI, trace id, and then the context from the base class. Reordering or
         * inserting a field changes what the peer decodes.
         */
        @Override
        public byte[] marshall() {
            pushInt(this.mSvcType);
            pushInt(this.msid);
            pushInt(this.mSubSid);

            // The payload uses pushBytes32 while the url, business URI and trace id use pushBytes.
            pushBytes32(mData);
            pushBytes(mUrl);
            pushInt(mHashKey);
            pushBytes(mBusinessUri);
            pushBytes(mTraceId);


            return super.marshall();
        }

    }

    /**
     * Sends service data over the UDP path; the rtype value 10 matches SVC_REQ_UDP_SERVICEDATA.
     * Its layout differs from SvcDataReq because the resend flag is written before the payload.
     */
    public static class SvcUDPDataSendReq extends SvcBaseReq {
        public static final int rtype = 10;

        @Override
        public int reqType() {
            return rtype;
        }

        public long mServiceType;
        public long mTopSid;
        public long mSubSid;
        public byte[] mData;
        public boolean mIsResend;

        public SvcUDPDataSendReq(long serviceType, long topSid, long subSid, byte[] data, boolean isResend) {
            mServiceType = serviceType;
            mTopSid = topSid;
            mSubSid = subSid;
            mData = data;
            mIsResend = isResend;
        }

        @Override
        public byte[] marshall() {
            pushInt(this.mServiceType);
            pushInt(this.mTopSid);
            pushInt(this.mSubSid);
            // Passed in by the caller and written unchanged; nothing in this class sets it on its
            // own.
            pushBool(this.mIsResend);
            pushBytes32(this.mData);

            return super.marshall();
        }

    }

    /**
     * Subscribes to a list of app ids. It has the same layout as SvcCancelSubscribeReq and differs
     * from it only in request type, 2 against 3.
     */
    public static class SvcSubscribeReq extends SvcBaseReq {
        public static final int rtype = 2;

        @Override
        public int reqType() {
            return rtype;
        }

        public int[] mAppIds;

        public SvcSubscribeReq(int[] appIds) {
            mAppIds = appIds;
        }

        /**
         * The app id array is written in a single pushIntArray call, and the context follows it.
         */
        @Override
        public byte[] marshall() {
            pushIntArray(mAppIds);

            return super.marshall();
        }
    }

    /**
     * Cancels subscriptions for the given app ids and mirrors SvcSubscribeReq field by field.
     */
    public static class SvcCancelSubscribeReq extends SvcBaseReq {
        public static final int rtype = 3;

        @Override
        public int reqType() {
            return rtype;
        }

        public int[] mAppIds;

        public SvcCancelSubscribeReq(int[] appIds) {
            mAppIds = appIds;
        }

        @Override
        public byte[] marshall() {
            pushIntArray(mAppIds);

            return super.marshall();
        }
    }

    /**
     * Sends a channel text chat message together with two optional key/value tables. One table
     * writes its keys as shorts and the other writes them as ints.
     */
    public static class SvcTextChatReq extends SvcBaseReq {
        public static final int rtype = 4;

        @Override
        public int reqType() {
            return rtype;
        }

        public int mSvcType;
        public long msid;
        public long mSubSid;
        /**
         * A length supplied by the caller and written as given. It is not derived from mData, so
         * it can differ from the byte length of the encoded text.
         */
        public int mOriginLen;
        public String mData;
        /**
         * Extension values keyed by small ids such as the constants below. marshall writes each
         * key as a short, so keys must fit in 16 bits: a key of 70000 would be written as 4464.
         */
        public SparseArray<byte[]> mExtInfo = new SparseArray<byte[]>();

        /**
         * Known keys for mExtInfo. The gap between 4 and 10 is part of the key space as defined
         * here.
         */
        public static final int NEED_BIND_PHONE = 1;
        public static final int RES_TAIL_LIGHT = 2;
        public static final int TERMINAL_TYPE = 3;
        public static final int IS_DEFAULT_CHAT = 4;
        public static final int UUID = 10;
        public static final int TIMESTAMP = 11;

        public SvcTextChatReq(int svcType, long sid, long subSid, int len, String data) {
            mSvcType = svcType;
            msid = sid;
            mSubSid = subSid;
            mOriginLen = len;
            mData = data;
        }

        /**
         * A null value is ignored, so the key is left as it was. Putting the same key twice keeps
         * only the second value.
         */
        public void setExtInfo(int key, byte[] val)
        {
            if (val == null) return;
            mExtInfo.put(key, val);
        }

        /**
         * A second table of the same shape whose keys are written as full ints, so keys outside
         * the short range are kept intact here.
         */
        public SparseArray<byte[]> mExtProps = new SparseArray<byte[]>();

        /**
         * Same rule as setExtInfo: a null value is skipped and a repeated key replaces the earlier
         * value.
         */
        public void setExtProps(int key, byte[] val)
        {
            if (val == null) return;
            mExtProps.put(key, val);
        }

        /**
         * Layout: service type, sid, sub-sid, original length, encoded text, the mExtInfo table,
         * the mExtProps table, then the context.
         */
        @Override
        public byte[] marshall() {
            this.pushInt(this.mSvcType);
            this.pushInt(this.msid);
            this.pushInt(this.mSubSid);
            this.pushInt(this.mOriginLen);
            try {
                // The text encoding is chosen when marshall runs, not when the request is built. A
                // non-zero business id selects UTF-8 and zero selects UTF-16LE, so "hi" becomes 2
                // bytes in the first case and 4 bytes in the second.
                if (SignalOSData.getInstance().getRtmBusinessId() != 0) {
                    this.pushBytes32(this.mData.getBytes("utf-8"));
                }
                else {
                    this.pushBytes32(this.mData.getBytes("utf-16LE"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            // Each table is written as a count followed by key/value pairs. SparseArray keeps its
            // keys sorted, so pairs come out in ascending key order whatever the insertion order:
            // putting TIMESTAMP (11) and then UUID (10) writes key 10 first.
            int size = mExtInfo.size();
            this.pushInt(size);
            for (int i=0; i<size; i++)
            {
                int key = mExtInfo.keyAt(i);
                this.pushShort((short)key);
                byte[] value = mExtInfo.get(key);
                this.pushBytes(value);
            }

            int size2 = mExtProps.size();
            this.pushInt(size2);
            for (int i=0; i<size2; i++)
            {
                int key = mExtProps.keyAt(i);
                // Unlike mExtInfo, these keys are pushed with pushInt and are not narrowed to a
                // short.
                this.pushInt(key);
                byte[] value = mExtProps.get(key);
                this.pushBytes(value);
            }
            return super.marshall();
        }

    }

    /**
     * A group type and group id pair used by the join and leave requests.
     */
    public static class UserGroupIdAndType
    {
        public long mGroupType;//群组的类型
        public long mGroupId;//群组的id
    }

    /**
     * Joins the listed groups. A null array is sent as a count of 0.
     */
    public static class SvcJoinGroupReq extends SvcBaseReq {
        public static final int rtype = 5;
        public UserGroupIdAndType[] mGroupAndType = null;

        @Override
        public int reqType() {
            return rtype;
        }

        public SvcJoinGroupReq(UserGroupIdAndType[] groupAndType) {
            mGroupAndType = groupAndType;
        }

        @Override
        public byte[] marshall() {

            // Writes a count and then two 64-bit values per entry. A null entry becomes the pair
            // 0,0, so the count always matches the number of pairs written. For example, [g1,
            // null] is written as 2, g1.type, g1.id, 0, 0.
            int groupAndTypeListLen = 0;
            if(null != mGroupAndType) {
                groupAndTypeListLen = mGroupAndType.length;
            }
            pushInt(groupAndTypeListLen);
            for (int i=0; i<groupAndTypeListLen; ++i) {
                if(null == mGroupAndType[i]) {
                    pushInt64(0);
                    pushInt64(0);
                }
                else {
                    pushInt64(mGroupAndType[i].mGroupType);
                    pushInt64(mGroupAndType[i].mGroupId);
                }
            }
            return super.marshall();
        }
    }
    /**
     * Leaves the listed groups with the same layout and null handling as SvcJoinGroupReq; only the
     * request type differs, 6 against 5.
     */
    public static class SvcLeaveGroupReq extends SvcBaseReq {
        public static final int rtype = 6;
        public UserGroupIdAndType[] mGroupAndType = null;

        @Override
        public int reqType() {
            return rtype;
        }

        public SvcLeaveGroupReq(UserGroupIdAndType[] groupAndType) {
            mGroupAndType = groupAndType;
        }

        @Override
        public byte[] marshall() {
            int groupAndTypeListLen = 0;
            if(null != mGroupAndType) {
                groupAndTypeListLen = mGroupAndType.length;
            }
            pushInt(groupAndTypeListLen);
            for (int i=0; i<groupAndTypeListLen; ++i) {
                if(null == mGroupAndType[i]) {
                    pushInt64(0);
                    pushInt64(0);
                }
                else {
                    pushInt64(mGroupAndType[i].mGroupType);
                    pushInt64(mGroupAndType[i].mGroupId);
                }
            }
            return super.marshall();
        }
    }

    /**
     * Sends a table of icon data keyed by type id.
     */
    public static class SvcUInfoExModReq extends SvcBaseReq {
        public static final int rtype = 7;
        public SparseArray<byte[]> mType2Icon = new SparseArray<byte[]>();

        @Override
        public int reqType() {
            return rtype;
        }

        /**
         * A null icon is ignored and a repeated key replaces the earlier value.
         */
        public void setIcon(int key, byte[] val)
        {
            if (val == null) return;
            mType2Icon.put(key, val);
        }

        @Override
        public byte[] marshall() {
            // The count is followed by pairs in ascending key order, with each key narrowed to a
            // short as in the text chat extension table.
            int size = mType2Icon.size();
            this.pushInt(size);
            for (int i=0; i<size; i++)
            {
                int key = mType2Icon.keyAt(i);
                this.pushShort((short)key);
                byte[] value = mType2Icon.get(key);
                this.pushBytes(value);
            }
            return super.marshall();
        }
    }

    /**
     * Requests the bulletin for a top channel and sub-channel; the body holds only these two ids.
     */
    public static class SvcBulletinServiceReq extends SvcBaseReq {
        public static final int rtype = 8;

        @Override
        public int reqType() {
            return rtype;
        }

        public long mTopSid;
        public long mSubSid;

        public SvcBulletinServiceReq(long topSid, long subSid) {
            mTopSid = topSid;
            mSubSid = subSid;
        }

        @Override
        public byte[] marshall() {
            this.pushInt(this.mTopSid);
            this.pushInt(this.mSubSid);

            return super.marshall();
        }
    }

    /**
     * Broadcasts text to the given sub-channels, filtered by a mask passed in as rolerMask.
     */
    public static class SvcBroadcastTextByServiceReq extends SvcBaseReq {
        public static final int rtype = 9;

        @Override
        public int reqType() {
            return rtype;
        }

        public String mData;
        public long mRolerMask;
        public long[] mSubSids;

        public SparseArray<byte[]> mExtInfo = new SparseArray<byte[]>();

        public SvcBroadcastTextByServiceReq(String data, long rolerMask, long[] subSids) {
            mData = data;
            mRolerMask = rolerMask;
            mSubSids = subSids;
        }

        public void setExtInfo(int key, byte[] val)
        {
            if (val == null) return;
            mExtInfo.put(key, val);
        }

        @Override
        public byte[] marshall() {

            // The text is always encoded as UTF-16LE here; the business id check used by
            // SvcTextChatReq is not applied.
            try {
                this.pushBytes32(this.mData.getBytes("utf-16LE"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            this.pushInt(this.mRolerMask);
            // The sub-channel ids come right after the mask and before the extension table, which
            // uses the same short-key layout as SvcTextChatReq.mExtInfo.
            this.pushIntArray(mSubSids);

            int size = mExtInfo.size();
            this.pushInt(size);
            for (int i=0; i<size; i++)
            {
                int key = mExtInfo.keyAt(i);
                this.pushShort((short)key);
                byte[] value = mExtInfo.get(key);
                this.pushBytes(value);
            }

            return super.marshall();
        }
    }

    /**
     * Queries user information for a list of mobile numbers along with an app id, device info and
     * an OTP string.
     */
    public static class SvcGetMobileUserInfoReq extends SvcBaseReq {
        public static final int rtype = 11;

        @Override
        public int reqType() {
            return rtype;
        }

        public String mAppid;
        public String mDeviceInfo;
        public String mOtp;
        public String[] mMobiles;

        /**
         * Sets the context directly in the constructor, which has the same effect as calling
         * setCtx.
         */
        public SvcGetMobileUserInfoReq(String context, String appid, String deviceInfo, String otp, String[] mobiles) {
            mContext = context;
            mAppid = appid;
            mDeviceInfo = deviceInfo;
            mOtp = otp;
            mMobiles = mobiles;
        }

        @Override
        public byte[] marshall() {
            this.pushString16(this.mAppid);
            this.pushString16(this.mDeviceInfo);
            this.pushString16(this.mOtp);

            // The mobile list is written as a count followed by one string per entry, in array
            // order.
            int size = mMobiles.length;
            this.pushInt(size);
            for (int i=0; i<size; i++)
            {
                this.pushString16(this.mMobiles[i]);
            }

            return super.marshall();
        }


    }

    /**
     * Fetches text chat history for a channel, positioned by the anchors in FetchingParams.
     */
    public static class SvcHistoryTextChatReq extends SvcBaseReq {
        public static final int rtype = 12;

        @Override
        public int reqType() {
            return rtype;
        }

        public long mTopSid;
        public long mSubSid;
        public long mLimit;
        /**
         * Never null after construction: every constructor sets it, using a default FetchingParams
         * when none is given.
         */
        FetchingParams mFetchingParams;


        /**
         * A limit of 0 is sent as given by this constructor and by the next one unless the caller
         * passes another value.
         */
        public SvcHistoryTextChatReq(long topSid, long subSid) {
            mTopSid = topSid;
            mSubSid = subSid;
            mLimit = 0;

            mFetchingParams = new FetchingParams();

        }

        public SvcHistoryTextChatReq(long topSid, long subSid, long limit) {
            mTopSid = topSid;
            mSubSid = subSid;
            mLimit = limit;

            mFetchingParams = new FetchingParams();
        }

        public SvcHistoryTextChatReq(long topSid, long subSid, long limit, FetchingParams fetchingParams) {
            mTopSid = topSid;
            mSubSid = subSid;
            mLimit = limit;

            // A null fetchingParams is replaced with a default one, so marshall can always read
            // its anchors.
            if (null != fetchingParams) {
                mFetchingParams = fetchingParams;
            } else {
                mFetchingParams = new FetchingParams();
            }
        }

        @Override
        public byte[] marshall() {

            this.pushInt(this.mTopSid);
            this.pushInt(this.mSubSid);
            this.pushInt(this.mLimit);

            // After the ids and limit come the time anchor, the uuid anchor and the direction
            // code, in that order.
            this.pushInt64(mFetchingParams.getTimeAnchor());
            this.pushString16(mFetchingParams.getUuidAnchor());
            this.pushInt(mFetchingParams.getDirection().getCode());
            return super.marshall();
        }

    }

    /**
     * Queries user info for a set of uids. It has no constructor, so the caller fills the public
     * fields before calling marshall; the rtype value 15 matches SVC_REQ_QUERY_BAIDU_UINFO.
     */
    public static class SvcQueryBaiduUInfo extends SvcBaseReq {
        public static final int rtype = 15;

        @Override
        public int reqType() {
            return rtype;
        }

        /**
         * mGetall and mUids start as false and null until the caller sets them, and mProps starts
         * as an empty list, which is sent as a count of 0.
         */
        public boolean mGetall;
        public long[] mUids;
        public List<byte[]> mProps = new ArrayList<byte[]>();

        @Override
        public byte[] marshall() {
            this.pushBool(this.mGetall);
            this.pushInt64Array(mUids);
            // The property list is written as a count followed by each entry in list order.
            this.pushInt(mProps.size());
            for (int i=0; i<mProps.size(); i++) {
                this.pushBytes(this.mProps.get(i));
            }
            return super.marshall();
        }
    }

    /**
     * A group type and id together with the app ids to subscribe or unsubscribe for that group.
     */
    public static class UserGroupIdAndAppid
    {
        public long mGroupType;//群组的类型
        public long mGroupId;//群组的id
        public int[] mAppIds;
        /**
         * The no-argument constructor leaves mAppIds null.
         */
        public UserGroupIdAndAppid(){mGroupType = 0; mGroupId = 0;}
        public UserGroupIdAndAppid(long groupType, long groupId, int[] appIds) {
            mGroupType = groupType;
            mGroupId = groupId;
            mAppIds = appIds;
        }
    }

    /**
     * Subscribes app ids per group; the rtype value 13 matches SVC_REQ_SUBSCRIBE_V1_SVC.
     */
    public static class SvcSubScribeGroupAndAppidReq extends SvcBaseReq {
        public static final int rtype = 13;
        public UserGroupIdAndAppid[] mGroupIdAndAppid = null;

        @Override
        public int reqType() {
            return rtype;
        }

        public SvcSubScribeGroupAndAppidReq(UserGroupIdAndAppid[] groupIdAndAppid) {
            mGroupIdAndAppid = groupIdAndAppid;
        }

        @Override
        public byte[] marshall() {
            int groupIdAndAppidListLen = 0;
            if(null != mGroupIdAndAppid) {
                groupIdAndAppidListLen = mGroupIdAndAppid.length;
            }
            pushInt(groupIdAndAppidListLen);
            for (int i=0; i<groupIdAndAppidListLen; ++i) {
                // A null entry is written as group 0,0 with a one-element app id array holding 0,
                // so every entry keeps the same shape and the leading count still matches.
                if(null == mGroupIdAndAppid[i]) {
                    pushInt64(0);
                    pushInt64(0);
                    int[] appIds = new int[1];
                    appIds[0] = 0;
                    pushIntArray(appIds);
                }
                else {
                    pushInt64(mGroupIdAndAppid[i].mGroupType);
                    pushInt64(mGroupIdAndAppid[i].mGroupId);
                    pushIntArray(mGroupIdAndAppid[i].mAppIds);
                }
            }
            return super.marshall();
        }
    }

    /**
     * Unsubscribes app ids per group, with the same layout and null handling as
     * SvcSubScribeGroupAndAppidReq; the rtype value 14 matches SVC_REQ_UNSUBSCRIBE_V1_SVC.
     */
    public static class SvcUnsubScribeGroupAndAppidReq extends SvcBaseReq {
        public static final int rtype = 14;
        public UserGroupIdAndAppid[] mGroupIdAndAppid = null;

        @Override
        public int reqType() {
            return rtype;
        }

        public SvcUnsubScribeGroupAndAppidReq(UserGroupIdAndAppid[] groupIdAndAppid) {
            mGroupIdAndAppid = groupIdAndAppid;
        }

        @Override
        public byte[] marshall() {
            int groupIdAndAppidListLen = 0;
            if(null != mGroupIdAndAppid) {
                groupIdAndAppidListLen = mGroupIdAndAppid.length;
            }
            pushInt(groupIdAndAppidListLen);
            for (int i=0; i<groupIdAndAppidListLen; ++i) {
                // As when subscribing, a null entry becomes 0, 0 and the array [0], so the peer
                // reads a well-formed record.
                if(null == mGroupIdAndAppid[i]) {
                    pushInt64(0);
                    pushInt64(0);
                    int[] appIds = new int[1];
                    appIds[0] = 0;
                    pushIntArray(appIds);
                }
                else {
                    pushInt64(mGroupIdAndAppid[i].mGroupType);
                    pushInt64(mGroupIdAndAppid[i].mGroupId);
                    pushIntArray(mGroupIdAndAppid[i].mAppIds);
                }
            }
            return super.marshall();
        }
    }

}
