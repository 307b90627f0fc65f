/*
 * Declares the report-module events that are decoded from byte buffers through ProtoEvent. Each
 * concrete event's constructor stores its EvtType id in mEvtType, which ReportBaseEvent returns
 * from eventType(), while modType() is fixed at MOD_TYPE_REPORT. Every unmarshall calls the
 * superclass first and then pops its own fields one after another. The pop order therefore is the
 * buffer layout, and moving a single line shifts every later field. getMessageIdByEventId
 * separately maps a few of these event ids to message ids.
 */
package com.bratevik.outlet;

import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoModType;

import java.util.Map;

public class ReportEvent {

    /**
     * The ids skip 3, 8, 9 and 15 to 19. The value a constructor stores here is exactly what
     * eventType() reports for that event.
     */
    public static class EvtType {
    	public static final int ETREPORT_CRASH_SIG = 1;
        public static final int ETREPORT_WRITE_LOG = 2;

        public static final int ETREPORT_PROTO_TO = 4;
        public static final int ETREPORT_SENDHTTP_DATA = 5;
        public static final int ETREPORT_LINK_NOT_READY = 6;
        public static final int ETREPORT_USER_ACTIVE_STATS = 7;
        public static final int ETREPORT_SERVICE_HIIDO_REPORT = 10;
        public static final int ETREPORT_FIRST_AP_REPORT = 11;
        public static final int ETREPORT_PING_REPORT = 12;
        public static final int ETREPORT_REQUEST_EXCEPTION = 13;
        public static final int ETREPORT_TRIGGER_HTTP_REPORT = 14;

        public static final int ETREPORT_HIIDO_API_REPORT_COUNT = 20;
        public static final int ETREPORT_HIIDO_API_REPORT_REUTRN_CODE = 21;
        public static final int ETREPORT_HIIDO_API_REPORT_STATISTIC_CONTENT = 22;
    }

    /**
     * Only four event ids have a message id. Any other input, such as ETREPORT_WRITE_LOG (2) or an
     * unknown id, falls out of the switch and returns 0, so 0 means no mapping.
     */
    public static int getMessageIdByEventId(int evtId) {
        switch (evtId) {
            case EvtType.ETREPORT_CRASH_SIG:
                return 30001;
            case EvtType.ETREPORT_PROTO_TO:
                return 30004;
            case EvtType.ETREPORT_LINK_NOT_READY:
                return 30006;
            case EvtType.ETREPORT_USER_ACTIVE_STATS:
                return 30007;
        }
        return 0;
    }

    /**
     * Shared base for all report events. Subclasses call super.unmarshall before popping anything,
     * so ProtoEvent handles the buffer before their own fields are read.
     */
    public static class ReportBaseEvent extends ProtoEvent {

        /**
         * Package-private, so only the constructors of classes in this package assign it. It stays
         * 0 if a subclass forgets to set it.
         */
        int mEvtType;

        @Override
        public int eventType() {
            return mEvtType;
        }

