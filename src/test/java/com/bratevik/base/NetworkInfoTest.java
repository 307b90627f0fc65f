/*
 * Exercises the static device helpers against Robolectric shadows. It covers network type from the
 * active connection, telephony type and operator-based ISP from the SIM, and foreground detection
 * from the running process list. It also checks IP version parsing and the local IP stack. The
 * last test starts the SDK and fires a connectivity broadcast, then checks that exactly one
 * network status request appears in nativeRequests.
 */
package com.bratevik.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.bratevik.SdkTestBase;
import com.bratevik.outlet.LoginRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;

public class NetworkInfoTest extends SdkTestBase {

    /**
     * Replaces the shadow ConnectivityManager's active network. connected drives both the detailed
     * and the coarse state, so false gives a network that is present but disconnected.
     */
    private void activeNetwork(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void netTypeFollowsTheActiveNetwork() {
        activeNetwork(ConnectivityManager.TYPE_WIFI, true);
        // Connected wifi maps to 0, connected mobile to 1 and connected ethernet to 127. A
        // disconnected wifi network maps to 2.
        assertEquals(0, YYSdkService.getNetType(app));
        activeNetwork(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(1, YYSdkService.getNetType(app));
        activeNetwork(ConnectivityManager.TYPE_ETHERNET, true);
        assertEquals(127, YYSdkService.getNetType(app));
        activeNetwork(ConnectivityManager.TYPE_WIFI, false);
        assertEquals(2, YYSdkService.getNetType(app));
    }

    @Test
    public void telephonyTypeAndIspComeFromTheSimWhenWifiIsOff() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // The telephony type is returned unchanged; NETWORK_TYPE_LTE is 13.
        assertEquals(13, YYSdkService.getTelephoneNetType(app));

        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator("46001");
        wm.setWifiEnabled(true);
        // With wifi enabled the ISP result is 0, even though the SIM is ready with an operator
        // code.
        assertEquals(0, YYSdkService.getISPType(app));
        wm.setWifiEnabled(false);
        // Once wifi is off the operator string decides: 46001 gives 2, 46003 gives 1, 46000 gives
        // 32 and an unrecognised code gives 0.
        assertEquals(2, YYSdkService.getISPType(app));
        shadowOf(tm).setSimOperator("46003");
        assertEquals(1, YYSdkService.getISPType(app));
        shadowOf(tm).setSimOperator("46000");
        assertEquals(32, YYSdkService.getISPType(app));
        shadowOf(tm).setSimOperator("99999");
        assertEquals(0, YYSdkService.getISPType(app));
    }

    @Test
    public void foregroundAndIpStack() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(info));
        assertTrue(YYSdkService.isForeGround(app));
        // The importance is changed on the info object already handed to the shadow, and the next
        // call must report not foreground.
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertFalse(YYSdkService.isForeGround(app));

        assertEquals(4, YYSdkService.tellIpVer("10.0.0.1"));
        assertEquals(6, YYSdkService.tellIpVer("fe80::1"));
        // A host name is neither version and yields 0.
        assertEquals(0, YYSdkService.tellIpVer("host.example"));

        // Derives the expected local stack from the device's own addresses with the same rule.
        // Both versions give dual, only v6 gives v6-only, and anything else, including no
        // addresses, gives v4-only.
        boolean v4 = false;
        boolean v6 = false;
        for (String ip : YYSdkService.getCurrentIp()) {
            v4 |= YYSdkService.tellIpVer(ip) == 4;
            v6 |= YYSdkService.tellIpVer(ip) == 6;
        }
        int stack = v4 && v6 ? YYSdkService.IpLocalStack.ipDual
                : v6 ? YYSdkService.IpLocalStack.ipV6Only : YYSdkService.IpLocalStack.ipV4Only;
        assertEquals(stack, YYSdkService.ipAddressType().localStack);
    }

    @Test
    public void aConnectivityChangeSendsTheNetworkStatusOnce() {
        initSdk();
        // Requests already sent, for example during initSdk, are counted first so that only the
        // new one is checked.
        int before = nativeRequests(0, LoginRequest.NetworkStatusReq.rtype).size();
        activeNetwork(ConnectivityManager.TYPE_MOBILE, true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to the SDK's receiver before the requests
        // are read again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<byte[]> sent = nativeRequests(0, LoginRequest.NetworkStatusReq.rtype);
        assertEquals(before + 1, sent.size());
        // The status is the int at byte offset 4, after the leading 4-byte field.
        assertEquals(LoginRequest.NetworkStatusReq.STATUS_MOBILE,
                ByteBuffer.wrap(sent.get(before)).order(ByteOrder.LITTLE_ENDIAN).getInt(4));
    }
}
