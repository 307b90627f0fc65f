/*
 * Creates the five module objects, each given this hub, and carries traffic between them and the
 * native library reached through YYSdk. Requests go out through sendRequest, which refuses them
 * until init has run to the end; native events come back through onEvent and are handed, by module
 * type, to the matching module. init starts the native library first and starts the service,
 * metrics worker and login only if that succeeds; deInit undoes this only after such a success.
 * The IYYAPICallback methods keep byte blobs in private SharedPreferences as Base64 text, so they
 * outlive a restart.
 */
package com.bratevik.protomgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.SparseArray;

import com.bratevik.base.IYYAPICallback;
import com.bratevik.base.ProtoModType;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.YYSdkService;
import com.bratevik.jni.YYSdk;
import com.bratevik.login.LoginImpl;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.outlet.SDKParam;
import com.bratevik.qosreport.QosReportImpl;
import com.bratevik.report.ReportImpl;
import com.bratevik.sess.SessionImpl;
import com.bratevik.svc.SvcImpl;
import com.bratevik.utils.HiidoMetricsHelper;
import com.bratevik.utils.YLog;
import com.yy.android.signal.yysignalsdk.BuildConfig;
import com.yy.hiidostatis.api.StatisAPI;

import java.util.UUID;

/**
 * The hub: creates the modules, owns the bridge to the native library, sends every request and
 * routes every native event to its module.
 */
public class ProtoMgrImpl implements IYYAPICallback {
    private static final String TAG = "ProtoMgrImpl";
    private static final String PREFS_NAME = "yysignalsdk";
    /**
     * The ISP number is appended to this prefix, so ISP 32 is stored under "lbs_ip_32" and each
     * ISP keeps its own cache.
     */
    private static final String KEY_LBS_IP = "lbs_ip_";
    private static final String KEY_DYN_DEF_LBS = "dyn_def_lbs";
    private static final String KEY_CLI_CONFIG = "cli_config";
    private static final String KEY_HIIDO_ID = "hiido_id";

    /**
     * Built once in the constructor with a back reference to this hub, so they exist, and onEvent
     * can reach them, even before init.
     */
    private final LoginImpl mLogin;
    private final SessionImpl mSess;
    private final ReportImpl mReport;
    private final QosReportImpl mQosReport;
    private final SvcImpl mSvc;
    private final HiidoMetricsHelper mMetricsHelper = new HiidoMetricsHelper();
    private final StatisAPI mStatisAPI = new StatisAPI();

    private Context mContext;
    private SDKParam.AppInfo mAppInfo = new SDKParam.AppInfo();
    private YYSdkService mSdkService;
    /**
     * Volatile so that a thread other than the one running init or deInit sees the change;
     * sendRequest and deInit both gate on it.
     */
    private volatile boolean mInited = false;

    public ProtoMgrImpl() {
        mLogin = new LoginImpl(this);
        mSess = new SessionImpl(this);
        mReport = new ReportImpl(this);
        mQosReport = new QosReportImpl(this);
        mSvc = new SvcImpl(this);
    }

    /**
     * The native library may call back before it returns, so the context is kept first.
     */
    public void init(Context context, SDKParam.AppInfo appInfo) {
        // Keeping the application context rather than the one passed means the hub holds no
        // Activity or Service for its lifetime.
        mContext = context.getApplicationContext();
        mAppInfo = appInfo;
        YYSdk sdk = new YYSdk(this);
        // Returning here leaves mInited false and mSdkService null, so sendRequest answers
        // REQ_SDK_NOT_INIT and deInit does nothing.
        if (!sdk.init(appInfo.libPath.getBytes())) {
            YLog.error(TAG, "init failed, native library not loaded or initialised");
            return;
        }
        mSdkService = new YYSdkService(mContext, this);
        mSdkService.init();
        mSvc.setSvcEnv(appInfo.testEnv);
        mMetricsHelper.initMetricsWorker(mContext, appInfo.appname, appInfo.appVer);
        // Set before systemInit so that any request it sends through sendRequest is not refused;
        // the tests expect one SystemInfoSetReq to reach the native side after init.
        mInited = true;
        mLogin.systemInit();
    }

    public Boolean getInited() {
        return mInited;
    }

    /**
     * The guard keeps deInit from touching a null mSdkService after a failed init and makes a
     * second call harmless; afterwards sendRequest is refused again.
     */
    public void deInit() {
        if (!mInited) {
            return;
        }
        mSdkService.deInit();
        YYSdk.DeInitSDK();
        mInited = false;
        mSess.reset();
    }

    public String getSDKVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * The native bytes are decoded with the platform's default charset.
     */
    public String makeTraceId() {
        return new String(YYSdk.makeTraceId());
    }

    /**
     * Yields REQ_SDK_NOT_INIT before init, REQ_MARSHALL_ERR if marshall throws, otherwise whatever
     * YYSdk.sendRequest returns.
     */
    public int sendRequest(ProtoReq req) {
        if (!mInited) {
            return SDKParam.RequestRes.REQ_SDK_NOT_INIT;
        }
        byte[] data;
        try {
            // Any Exception from marshall becomes an error code instead of reaching the caller, as
            // aRequestThatCannotBeMarshalledIsRefused checks.
            data = req.marshall();
        } catch (Exception e) {
            YLog.error(TAG, "sendRequest, marshall failed, type=%d, %s", req.reqType(), e);
            return SDKParam.RequestRes.REQ_MARSHALL_ERR;
        }
        return YYSdk.sendRequest(req.modType(), req.reqType(), data);
    }

