/*
 * Keeps a process-wide login snapshot in a lazily created singleton: uid, token, cookie, WAN IP,
 * area and ISP. load fills it by querying the native login module and unmarshalling the reply into
 * a QueryLoginData. The set overloads fill it directly. The getters return the stored arrays
 * themselves, so callers share them with this object.
 */
package com.bratevik.login;

import com.bratevik.base.ProtoModType;
import com.bratevik.db.ProtoTable;
import com.bratevik.jni.YYSdk;
import com.bratevik.outlet.LoginQuery;
import com.bratevik.utils.YLog;

import java.util.Arrays;

@Deprecated
public class LoginData {
    
    private static LoginData instance = null;

    
    private static final int mTableId = ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal();
    /**
     * Passed to queryInfo in its tableId position.
     */
    private static final int mKey = 1;
    
    private long mUid = 0L;
    private byte[] mCookie = null;
    private byte[] mToken = null;
    /**
     * No method in this class assigns it, so getCookieVer returns -1.
     */
    private int mCookieVer = -1;

    private int mWanip = 0;
    private int mArea = 0;
    private int mIsp = 0;
    
    private LoginData() {
    }
    
    public static LoginData getInstance() {
        if (instance == null) {
            instance = new LoginData();
        }
        return instance;
    }
    
    /**
     * Masks each byte to 0..255 and pads it to two lowercase hex digits, e.g. {0x0A, (byte)0xFF}
     * gives "0aff". Null or empty input returns null, not "".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");   
        if (src == null || src.length <= 0) {   
            return null;   
        }   
  
        for (int i = 0; i < src.length; i++) {   
            int v = src[i] & 0xFF;   
            String hv = Integer.toHexString(v);   
            if (hv.length() < 2) {   
                stringBuilder.append(0);   
            }   
            stringBuilder.append(hv);   
        }   
        return stringBuilder.toString();   
    }   
    
    public void load() {
        // Holding the lock makes concurrent load calls run one at a time, so query, unmarshal and
        // assignment act as one step; set and the getters take no lock.
        synchronized (this) {

            
            // Reads the login module's data with a what argument of 0; the reply is unmarshalled
            // as a QueryLoginData.
            byte[] infodata = YYSdk.queryInfo(ProtoModType.MOD_TYPE_LOGIN, mKey, 0);
            LoginQuery.QueryLoginData loginDataInfo = new LoginQuery.QueryLoginData();
            loginDataInfo.unmarshall(infodata);
            this.set(loginDataInfo.mUid, loginDataInfo.mToken, loginDataInfo.mCookies, loginDataInfo.mWanip, loginDataInfo.mArea, loginDataInfo.mIsp);



            YLog.info(this, "set mcookie=" + Arrays.toString(mCookie));
            YLog.info(this, "mcookie size=" + mCookie.length);
            YLog.info(this, "mwanip=" + mWanip + ", area=" + mArea + ", isp=" + mIsp);
        }
    }
    
    /**
     * Leaves WAN IP, area and ISP at their previous values; only the six-argument overload
     * replaces them.
     */
    public void set(long uid, byte[] token, byte[] cookie) {
        this.mUid = uid;
        this.mToken = token;
        this.mCookie = cookie;
    }

    public void set(long uid, byte[] token, byte[] cookie, int wanip, int area, int isp) {
        this.mUid = uid;
        this.mToken = token;
        this.mCookie = cookie;
        this.mWanip = wanip;
        this.mArea = area;
        this.mIsp = isp;
    }
    
    public long getUid() {
        return this.mUid;
    }
    
    public byte[] getCookie() {
        return this.mCookie;
    }
    
    public byte[] getToken() {
        return this.mToken;
    }
    
    public int getCookieVer() {
        return this.mCookieVer;
    }
    
    public int getWanIp() {
        return this.mWanip;
    }
    
    public int getArea() {
        return this.mArea;
    }

    public int getIsp() {
        return this.mIsp;
    }
}