        @Override
        public int modType() {
            return ProtoModType.MOD_TYPE_REPORT;
        }

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
        }
    }

    public static class ETCrashSig extends ReportBaseEvent {

        public int signal;

        public ETCrashSig() {
            mEvtType = EvtType.ETREPORT_CRASH_SIG;
        }

        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            signal = popInt();
        }
    }

    public static class ETWriteLog extends ReportBaseEvent {

        public String msg;

        public ETWriteLog() {
            mEvtType = EvtType.ETREPORT_WRITE_LOG;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            // This reads with popString16, while the other string fields in this file use
            // popString16UTF8.
            msg = popString16();
        }
    }

    public static class ETReportTimeout extends ReportBaseEvent {
    	public String context;
    	public String opentracingContext;
    	
    	public ETReportTimeout() {
    		mEvtType = EvtType.ETREPORT_PROTO_TO;
    	}
    	
    	@Override
    	public void unmarshall(byte[] buf) {
    		super.unmarshall(buf);
    		// The two strings are read back to back, context first and then opentracingContext.
    		context = popString16UTF8();
    		opentracingContext = popString16UTF8();
    	}
    }

    public static class ETReportHttpData extends ReportBaseEvent {

        public byte[] url;
        public byte[] data;
        public boolean isNeedEncode;
        public boolean isPost;
        public byte[] content;

        public ETReportHttpData() {
            mEvtType = EvtType.ETREPORT_SENDHTTP_DATA;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            // url, data and content stay raw byte arrays with no charset decoding here. The two
            // flags sit between data and content in the buffer.
            url = popBytes();
            data = popBytes();
            isNeedEncode = popBool();
            isPost = popBool();
            content = popBytes();
        }
    }

    public static class ETReportLinkNotReady extends ReportBaseEvent {

        public ETReportLinkNotReady(){
            mEvtType = EvtType.ETREPORT_LINK_NOT_READY;
        }

        @Override
        public void unmarshall(byte[] buf) {
            // This event carries no payload of its own, so unmarshall only delegates to the
            // superclass.
            super.unmarshall(buf);
        }
    }

    public static class ETReportUserActiveStats extends ReportBaseEvent {

        /**
         * mAnonymous comes from the constructor argument, not from the buffer. There is no
         * no-argument constructor, so whoever creates the event must supply the flag.
         */
        public ETReportUserActiveStats(boolean anomymous) {
            mEvtType = EvtType.ETREPORT_USER_ACTIVE_STATS;
            mAnonymous = anomymous;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
        }

        public boolean mAnonymous;
    }

    /**
     * One entry of ETReportServiceHiidoReport's list. rtt and serviceType are read as 32-bit ints.
     */
    public static class HiidoReportUriAndRtt {

        public String uri;
        public int rtt;
        public int serviceType;
    }

    public static class ETReportServiceHiidoReport extends ReportBaseEvent {

        public int boradcastMissCount;
        public int boradcastDisorderCount;
        public int boradcastCrcErrorCount;
        public int boradcastCrcSuccCount;
        public int crcErrorCount;
        public int crcSuccCount;
        public long uid;
        public String serviceAp;
        public HiidoReportUriAndRtt[] uriAndRtts;

        public ETReportServiceHiidoReport() {
            mEvtType = EvtType.ETREPORT_SERVICE_HIIDO_REPORT;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            // Six ints, then a 64-bit uid, then a UTF-8 string come before the list, and none of
            // them carries a length prefix.
            boradcastMissCount = popInt();
            boradcastDisorderCount = popInt();
            boradcastCrcErrorCount = popInt();
            boradcastCrcSuccCount = popInt();
            crcErrorCount = popInt();
            crcSuccCount = popInt();
            uid = popInt64();
            serviceAp = popString16UTF8();

            // The list length is popped just before its entries, and each entry takes one string
            // and two ints. For example, a count of 2 consumes string, int, int, string, int, int.
            // A negative count throws NegativeArraySizeException at the allocation.
            int len = popInt();
            uriAndRtts = new HiidoReportUriAndRtt[len];
            for (int i = 0; i < len; ++i) {
                uriAndRtts[i] = new HiidoReportUriAndRtt();
                uriAndRtts[i].uri = popString16UTF8();
                uriAndRtts[i].rtt = popInt();
                uriAndRtts[i].serviceType = popInt();
            }
        }
    }

    public static class ETReportFirstApEvent extends ReportBaseEvent {

        public int code;
        public int rtt;
        public String sdkVer;
        public String appVer;
        public String appId;
        public int initTime;
        public int channelType;
        public ETReportFirstApEvent() {
            mEvtType = EvtType.ETREPORT_FIRST_AP_REPORT;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            code = popInt();
            rtt = popInt();
            sdkVer = popString16UTF8();
            appVer = popString16UTF8();
            appId = popString16UTF8();
            initTime = popInt();
            channelType = popInt();
        }
    }

    public static class ETReportPingEvent extends ReportBaseEvent {
        public String myIp;
        public String apIp;
        public String sdkVer;
        public String appVer;
        public String appId;
        public long[] rtts;
        public int channelType;
        public int avgRtt;
        public long uid;

        public ETReportPingEvent() {
            mEvtType = EvtType.ETREPORT_PING_REPORT;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            myIp = popString16UTF8();
            apIp = popString16UTF8();
            sdkVer = popString16UTF8();
            appVer = popString16UTF8();
            appId = popString16UTF8();
            // rtts has its own length prefix, and each value is read with popInt2Long into a long.
            // channelType, avgRtt and uid follow the list, so they are read only after every entry
            // is consumed.
            int len = popInt();
            rtts = new long[len];
            for (int i = 0; i < len; ++i) {
                rtts[i] = popInt2Long();
            }
            channelType = popInt();
            avgRtt = popInt();
            // uid is a 64-bit read here, while avgRtt and channelType are 32-bit.
            uid = popInt64();
        }
    }

    public static class ETReportRequestExceptionEvent extends ReportBaseEvent {
        public String uid;
        public String uri;
        public String urisummary;
        public String reqtime;
        public String restime;
        public int code;
        public String message;
        public String exceptiontype;
        public String exceptionmsg;
        public String appname;
        public String appkey;
        public String appver;
        public String signalsdkver;
        public String hydrasdkver;
        public String servicetype;

        public ETReportRequestExceptionEvent() {
            mEvtType = EvtType.ETREPORT_REQUEST_EXCEPTION;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);

            // Fourteen strings are read in the declared order, skipping code.
            uid = popString16UTF8();
            uri = popString16UTF8();
            urisummary = popString16UTF8();
            reqtime = popString16UTF8();
            restime = popString16UTF8();
            message = popString16UTF8();
            exceptiontype = popString16UTF8();
            exceptionmsg = popString16UTF8();
            appname = popString16UTF8();
            appkey = popString16UTF8();
            appver = popString16UTF8();
            signalsdkver = popString16UTF8();
            hydrasdkver = popString16UTF8();
            servicetype = popString16UTF8();
            // code is the last item in the buffer, after servicetype, even though it is declared
            // between restime and message.
            code = popInt();
        }
    }

    public static class ETReportCountEvent extends ReportBaseEvent {
        public String uri;
        public String name;
        public long scode;
        public long value;
        public ETReportCountEvent() {
            mEvtType = EvtType.ETREPORT_HIIDO_API_REPORT_COUNT;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            // Two strings come first, then two 64-bit values.
            uri = popString16UTF8();
            name = popString16UTF8();
            scode = popInt64();
            value = popInt64();
        }
    }

    public static class ETReportReturnCodeEvent extends ReportBaseEvent {
        public String uri;
        public long scode;
        public String ret;
        public long timeConsumption;
        public ETReportReturnCodeEvent() {
            mEvtType = EvtType.ETREPORT_HIIDO_API_REPORT_REUTRN_CODE;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            // ret is read before scode, which is the reverse of the declaration order.
            uri = popString16UTF8();
            ret = popString16UTF8();
            scode = popInt64();
            // timeConsumption is a 64-bit read and the last item in this event.
            timeConsumption = popInt64();
        }
    }

    public static class ETReportStatisticContentEvent extends ReportBaseEvent {
        public String act;
        public Map<String, String> data;
        public ETReportStatisticContentEvent() {
            mEvtType = EvtType.ETREPORT_HIIDO_API_REPORT_STATISTIC_CONTENT;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            act = popString16UTF8();
            // The map is the last item and comes after act. popMap is given String.class for both
            // the key and the value type.
            data = popMap(String.class, String.class);
        }
    }

    public static class ETReportTriggerHttpEvent extends ReportBaseEvent {
        public int count;
        public String sdkVer;
        public String appVer;
        public String appId;
        public long uid;
        public String url;
        public int max;
        public int min;
        public int svcType;
        public String traceid;
        public int code;
        public String msg;
        public long rtt;
        public int reqType;
        public ETReportTriggerHttpEvent() {
            mEvtType = EvtType.ETREPORT_TRIGGER_HTTP_REPORT;
        }

        @Override
        public void unmarshall(byte[] buf) {
            super.unmarshall(buf);
            // The three version and id strings come first, and count is read only after them,
            // unlike the declaration order. uid and rtt are 64-bit reads, while max, min, svcType,
            // code and reqType are 32-bit.
            sdkVer = popString16UTF8();
            appVer = popString16UTF8();
            appId = popString16UTF8();
            count = popInt();
            uid = popInt64();
            url = popString16UTF8();
            max = popInt();
            min = popInt();
            svcType = popInt();
            // traceid and msg are UTF-8 strings interleaved with the ints, so each must stay
            // between its neighbours as shown.
            traceid = popString16UTF8();
            code = popInt();
            msg = popString16UTF8();
            rtt = popInt64();
            // reqType closes the buffer layout for this event.
            reqType = popInt();
        }
    }
}