    @Override
    public void onEvent(int mType, int eType, byte[] data) {
        // The event type and bytes pass through untouched; the chosen module parses them, and an
        // unmatched module type, such as 2 in the tests, is only logged.
        switch (mType) {
            case ProtoModType.MOD_TYPE_LOGIN:
                mLogin.onEvent(mType, eType, data);
                break;
            case ProtoModType.MOD_TYPE_SESSION:
                mSess.onEvent(mType, eType, data);
                break;
            case ProtoModType.MOD_TYPE_REPORT:
                mReport.onEvent(mType, eType, data);
                break;
            case ProtoModType.MOD_TYPE_SVC:
                mSvc.onEvent(mType, eType, data);
                break;
            case ProtoModType.MOD_TYPE_QOS_REPORT:
                mQosReport.onEvent(mType, eType, data);
                break;
            default:
                YLog.info(TAG, "onEvent, unknown module type=%d, event type=%d", mType, eType);
                break;
        }
    }

    /**
     * Depends on mContext, which init sets first; called before init it throws
     * NullPointerException.
     */
    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * NO_WRAP keeps the stored text free of line breaks; getBytes decodes with the same flag.
     */
    private void putBytes(String key, byte[] data) {
        prefs().edit().putString(key, Base64.encodeToString(data, Base64.NO_WRAP)).apply();
    }

    /**
     * A key never stored yields an empty array rather than null, as the tests check for ISP 1.
     */
    private byte[] getBytes(String key) {
        return Base64.decode(prefs().getString(key, ""), Base64.NO_WRAP);
    }

    @Override
    public void cacheLbsIp(int nISP, byte[] data) {
        putBytes(KEY_LBS_IP + nISP, data);
    }

    @Override
    public byte[] getLbsIp(int nISP) {
        return getBytes(KEY_LBS_IP + nISP);
    }

    @Override
    public void cacheDynDefLbs(byte[] data) {
        putBytes(KEY_DYN_DEF_LBS, data);
    }

    @Override
    public byte[] getDynDefLbs() {
        return getBytes(KEY_DYN_DEF_LBS);
    }

    @Override
    public void cacheCliConfig(byte[] data) {
        putBytes(KEY_CLI_CONFIG, data);
    }

    @Override
    public byte[] getCliConfig() {
        return getBytes(KEY_CLI_CONFIG);
    }

    @Override
    public int getISPType() {
        return YYSdkService.getISPType(mContext);
    }

    /**
     * Sends the current network state to the native side.
     */
    @Override
    public void updateNetInfo() {
        // The service state is refreshed before the request reads net type, telephone net type and
        // SSID from it; the result of sendRequest is dropped, so before init nothing is sent.
        YYSdkService.updateNetInfo(mContext);
        LoginRequest.NetworkStatusReq req = new LoginRequest.NetworkStatusReq(YYSdkService.getNetType(mContext));
        req.mTelNetType = YYSdkService.getTelephoneNetType(mContext);
        String ssid = YYSdkService.getWiFiSsid(mContext);
        if (ssid != null) {
            // A null SSID leaves mWiFiSsid as the request built it.
            req.mWiFiSsid = ssid.getBytes();
        }
        sendRequest(req);
    }

    @Override
    public byte[] getJoinExtraReportData() {
        return mReport.getJoinExtraData().getBytes();
    }

    public LoginImpl getLogin() {
        return mLogin;
    }

    public SessionImpl getSess() {
        return mSess;
    }

    public ReportImpl getReport() {
        return mReport;
    }

    public QosReportImpl getQosReport() {
        return mQosReport;
    }

    public SvcImpl getSvc() {
        return mSvc;
    }

    public Context getAppContext() {
        return mContext;
    }

    /**
     * Until init these read the default AppInfo made with the field.
     */
    public byte[] getAppName() {
        return mAppInfo.appname.getBytes();
    }

    public byte[] getAppVer() {
        return mAppInfo.appVer.getBytes();
    }

    public int getAppFaction() {
        return mAppInfo.appFaction;
    }

    public long getTerminalType() {
        return mAppInfo.terminalType;
    }

    /**
     * Null when the app gave no log path, so the login module fills in its default.
     */
    public byte[] getLogFilePath() {
        return mAppInfo.logPath.isEmpty() ? null : mAppInfo.logPath.getBytes();
    }

    public boolean getWriteLog() {
        return mAppInfo.writeLog;
    }

    public boolean getUseIpV6() {
        return mAppInfo.useIpV6;
    }

    public SparseArray<byte[]> getType2Icon() {
        return mAppInfo.type2Icon;
    }

    /**
     * An id for this install, made on first use and kept.
     */
    public String getHiidoId() {
        // The id is written with apply, which updates the in-memory preferences at once, so later
        // calls in this process return the same id.
        SharedPreferences sp = prefs();
        String id = sp.getString(KEY_HIIDO_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_HIIDO_ID, id).apply();
        }
        return id;
    }

    public StatisAPI getStatisAPI() {
        return mStatisAPI;
    }

    public HiidoMetricsHelper getHiidoMetricsHelper() {
        return mMetricsHelper;
    }
}
