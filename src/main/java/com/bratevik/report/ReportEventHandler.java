/*
 * Decodes report-module events and routes each one to a single outlet. The outlet is either
 * watchers through ReportImpl.sendEvent, the local log, a background HTTP request, or the
 * statistics API and metrics helper reached through ReportImpl's protocol manager. onEvent is the
 * single entry point and selects a handler by event type, and each handler first unmarshalls the
 * raw bytes into its event class. The HTTP helpers queue their work on the shared ProtoThreadPool,
 * so onSendHttpData returns before any network traffic happens.
 */
package com.bratevik.report;

import android.net.Uri;
import android.text.TextUtils;

import com.yy.hiidostatis.api.StatisContent;
import com.bratevik.base.ProtoThreadPool;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.utils.YLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ReportEventHandler
{
    private static final String TAG = ReportEventHandler.class.getSimpleName();

    private ReportImpl mReport;

    public ReportEventHandler(ReportImpl mReport)
    {
        this.mReport = mReport;
    }

    /**
     * Unknown event types fall through to default and are dropped without logging.
     */
    public void onEvent(int eType, byte[] data)
    {
        switch (eType) {
        case ReportEvent.EvtType.ETREPORT_CRASH_SIG :
            onCrashReport(data);
            break;
        case ReportEvent.EvtType.ETREPORT_WRITE_LOG:
            onWriteLog(data);
            break;
        case ReportEvent.EvtType.ETREPORT_PROTO_TO:
            onTimeout(data);
            break;
        case ReportEvent.EvtType.ETREPORT_SENDHTTP_DATA:
            onSendHttpData(data);
            break;
        case ReportEvent.EvtType.ETREPORT_LINK_NOT_READY:
            onLinkNotReady(data);
            break;
        case ReportEvent.EvtType.ETREPORT_FIRST_AP_REPORT:
            onFirstApReport(data);
            break;
        case ReportEvent.EvtType.ETREPORT_PING_REPORT:
            onPingReport(data);
            break;
        case ReportEvent.EvtType.ETREPORT_REQUEST_EXCEPTION:
            onReqExceptionReport(data);
            break;
        case ReportEvent.EvtType.ETREPORT_SERVICE_HIIDO_REPORT:
            onHiidoReport(data);
            break;

        case ReportEvent.EvtType.ETREPORT_HIIDO_API_REPORT_REUTRN_CODE:
            onHiidoReportReturnCode(data);
            break;
        case ReportEvent.EvtType.ETREPORT_HIIDO_API_REPORT_COUNT:
            onHiidoReportCount(data);
            break;
        case ReportEvent.EvtType.ETREPORT_HIIDO_API_REPORT_STATISTIC_CONTENT:
            onHiidoReportStatisticContent(data);
            break;
        default:
            break;
        }
    }

    /**
     * The crash, timeout and link-not-ready handlers only decode and rebroadcast, so watchers
     * receive the typed event rather than the raw bytes.
     */
    public void onCrashReport(byte[] data)
    {
        ReportEvent.ETCrashSig evt = new ReportEvent.ETCrashSig();
        evt.unmarshall(data);
        mReport.sendEvent(evt);
    }

    /**
     * A write-log event is not sent to watchers; its decoded msg only goes to the local log.
     */
    public void onWriteLog(byte[] data) {
        ReportEvent.ETWriteLog event = new ReportEvent.ETWriteLog();
        event.unmarshall(data);

        YLog.info(this, event.msg);
    }

    public void onTimeout(byte[] data) {
        ReportEvent.ETReportTimeout evt = new ReportEvent.ETReportTimeout();
        evt.unmarshall(data);
        mReport.sendEvent(evt);
    }

    public void onLinkNotReady(byte[] data) {
        ReportEvent.ETReportLinkNotReady evt = new ReportEvent.ETReportLinkNotReady();
        evt.unmarshall(data);
        mReport.sendEvent(evt);
    }


    /**
     * Fire-and-forget GET: the caller returns at once while a pool task opens the connection with
     * 5000 ms connect and read timeouts. Failures, including a malformed URL, are caught inside
     * the task and only logged, so the caller never learns the outcome.
     */
    public static void getHttpURLConnection(final String urlStr) {
        ProtoThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream input = null;
                try {
                    URL url = new URL(urlStr);
                    conn = (HttpURLConnection)url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Getting the input stream is what sends the request and waits for the
                    // response headers; the body is never read before the stream is closed.
                    input = conn.getInputStream();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    YLog.info(TAG, "get http data fail, ex=" + e.getLocalizedMessage());
                }
                finally {
                    // Runs on success and failure alike, and each resource is released only if it
                    // was created before any exception.
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if ( input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            YLog.info(TAG, "get httpdata close outputStream error, %s", e.toString());
                        }
                    }
                }
            }
        });

    }

    /**
     * Fire-and-forget POST of content to urlStr on a pool task, with a 5000 ms connect timeout.
     * The outcome, whether success, a non-200 status or an exception, is only logged.
     */
    public static void postHttpURLConnection(final String urlStr, final String content) {
        ProtoThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                OutputStream output = null;
                try {
                    URL url = new URL(urlStr);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setConnectTimeout(5000);
                    // setDoOutput(true) must come before getOutputStream, which otherwise refuses
                    // to supply a body stream.
                    conn.setDoOutput(true);
                    output = conn.getOutputStream();
                    output.write(content.getBytes());
                    output.flush();

                    // Reading the response code completes the exchange. Only exactly 200 is logged
                    // as success, so a 201 or 204 is logged as a failure with its code.
                    int responseCode = conn.getResponseCode();
                    if ( responseCode != 200){
                        YLog.info(TAG, "fail to post http data, rescode=" + responseCode);
                    } else {
                        YLog.info(TAG, "post http data success");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    YLog.info(TAG, "post http data fail, ex=" + e.getLocalizedMessage());
                } finally {
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            YLog.info(TAG, "post httpdata Close OutputStream error, %s", e.toString());
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * Builds the request URL from the event's url and query bytes and starts a GET or POST on the
     * thread pool; the method returns before the request runs.
     */
    public void onSendHttpData(byte[] data) {
        ReportEvent.ETReportHttpData event = new ReportEvent.ETReportHttpData();
        event.unmarshall(data);

        // The query string is appended after "?", with each value URL-encoded when the event asks.
        String query = event.isNeedEncode ? encodeQuery(new String(event.data, StandardCharsets.UTF_8)) : new String(event.data);
        // For url bytes "U" and data "k=a b" with encoding asked, the result is "U?k=a%20b"; the
        // "?" is added even when the query is empty.
        String urlreq = new String(event.url) + "?" + query;
        urlreq = urlreq.replaceAll("\0","0");

        // isPost picks the method: GET carries only the URL, while POST also sends event.content
        // as the body.
        if (!event.isPost) {
            getHttpURLConnection(urlreq);
        } else {
            String content = new String(event.content);
            content = content.replaceAll("\0","0");
            postHttpURLConnection(urlreq, content);
        }
    }

    /**
     * URL-encodes (UTF-8) the value of each key=value pair of the query.
     */
    private static String encodeQuery(String query) {
        // Limit -1 keeps empty pieces, so empty pairs and a trailing "&" survive the join; for
        // example "k=v&" stays "k=v&".
        String[] pairs = query.split("&", -1);
        for (int i = 0; i < pairs.length; i++) {
            // start is the index just past the first '='. With no '=' it is 0 and the whole pair
            // is encoded, and only the first '=' splits, so "k=a=b" becomes "k=a%3Db".
            int start = pairs[i].indexOf('=') + 1;
            pairs[i] = pairs[i].substring(0, start) + Uri.encode(pairs[i].substring(start));
        }
        return TextUtils.join("&", pairs);
    }

    /**
     * Reports the first AP login result twice: as a temporary statistic whose event name depends
     * on success, and as a return code to the metrics helper under appId plus "|apLogin". The
     * statistic also carries the id from getHiidoId.
     */
    private void onFirstApReport(byte[] data) {
        ReportEvent.ETReportFirstApEvent evt = new ReportEvent.ETReportFirstApEvent();
        evt.unmarshall(data);

        StatisContent apContent = new StatisContent();
        apContent.put("c1", evt.code);
        apContent.put("appname", evt.appId);
        apContent.put("pf", 2);
        apContent.put("si", evt.channelType);
        apContent.put("sts", evt.initTime);
        String uuid = mReport.mProtoMgr.getHiidoId();
        apContent.put("uuid", uuid);

        // Code 0 is the success case and the only one that adds rtt to the statistic; the metrics
        // report below passes rtt in both cases.
        if ( evt.code == 0 ) {
            apContent.put("rtt", evt.rtt);
            mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("ystapfsucc", apContent, false, true);
        } else {
            mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("ystapffail", apContent, false, true);
        }
        // For example, appId "demo" with code 3 reports the name "demo|apLogin" and the return
        // code "3".
        String appName = evt.appId + "|apLogin";
        String retCode = String.valueOf(evt.code);
        mReport.getHiidoMetricsHelper().reportReturnCode(SCODE, appName, evt.rtt, retCode);

    }

    /**
     * Reports ping round-trip times as a temporary statistic with one numbered key per sample,
     * then reports the average as metrics return code "0" under appId plus "|ping".
     */
    private void onPingReport(byte[] data) {
        ReportEvent.ETReportPingEvent evt = new ReportEvent.ETReportPingEvent();
        evt.unmarshall(data);

        StatisContent apContent = new StatisContent();
        String uuid = mReport.mProtoMgr.getHiidoId();
        apContent.put("uuid", uuid);

        apContent.put("myip", evt.myIp);
        apContent.put("appname", evt.appId);
        apContent.put("pf", 2);
        apContent.put("apip", evt.apIp);
        apContent.put("si", evt.channelType);
        apContent.put("uid", evt.uid);

        // With rtts null, nothing is reported at all, neither statistic nor metric. Samples [12,
        // 30] become keys r1=12 and r2=30, numbered from 1 in array order.
        if (evt.rtts != null) {
            int i = 1;
            for (long rtt : evt.rtts) {
                String r = "r" + i;
                apContent.put(r, rtt);
                i++;
            }

            mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("ystapdelay", apContent, false, true);

            String appName = evt.appId + "|ping";
            mReport.getHiidoMetricsHelper().reportReturnCode(SCODE, appName, evt.avgRtt, "0");
        }
    }

    /**
     * Metric code used by the first-AP, ping and service handlers; the count and return-code
     * handlers take theirs from the event instead.
     */
    static final int SCODE = 50108;
    /**
     * Turns one service event into metrics counts, up to two aggregate statistics, and one
     * statistic per uri/rtt entry. Each nonzero counter is reported as a count under
     * "boradcast_uri" or "upAndDown_uri" and is also copied into the broadcast or CRC content. The
     * appkey and version are read from the protocol manager once for the whole event.
     */
    private void onHiidoReport(byte[] data) {
        ReportEvent.ETReportServiceHiidoReport evt = new ReportEvent.ETReportServiceHiidoReport();
        evt.unmarshall(data);

        //上报广播请求丢失次数回调 boradcast_uri
        int missCount = evt.boradcastMissCount;
        int disorderCount = evt.boradcastDisorderCount;
        int boradcastCrcErrorCount = evt.boradcastCrcErrorCount;
        int boradcastCrcSuccCount = evt.boradcastCrcSuccCount;
        int crcErrorCount = evt.crcErrorCount;
        int crcSuccCount = evt.crcSuccCount;
        long uid = evt.uid;
        String serviceAp = evt.serviceAp;
        String strAppkey = new String(mReport.mProtoMgr.getAppName());
        String strVer = new String(mReport.mProtoMgr.getAppVer());
        StatisContent boradcastStatisContent = new StatisContent();
        StatisContent crcStatisContent = new StatisContent();
        StatisContent upDownlinkStatisContent = new StatisContent();
        // Zero counters are skipped in both the metric and the statistic, so only nonzero counters
        // appear.
        if (missCount != 0) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE,"boradcast_uri","boradcastMissCount",missCount);
            boradcastStatisContent.put("missCount",missCount);
            YLog.info(this,"onHiidoReport missCount=" + missCount);

        }
        //上报收包乱序次数回调 boradcast_uri
        if (disorderCount != 0) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE,"boradcast_uri","boradcastDisorderCount",disorderCount);
            boradcastStatisContent.put("disorderCount",disorderCount);
            YLog.info(this,"onHiidoReport disorderCount=" + disorderCount);
        }

        //上报crc校验错误次数回调boradcast_uri
        if (boradcastCrcErrorCount != 0) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE,"boradcast_uri","boradcastCrcErrorCount",boradcastCrcErrorCount);
            boradcastStatisContent.put("crcErrorCount",boradcastCrcErrorCount);
            YLog.info(this,"onHiidoReport boradcastCrcErrorCount=" + boradcastCrcErrorCount);
        }

        //上报crc校验正确次数回调 boradcast_uri
        if (boradcastCrcSuccCount != 0) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE,"boradcast_uri","boradcastCrcSuccCount",boradcastCrcSuccCount);
            boradcastStatisContent.put("crcSuccCount",boradcastCrcSuccCount);
            YLog.info(this,"onHiidoReport boradcastCrcSuccCount=" + boradcastCrcSuccCount);
        }



        //上报校验错误次数回调upAndDown_uri
        if (crcErrorCount != 0) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE,"upAndDown_uri","crcErrorCount",crcErrorCount);
            crcStatisContent.put("errorCount",crcErrorCount);
            YLog.info(this,"onHiidoReport crcErrorCount=" + crcErrorCount);
        }


        //上报校验正确次数回调 upAndDown_uri
        if (crcSuccCount != 0) {
            mReport.getHiidoMetricsHelper().reportCount(SCODE,"upAndDown_uri","crcSuccCount",crcSuccCount);
            crcStatisContent.put("succCount",crcSuccCount);
            YLog.info(this,"onHiidoReport crcSuccCount=" + crcSuccCount);
        }


        // An aggregate is sent only if some counter was added to it. The shared fields are put
        // after this check, so they alone never cause a report; with all six counters zero,
        // neither aggregate is sent.
        if (!boradcastStatisContent.isEmpty()) {
            boradcastStatisContent.put("appkey",strAppkey);
            boradcastStatisContent.put("version",strVer);
            boradcastStatisContent.put("platform",1);
            boradcastStatisContent.put("uid",uid);
            boradcastStatisContent.put("serviceAp",serviceAp);
            boradcastStatisContent.put("sdkv",mReport.mProtoMgr.getSDKVersion());
            mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("yysignalserviceboradcast", boradcastStatisContent,false,true);
        }

        if (!crcStatisContent.isEmpty()) {
            crcStatisContent.put("appkey",strAppkey);
            crcStatisContent.put("version",strVer);
            crcStatisContent.put("platform",1);
            crcStatisContent.put("uid",uid);
            crcStatisContent.put("serviceAp",serviceAp);
            crcStatisContent.put("sdkv",mReport.mProtoMgr.getSDKVersion());
            mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("yysignalservicecrc", crcStatisContent,false,true);
        }

        //上报各个upAndDown_uri回调
        for (int i = 0; i < evt.uriAndRtts.length; i++) {
            ReportEvent.HiidoReportUriAndRtt uriAndRtt = evt.uriAndRtts[i];
            upDownlinkStatisContent.put("uri",uriAndRtt.uri);
            upDownlinkStatisContent.put("rtt",uriAndRtt.rtt);
            upDownlinkStatisContent.put("appkey",strAppkey);
            upDownlinkStatisContent.put("version",strVer);
            upDownlinkStatisContent.put("platform",1);
            upDownlinkStatisContent.put("uid",uid);
            upDownlinkStatisContent.put("serviceAp",serviceAp);
            upDownlinkStatisContent.put("serviceType",uriAndRtt.serviceType);
            upDownlinkStatisContent.put("sdkv",mReport.mProtoMgr.getSDKVersion());

            // The outcome comes only from rtt: 5000 or more is reported as "Fail" with code 1. So
            // rtt 5000 fails, while 4999 succeeds with code 0.
            if(uriAndRtt.rtt >= 5000) {
                //上报网络请求的数据 通过rtt的大小判断成功与失败
                mReport.getHiidoMetricsHelper().reportReturnCode(SCODE, uriAndRtt.uri, uriAndRtt.rtt, "Fail");

                upDownlinkStatisContent.put("code", 1);
                YLog.info(this, "onHiidoReport Fail, rtt=" + uriAndRtt.rtt + ", uri=" + uriAndRtt.uri + ", serviceType=" + uriAndRtt.serviceType);
            } else {
                mReport.getHiidoMetricsHelper().reportReturnCode(SCODE, uriAndRtt.uri, uriAndRtt.rtt, "Success");
                upDownlinkStatisContent.put("code", 0);
                YLog.info(this, "onHiidoReport Success, rtt=" + uriAndRtt.rtt + ", uri=" + uriAndRtt.uri + ", serviceType=" + uriAndRtt.serviceType);
            }
            mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("yysignalserviceupdownlinkreport", upDownlinkStatisContent,false,true);
        }

    }

    /**
     * Copies each field of the request-exception event into one temporary statistic, with no
     * filtering or conditions.
     */
    private void onReqExceptionReport(byte[] data) {
        ReportEvent.ETReportRequestExceptionEvent evt = new ReportEvent.ETReportRequestExceptionEvent();
        evt.unmarshall(data);

        StatisContent apContent = new StatisContent();

        apContent.put("uid",evt.uid);
        apContent.put("uri",evt.uri);
        apContent.put("urisummary",evt.urisummary);
        apContent.put("reqtime",evt.reqtime);
        apContent.put("restime",evt.restime);
        apContent.put("code",evt.code);
        apContent.put("message",evt.message);
        apContent.put("excetiontype",evt.exceptiontype);
        apContent.put("exceptionmsg",evt.exceptionmsg);
        apContent.put("appname",evt.appname);
        apContent.put("appkey",evt.appkey);
        apContent.put("appver",evt.appver);
        apContent.put("signalsdkver",evt.signalsdkver);
        apContent.put("hydrasdkver",evt.hydrasdkver);
        apContent.put("servicetype",evt.servicetype);

        mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary("signalreqexception", apContent,false,true);
    }


    /**
     * Passes a count chosen by the event straight to the metrics helper. The (int) cast keeps only
     * the low 32 bits of scode, so a value outside int range arrives changed.
     */
    private void onHiidoReportCount(byte[] data){
        ReportEvent.ETReportCountEvent evt = new ReportEvent.ETReportCountEvent();
        evt.unmarshall(data);

        mReport.getHiidoMetricsHelper().reportCount((int)evt.scode, evt.uri, evt.name, evt.value);

        YLog.info(this, "onHiidoReportCount , value =  " + evt.value);
    }

    /**
     * Works like the count handler but for a return code with its time consumption; scode goes
     * through the same (int) cast.
     */
    private void onHiidoReportReturnCode(byte[] data) {
        ReportEvent.ETReportReturnCodeEvent evt = new ReportEvent.ETReportReturnCodeEvent();
        evt.unmarshall(data);

        mReport.getHiidoMetricsHelper().reportReturnCode((int)evt.scode, evt.uri,evt.timeConsumption,evt.ret);

        YLog.info(this, "onHiidoReportReturnCode , ret =  " + evt.ret);
    }


    /**
     * Reports a statistic whose event name (act) and key/value pairs all come from the event,
     * logging each pair. A null map is logged, and an empty content is still reported under act.
     */
    private void onHiidoReportStatisticContent(byte[]data){
        ReportEvent.ETReportStatisticContentEvent evt = new ReportEvent.ETReportStatisticContentEvent();
        evt.unmarshall(data);

        StatisContent apContent = new StatisContent();
        Map<String,String> reportdata = evt.data;
        if (reportdata != null) {
            for(Map.Entry<String,String> entry : reportdata.entrySet()) {
                apContent.put(entry.getKey(), entry.getValue());
                YLog.info(this, "onHiidoReportStatisticContent == key= "+ entry.getKey() + " and value= " + entry.getValue()+"act:"+evt.act);
            }
        } else {
            YLog.info(this, "onHiidoReportStatisticContent , map = null ");
        }

        mReport.mProtoMgr.getStatisAPI().reportStatisticContentTemporary(evt.act,apContent,false,true);


    }


}
