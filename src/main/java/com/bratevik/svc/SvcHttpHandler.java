/*
 * Decides whether a service data request should go over HTTP instead of the long connection, and
 * sends it there. SvcImpl calls triggerHttp, which reads the channel state from onStateEvent and
 * the round-trip time measured between onPingEvent and onPongEvent. If that returns true,
 * sendRequest parses the business URI, checks it against SvcHttpConfig and posts the send to one
 * shared worker thread. The worker adds the login data captured by the static AuthWatcher, posts
 * through HttpCore, and hands a 200 body back to SvcImpl as an ETSvcData event. Each send that
 * reaches the worker ends in a report event.
 */
package com.bratevik.svc;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.bratevik.base.AuthProtoEvent;
import com.yy.udbauth.bratevik.base.IAuthWatcher;
import com.yy.udbauth.bratevik.outlet.AuthLoginEvent;
import com.bratevik.base.http.HttpCore;
import com.bratevik.base.http.callback.HttpDataCallBack;
import com.bratevik.outlet.LoginEvent;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.utils.YLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SvcHttpHandler {
    private static final String TAG = "SvcHttpHandler";
    private static final String URL = "https://httprouter.example/rpc/yyp";
    private static final String TEST_URL = "https://test-httprouter.example/rpc/yyp";

    /**
     * Set at the start of each send and used for the rtt only when the send fails before the
     * callback is registered; callbacks use their own captured copy.
     */
    private long requestTime = 0;
    /**
     * triggerHttp sets this to 0 when the channel is not ready or the measured RTT has reached the
     * timeout, and to 1 when a pong is overdue. It stays -1 until the first trigger and is copied
     * into each report.
     */
    private int reqType = -1;   // 请求类型

    /**
     * Timeout in milliseconds, shared by every instance because it is static; it starts at 3000
     * and is replaced by yypSupportHttpConfig.
     */
    private static int kRttTimeOut = 3 * 1000;

    private final SvcImpl mSvcImpl;
    private final ProtoMgrImpl mProtoMgr;
    private int mState;
    private long mLastRtt;
    private long mPingTime;
    private boolean mTestSvcEnv;
    private final SvcHttpConfig mConfig;

    /**
     * Filled in by AuthWatcher on the worker thread and read by sendHttpRequest on that same
     * thread, so each send sees the updates posted before it.
     */
    private static long mUid;
    private static byte[] mPassport;
    private static byte[] mPassword;

    /**
     * One handler thread for the class; it runs login updates and HTTP sends one at a time, in the
     * order they were posted.
     */
    private static Handler mHandler;

    static {
        mHandler = new WorkerHandler("HttpWorker").getHandler();
    }

    /**
     * Each getHandler call starts a new HandlerThread and returns a Handler bound to that thread's
     * looper.
     */
    public static class WorkerHandler {
        private final String threadName;

        public WorkerHandler(String threadName) {
            this.threadName = threadName;
        }

        public Handler getHandler() {
            HandlerThread handlerThread = new HandlerThread(threadName);
            handlerThread.start();
            return new Handler(handlerThread.getLooper());
        }
    }

    private static AuthWatcher mAuthWatcher = new AuthWatcher();

    /**
     * Registered with the AuthSDK login module by every constructor; it copies the user data from
     * login events into the static fields.
     */
    public static class AuthWatcher implements IAuthWatcher {

        public void onEvent(final AuthProtoEvent evt) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only module type 0 is handled. Event 5003 updates only the uid, so a
                    // passport and password stored by an earlier 5004 event stay in place.
                    if (evt.modType() == 0) {
                        if (evt.eventType() == 5003) {
                            AuthLoginEvent.ETMyInfo etEvt = (AuthLoginEvent.ETMyInfo) evt;
                            mUid = etEvt.uinfo.getUid();
                        } else if (evt.eventType() == 5004) {
                            AuthLoginEvent.ETMyInfoAnonym etEvt = (AuthLoginEvent.ETMyInfoAnonym) evt;
                            mUid = etEvt.uinfo.getUid();
                            mPassport = etEvt.uinfo.getStrVal(LoginEvent.UInfoKeyVal.UINFO_PASSPORT);
                            mPassword = etEvt.uinfo.getStrVal(LoginEvent.UInfoKeyVal.UINFO_PASSWORD);
                        }
                    }
                }
            });
        }
    }

    /**
     * The channel starts in STATE_INIT, so triggerHttp returns true until a STATE_READY event
     * arrives.
     */
    public SvcHttpHandler(SvcImpl svc, ProtoMgrImpl protoMgr) {
        mSvcImpl = svc;
        mProtoMgr = protoMgr;
        mState = SvcEvent.ETSvcChannelState.STATE_INIT;
        mLastRtt = 0;
        mPingTime = 0;
        mTestSvcEnv = false;
        mConfig = new SvcHttpConfig();
        AuthSDK.getLogin().watch(mAuthWatcher);
    }

    public void setSvcEnv(boolean env) {
        mTestSvcEnv = env;
        YLog.info(TAG, "setTestSvcEnv: " + env);
    }


    /**
     * The timeout arrives in seconds and is stored in milliseconds: 1.5 becomes 1500, and any
     * fraction of a millisecond is dropped by the int cast.
     */
    public void yypSupportHttpConfig(ArrayList<String> typeArray, double rttTimeout) {
        mConfig.yypSupportHttpConfig(typeArray);
        kRttTimeOut = (int) (rttTimeout * 1000);
    }

    /**
     * STATE_READY is the only state treated as connected. Entering it clears the RTT and the
     * pending ping so that a stale measurement cannot force HTTP.
     */
    public synchronized void onStateEvent(int state) {
        mState = state;
        if (mState == SvcEvent.ETSvcChannelState.STATE_READY) {
            mLastRtt = 0;
            mPingTime = 0;
        }
    }

    /**
     * Timestamps the outgoing ping; triggerHttp and onPongEvent measure from this value.
     */
    public void onPingEvent() {
        mPingTime = System.currentTimeMillis();
    }

    public void onPongEvent() {
        // A pong with no pending ping is ignored, including one that arrives after STATE_READY has
        // cleared the ping.
        if (mPingTime == 0) {
            return;
        }
        long diff = System.currentTimeMillis() - mPingTime;
        YLog.info(TAG, "ping pong rtt: " + diff);
        // A ping at 1000 ms answered at 4200 ms gives an rtt of 3200; with the default 3000
        // timeout, the next data request goes over HTTP.
        setLastRtt(diff);
        mPingTime = 0;
    }

    private synchronized void setLastRtt(long rtt) {
        mLastRtt = rtt;
    }

    /**
     * Called by SvcImpl for each data request; a true result routes that request to sendRequest
     * below.
     */
    public synchronized boolean triggerHttp() {
        // 未连接或 rtt 超时，走 http
        if (mState != SvcEvent.ETSvcChannelState.STATE_READY || mLastRtt >= kRttTimeOut) {
            reqType = 0;
            return true;
        }
        // With no ping pending and an acceptable RTT, the long connection is used.
        if (mPingTime <= 0) {
            return false;
        }
        // ping 发出后迟迟未收到 pong，也走 http
        long diff = System.currentTimeMillis() - mPingTime;
        if (diff < kRttTimeOut) {
            return false;
        }
        // Pinning the RTT to the timeout makes later calls take the first branch right away. For
        // example, if a ping is 3500 ms old with no pong, this call and every later one return
        // true until a pong or STATE_READY lowers the RTT again.
        mLastRtt = kRttTimeOut;
        reqType = 1;
        return true;
    }

    /**
     * Builds a one-count trigger-HTTP report from the request's URL, type, trace id, result code,
     * message and rtt, and sends it to SvcImpl's watchers. App version and name are decoded from
     * the proto manager's byte arrays.
     */
    private void sendHttpRequestReport(String url, int max, int min, int svcType, String traceId, int code, String msg, long rtt, int reqType) {
        YLog.info(TAG, "sendHttpRequestReport ");
        ReportEvent.ETReportTriggerHttpEvent evt = new ReportEvent.ETReportTriggerHttpEvent();
        evt.appVer = new String(mProtoMgr.getAppVer());
        evt.uid = mUid;
        evt.count = 1;
        evt.appId = new String(mProtoMgr.getAppName());
        evt.sdkVer = "3.1.12";
        evt.url = url;
        evt.max = max;
        evt.min = min;
        evt.svcType = svcType;
        evt.traceid = traceId;
        evt.code = code;
        evt.msg = msg;
        evt.rtt = rtt;
        evt.reqType = reqType;
        mSvcImpl.sendEvent(evt);
    }

    /**
     * Runs on the worker thread. It reads the shared credential fields and instance state at send
     * time, then captures them for the asynchronous callback.
     */
    private void sendHttpRequest(final int svcType, final int max, final int min, final SvcRequest.SvcDataReq request) {
        String traceId = new String(request.mTraceId);
        // A request without a trace id gets one built from the current time in milliseconds, so
        // reports and logs can still be matched.
        if (traceId.isEmpty()) {
            traceId = "traceId-svc-" + System.currentTimeMillis();
        }

        // The path is base/svcType/max/min; svcType 7 with max 3 and min 2 gives a base URL
        // followed by /7/3/2.
        String url = String.format("%s/%d/%d/%d", URL, svcType, max, min);
        if (mTestSvcEnv) {
            url = String.format("%s/%d/%d/%d", TEST_URL, svcType, max, min);
        }
        this.requestTime = System.currentTimeMillis();
        try {
            Map<String, String> params = new HashMap<>();
            // A non-empty web token is sent alone. When it is null or empty, passport, password
            // and Base64 cookies are sent instead.
            String token = AuthSDK.getWebToken();

            // The uid is read once so every parameter in this request uses the same value.
            final long uid = mUid;

            params.put("u", String.valueOf(uid));
            params.put("top_cid", String.valueOf(request.msid));
            params.put("sub_cid", String.valueOf(request.mSubSid));
            params.put("appver", new String(mProtoMgr.getAppVer()));
            params.put("platform", "android");

            String passport = "";
            String password = "";
            String yyCookies = "";
            if (token == null || token.isEmpty()) {
                byte[] _passport = mPassport;
                byte[] _password = mPassword;
                byte[] _yyCookies = AuthSDK.getYYCookies();
                if (_passport != null) {
                    passport = new String(_passport);
                }
                if (_password != null) {
                    password = new String(_password);
                }
                if (_yyCookies != null) {
                    // Base64.DEFAULT inserts line breaks, and these are stripped so the cookie
                    // value is a single line.
                    yyCookies = Base64.encodeToString(_yyCookies, Base64.DEFAULT).replaceAll("\r|\n", "");
                }
                // Only the lengths of the password and cookies are logged.
                YLog.debug(TAG, "sendHttpRequest requestData, passport: %s, password length: %s, yyCookies length: %s",
                        passport, password.length(), yyCookies.length());
            }

            YLog.info(TAG, "sendHttpRequest requestData, traceId: %s, url: %s, params: %s, body size： %s",
                    traceId, url, new JSONObject(params).toString(), request.mData.length);

            // Final copies for the anonymous callback. The send time and request type are captured
            // now because the next send or trigger overwrites the instance fields.
            final int reportMax = max;
            final int reportMin = min;
            final String reportUrl = url;
            final String finalTraceId = traceId;
            final long sendTime = requestTime;
            final int sendReqType = reqType;
            HttpCore.getInstance().enqueuePost(url, finalTraceId, token, yyCookies, passport, password, request.mData, params, new HttpDataCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // A null response object produces no event and no report.
                    if (obj != null) {
                        Response response = (Response) obj;
                        int code = response.code();
                        // If the body cannot be read, content stays empty, and with status 200
                        // that empty array is still delivered as data.
                        byte[] content = "".getBytes();
                        try {
                            content = response.body().bytes();
                        } catch (IOException e) {
                            YLog.error(TAG, "sendHttpRequest success, getString error: %s", e.getMessage());
                        }
                        long rtt = System.currentTimeMillis() - sendTime;
                        if (code == 200) {
                            byte[] contentData = content;
                            SvcEvent.ETSvcData evt = new SvcEvent.ETSvcData();
                            evt.mSvcType = svcType;
                            evt.mData = contentData;
                            mSvcImpl.sendEvent(evt);
                            sendHttpRequestReport(reportUrl, reportMax, reportMin, svcType, finalTraceId, code, "success", rtt, sendReqType);
                            YLog.info(TAG, "sendHttpRequest success, traceId: %s, svcType: %s, contentSize: %s", finalTraceId, svcType, contentData.length);
                        } else {
                            sendHttpRequestReport(reportUrl, reportMax, reportMin, svcType, finalTraceId, code, response.message(), rtt, sendReqType);
                            YLog.error(TAG, "sendHttpRequest failed, traceId: %s, svcType: %s, status code: %s, content: %s",
                                    finalTraceId, svcType, code, new String(content));
                            // 这些状态码下改走长连接重发
                            if (code == 400 || code == 401 || code == 599) {
                                // The retry goes through the proto manager directly, so
                                // triggerHttp is not consulted again; its return value is ignored.
                                mProtoMgr.sendRequest(request);
                            }
                        }
                    }
                }

                @Override
                public void onFail(Request request, Exception e) {
                    long rtt = System.currentTimeMillis() - sendTime;
                    sendHttpRequestReport(reportUrl, reportMax, reportMin, svcType, finalTraceId, -1, e.getMessage(), rtt, sendReqType);
                    YLog.error(TAG, "sendHttpRequest failed, traceId: %s, error: %s", finalTraceId, e.getMessage());
                }
            });
        } catch (Exception e) {

            // Reached when building or enqueuing the request throws before any callback runs; it
            // is reported with code -1.
            long rtt = System.currentTimeMillis() - requestTime;
            sendHttpRequestReport(url, max, min, svcType, traceId, -1, e.getMessage(), rtt, reqType);
            YLog.error(TAG, "sendHttpRequest error:" + e.getMessage());
        }
    }

    /**
     * Returns 0 once the send is queued on the worker, before any HTTP result. It returns -1 for a
     * null request, a malformed or non-numeric business URI, or a disallowed type, and SvcImpl
     * then falls back to the proto manager.
     */
    public int sendRequest(final SvcRequest.SvcDataReq request) {
        if (request == null) {
            YLog.info(TAG, "sendRequest, request == null ");
            return -1;
        }
        String _businessUri = new String(request.mBusinessUri);

        // The business URI has the form max|min; "3|2" gives max 3 and min 2, extra segments are
        // ignored, and "3" alone is rejected.
        String[] _uri = _businessUri.split("\\|");
        if (_uri.length < 2) {
            YLog.error(TAG, "sendHttpRequest error, invalid businessUri: %s, traceId: %s ",
                    new String(request.mBusinessUri), new String(request.mTraceId));
            return -1;
        }

        int max = 0;
        int min = 0;
        try {
            max = Integer.parseInt(_uri[0]);
            min = Integer.parseInt(_uri[1]);
        } catch (NumberFormatException e) {
            YLog.error(TAG, "sendHttpRequest error:" + e.getMessage());
            return -1;
        }

        final int svcType = request.mSvcType;

        // A max of 0 is rejected whatever the config allows.
        if (max == 0 || !mConfig.isSupport(svcType, max, min)) {
            String key = String.format("%d|%d|%d", svcType, max, min);
            YLog.error(TAG, "sendHttpRequest error, not allowed businessUri: %s, traceId: %s ",
                    key, new String(request.mTraceId));
            return -1;
        }

        final int maxType = max;
        final int minType = min;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                sendHttpRequest(svcType, maxType, minType, request);
            }
        });
        return 0;
    }

}
