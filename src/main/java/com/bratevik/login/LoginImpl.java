/*
 * Front end of the login module. Requests go to ProtoMgrImpl, subject to a gate on the RTM
 * business id. Incoming events for the login module are decoded by a LoginEventHandler and fanned
 * out to the registered watchers. systemInit gathers device, network, locale and app details into
 * a SystemInfoSetReq and sends it along the same request path. getPasswdSha1 returns a password's
 * SHA-1 digest as lowercase hex bytes.
 */
package com.bratevik.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.hiidostatis.api.HiidoSDK;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoModType;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.SignalOSData;
import com.bratevik.base.YYSdkService;
import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.utils.LogToES;
import com.bratevik.utils.YLog;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class LoginImpl implements ILogin { 
    
    /**
     * Guarded by this object's monitor; watch, revoke and sendEvent all lock it.
     */
    ArrayList<IWatcher> mWatchers = new ArrayList<IWatcher>();
    /**
     * Created during field initialisation with this passed in, before the constructor body has
     * run; the handler only stores the reference.
     */
    LoginEventHandler mEvtHandler = new LoginEventHandler(this);
    ProtoMgrImpl mProtoMgr;
    
    public LoginImpl(ProtoMgrImpl mgr) {        
        mProtoMgr = mgr;
    }
  
    /**
     * Returns -1 for a null request or no manager. When the RTM business id is non-zero, only a
     * ModIMUInfoReq is forwarded and anything else returns -2 unsent; e.g. with business id 5 a
     * SystemInfoSetReq gets -2. Otherwise the manager's own result is returned.
     */
    public int sendRequest(ProtoReq req) {
        if( req == null || mProtoMgr == null )
            return -1;
        
        if(SignalOSData.getInstance().getRtmBusinessId() == 0) {
            return mProtoMgr.sendRequest(req);
        } else {
            if(req instanceof LoginRequest.ModIMUInfoReq) {
                return mProtoMgr.sendRequest(req);
            }else {
                return -2;
            }
        }
    }
    
    public void watch(IWatcher w) {
        if (w == null)
            return;
        synchronized (this) {
            // Duplicates are ignored, so a watcher receives each event at most once; the logged
            // size is the count before adding.
            if (w == null || mWatchers.contains(w))
                return;
            YLog.info(this, "watch, size=" + mWatchers.size());
            mWatchers.add(w);
        }
    }
    
    public void revoke(IWatcher w) {
        synchronized (this) {
            if (w == null || !mWatchers.contains(w))
                return;
            mWatchers.remove(w);
        }
    }
    
    /**
     * Events from any other module type are ignored without logging.
     */
    public void onEvent(int mType, int eType, byte[] data) {
        // only login module events are handled here
        switch(mType) {
            case ProtoModType.MOD_TYPE_LOGIN:
            {
                mEvtHandler.onEvent(mType, eType, data);
            }break;
        }
    }
    
    public void sendEvent(ProtoEvent evt) {
        if(evt == null)
            return;
        
        synchronized (this) {
            // Iterating over a copy lets a watcher call watch or revoke from onEvent without a
            // ConcurrentModificationException. That re-entry works because Java monitors are
            // reentrant. The lock is held during the callbacks, so other threads block on watch,
            // revoke and sendEvent until all watchers return.
            for(IWatcher watcher : new ArrayList<IWatcher>(mWatchers)) {
                watcher.onEvent(evt);
            }
        }
    }

    public void systemInit() {
        int mcc = mProtoMgr.getAppContext().getResources().getConfiguration().mcc;
        int mnc = mProtoMgr.getAppContext().getResources().getConfiguration().mnc;
        
        LoginRequest.SystemInfoSetReq req = new LoginRequest.SystemInfoSetReq((byte) 0, YYSdkService.getNetType(mProtoMgr.getAppContext()));

        req.mTelNetType = YYSdkService.getTelephoneNetType(mProtoMgr.getAppContext());      
        req.mnc = mnc;
        req.mcc = mcc;
        
        req.terminalType = mProtoMgr.getTerminalType();
        req.appname = mProtoMgr.getAppName();
        req.appVer = mProtoMgr.getAppVer();
        req.appFaction = mProtoMgr.getAppFaction();
        req.logFilePath = mProtoMgr.getLogFilePath();
        req.lcid = Locale.getDefault().getISO3Language();
        req.writeLog = mProtoMgr.getWriteLog();
        
        req.useIpV6 = mProtoMgr.getUseIpV6(); 

        try{
        	// Catching Throwable means any failure in the lookup, including an Error, leaves
        	// macaddr as it was and lets initialisation continue.
        	req.macaddr = HiidoSDK.instance().getMac(mProtoMgr.getAppContext());
        	YLog.info(this, "systemInit, get deviceId, macaddr=" + req.macaddr);
        	if(TextUtils.isEmpty(req.macaddr)){
        		SharedPreferences sp = mProtoMgr.getAppContext().getSharedPreferences("table",0);
        		// When the stored key is absent, a new random UUID is used on each call; it is not
        		// written back here.
        		req.macaddr=sp.getString("udb_deviceID",UUID.randomUUID().toString());
        		YLog.info(this, "systemInit, get deviceId from sp, macaddr=" + req.macaddr);
        	}
        }catch(Throwable e){
    		YLog.info(this, "systemInit, get deviceId failed");
        }
        
        try {
            // The SSID is copied only when non-empty; any exception just skips it.
            WifiManager wm = (WifiManager) mProtoMgr.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if(    wm != null
                   && wm.getConnectionInfo() != null) {
                String ssid = wm.getConnectionInfo().getSSID();
                YLog.info(this, "systemInit, get wifi ssid, ssid=" + ssid);
                if(!TextUtils.isEmpty(ssid))
                    req.mWiFiSSid = ssid.getBytes();
            }
        } catch (Exception e) {
            YLog.info(this, "systemInit, get wifi ssid failed");
        }
        
        String model = Build.MODEL;
        if (model != null) {
            req.mphoneModel = model;
        }

        String ver = Build.VERSION.RELEASE;
        if (ver != null) {
            req.mSystemVer = ver;
        }
        // The files directory and the LogToES path are joined with no separator added, e.g.
        // "/data/app/files" + "/logs/sdk.txt" gives "/data/app/files/logs/sdk.txt".
        if (req.logFilePath == null) {
            File filesDir = mProtoMgr.getAppContext().getFilesDir();
            String dir = filesDir.getAbsolutePath();
            String path = LogToES.getLogFilePath();
            if (dir != null && path != null) {
                String logPath = dir+path;
                req.logFilePath = logPath.getBytes();
            }
        }
        // Copies each key and icon pair from the manager into the request's own map.
        SparseArray<byte[]> array = mProtoMgr.getType2Icon();
        for (int i = 0; i < array.size(); i++) {
            int key = array.keyAt(i);
            req.mType2Icon.put(key, array.get(key));
        }
        // The request passes the same business-id gate as any other. Its return code is ignored,
        // and the summary below is logged either way.
        this.sendRequest(req);

        StringBuilder logMsg = new StringBuilder();
        logMsg.append("systemInfo, ");
        logMsg.append("mcc:").append(req.mcc).append(", ");
        logMsg.append("mnc:").append(req.mnc).append(", ");
        logMsg.append("lcid:").append(req.lcid).append(", ");
        logMsg.append("netType:").append(req.mnetType).append(", ");
        logMsg.append("imei:").append(req.imei).append(", ");
        logMsg.append("macAddr:").append(req.macaddr).append(", ");
        if(req.mWiFiSSid != null)
            logMsg.append("wifiSsid:").append(new String(req.mWiFiSSid)).append(", ");
        logMsg.append("terminalType:").append(req.terminalType).append(", ");
        logMsg.append("phoneModel:").append(req.mphoneModel).append(", ");
        if(req.appname != null)
            logMsg.append("appName:").append(new String(req.appname)).append(", ");
        if(req.appVer != null)
            logMsg.append("appVer:").append(new String(req.appVer)).append(", ");
        logMsg.append("appFaction:").append(req.appFaction).append(", ");
        logMsg.append("writeLog:").append(req.writeLog).append(", ");
        if(req.logFilePath != null)
            logMsg.append("logFilePath:").append(new String(req.logFilePath)).append(", ");
        logMsg.append("useIpV6:").append(req.useIpV6);

        YLog.info(this, logMsg.toString());
    }
    


    @Override
    public byte[] getPasswdSha1(String passwd) {
        try{
            MessageDigest digester = MessageDigest.getInstance("sha-1");
            byte[] bytes = passwd.getBytes();
            int byteCount = bytes.length;
            if (byteCount > 0)
                digester.update(bytes, 0, byteCount);
            byte[] digest = digester.digest();

            String hexString = "0123456789abcdef";
            byte[] hexchars = hexString.getBytes();
            byte[] digestchar = new byte[20*2];

            for (int i = 0; i < 20; i++) {
                digestchar[2*i] = hexchars[(digest[i] & 0xF0) >> 4];
                digestchar[2*i + 1] = hexchars[digest[i] & 0x0F];
            }

            return digestchar;
        }
        catch (NoSuchAlgorithmException e) {
            YLog.info(this, "getPasswdSha1 exception");
            e.printStackTrace();
        }
        return null;
    }
}
