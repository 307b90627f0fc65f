/*
 * Gathers Android network facts for the SDK and relays connectivity changes to an IYYAPICallback.
 * An instance holds a Context and the callback; init starts the broadcast relay, and deInit on the
 * same instance stops it. The static helpers query a system service on each call and reduce the
 * answer to small codes: network kind, cellular class or raw radio type, ISP class from the SIM,
 * foreground state, Wi-Fi SSID and local IP stack. getISPType keeps its last logged values in
 * static fields, so its log lines appear only on change.
 */
package com.bratevik.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bratevik.utils.YLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class YYSdkService {
	private final static String TAG = YYSdkService.class.getSimpleName();
	/**
	 * Used by init and deInit, which must register and unregister on this same Context.
	 */
	private Context mContext;
	private IYYAPICallback mApi;

	public YYSdkService(Context context, IYYAPICallback api) {
		this.mContext = context;
		this.mApi = api;
	}
	/**
	 * Types not listed, including unknown ones, count as slow.
	 */
	private static boolean isFastMobileNetwork(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return false; // ~ 50-100 kbps
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return false; // ~ 14-64 kbps
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return false; // ~ 50-100 kbps
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return true; // ~ 400-1000 kbps
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return true; // ~ 600-1400 kbps
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return false; // ~ 100 kbps
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return true; // ~ 2-14 Mbps
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return true; // ~ 700-1700 kbps
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return true; // ~ 1-23 Mbps
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return true; // ~ 400-7000 kbps
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return true; // ~ 1-2 Mbps
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return true; // ~ 5 Mbps
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return true; // ~ 10-20 Mbps
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return false; // ~25 kbps
		case TelephonyManager.NETWORK_TYPE_LTE:
			return true; // ~ 10+ Mbps
		default:
			return false;
		}
	}
	/**
	 * Returns 3 for exactly the types isFastMobileNetwork calls slow and 4 for the fast ones
	 * except LTE. LTE gives 5, and unknown or any unlisted type gives 1.
	 */
	private static byte getSubNetType(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return 3; // ~ 50-100 kbps
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return 3; // ~ 14-64 kbps
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return 3; // ~ 50-100 kbps
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return 4; // ~ 400-1000 kbps
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return 4; // ~ 600-1400 kbps
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return 3; // ~ 100 kbps
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return 4; // ~ 2-14 Mbps
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return 4; // ~ 700-1700 kbps
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return 4; // ~ 1-23 Mbps
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return 4; // ~ 400-7000 kbps
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return 4; // ~ 1-2 Mbps
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return 4; // ~ 5 Mbps
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return 4; // ~ 10-20 Mbps
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return 3; // ~25 kbps
		case TelephonyManager.NETWORK_TYPE_LTE:
			return 5; // ~ 10+ Mbps
			// Unknown
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		default:
			return 1;
		}
	}

	/**
	 * Hands every connectivity change to the callback's updateNetInfo, which sends the network
	 * status to the native side. It is registered in init and removed in deInit.
	 */
	private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			YLog.info(TAG, "onReceive, pid=" + Thread.currentThread().getId());
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				mApi.updateNetInfo();
			}
		}
	};

	/**
	 * Static state shared by every caller, used only by getISPType to skip repeated log lines.
	 */
	private static int currWifiState = 0;
	private static int currSimState = 0;
	private static int currIsp = 0;
	private static String currOp = "";
	/**
	 * Checks that a Context was given and logs; it reads and changes no cached state.
	 */
	public static void updateNetInfo(Context context) {
		if (context == null) {
			return;
		}

		YLog.info(TAG, "updateNetInfo");
	}

	private static ConnectivityManager connectivityManager;
	private static NetworkInfo info;
	private static Object lock = new Object();
	/**
	 * Returns 0 for Wi-Fi and 1 for mobile. It returns 2 when there is no active network or it is
	 * unavailable, and 127 for any other transport such as Ethernet.
	 */
	public static byte getNetType(Context contxt) {
		byte netType = 127;
		ConnectivityManager connMgr = (ConnectivityManager) contxt.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			// This local shadows the static field info, so the field is not updated here.
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (info == null || !info.isAvailable()) {		
				return 2;
			}
			
			
			int nType = info.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				netType = 1;
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = 0;
			}
		return netType;
	}
	
	/**
	 * Returns the current telephony network type code, or 0 if unknown or on error.
	 */
	public static int getTelephoneNetType(Context context){
		int netType = 0;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			// Unlike getSubNetType, this keeps each listed radio type's own code. Unlisted types map
			// to NETWORK_TYPE_UNKNOWN.
			switch (telephonyManager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				netType = TelephonyManager.NETWORK_TYPE_1xRTT; // ~ 50-100 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				netType = TelephonyManager.NETWORK_TYPE_CDMA; // ~ 14-64 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				netType = TelephonyManager.NETWORK_TYPE_EDGE; // ~ 50-100 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				netType = TelephonyManager.NETWORK_TYPE_EVDO_0; // ~ 400-1000 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				netType = TelephonyManager.NETWORK_TYPE_EVDO_A; // ~ 600-1400 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				netType = TelephonyManager.NETWORK_TYPE_GPRS; // ~ 100 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				netType = TelephonyManager.NETWORK_TYPE_HSDPA; // ~ 2-14 Mbps
				break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				netType = TelephonyManager.NETWORK_TYPE_HSPA; // ~ 700-1700 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				netType = TelephonyManager.NETWORK_TYPE_HSUPA; // ~ 1-23 Mbps
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				netType = TelephonyManager.NETWORK_TYPE_UMTS; // ~ 400-7000 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				netType = TelephonyManager.NETWORK_TYPE_EHRPD; // ~ 1-2 Mbps
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				netType = TelephonyManager.NETWORK_TYPE_EVDO_B; // ~ 5 Mbps
				break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				netType = TelephonyManager.NETWORK_TYPE_HSPAP; // ~ 10-20 Mbps
				break;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				netType = TelephonyManager.NETWORK_TYPE_IDEN; // ~25 kbps
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				netType = TelephonyManager.NETWORK_TYPE_LTE; // ~ 10+ Mbps
				break;
			default:
				netType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
				break;
			}
		} catch (Exception e) {
			YLog.info(TAG, "getTelephoneNetType error: " + e.getMessage());
		}
		return netType;
	}

	/**
	 *获取当前手机上WiFi的ssid
	 *@param context
	 *@return
	 */
	public static String getWiFiSsid(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// Both the manager and its connection info are checked; these nulls and any exception
			// all give null, so callers must handle null.
			if( null == wm || null == wm.getConnectionInfo() ) return null;
			return wm.getConnectionInfo().getSSID();
		} catch (Exception e) {
			YLog.info(TAG, "getWiFiSsid exception, message=" + e.toString());
		}
		return null;
	}


	/**
	 * Matches only the process named exactly as the package, so an app process such as pkg:remote
	 * is not found. The result is false if the list is null or empty or has no match.
	 */
	public static Boolean isForeGround(Context ctx) {
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null || appProcesses.isEmpty()) {
			return false;
		}

		for (ActivityManager.RunningAppProcessInfo appProcess: appProcesses) {
			if (appProcess.processName.equals(ctx.getPackageName())) {
				return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/**
	 * Result holder for ipAddressType; localStack holds one of the three constants and starts as
	 * ipV4Only.
	 */
	public static class IpLocalStack {
		public static final int ipV4Only = 0;        ///只有ipv4
		public static final int ipV6Only = 1;        ///只有ipv6
		public static final int ipDual = 2;          ///既有ipv4，也有ipv6
		public int localStack = ipV4Only;  ///返回值见上面定义, 默认为v4
	};
	
	/**
	 * Both versions found give ipDual and only IPv6 gives ipV6Only. Anything else, including an
	 * empty list, gives ipV4Only.
	 */
	public static IpLocalStack ipAddressType() {
		IpLocalStack stack = new IpLocalStack();
		boolean bV4 = false;
		boolean bV6 = false;
		List<String> ipLists = YYSdkService.getCurrentIp();
		// Entries where tellIpVer returns 0, such as the interface name at index 0 (e.g. wlan0),
		// set neither flag.
		for (String ip:ipLists) {
			int ipName = YYSdkService.tellIpVer(ip);
			if (ipName == 4) {
				bV4 = true;
			} else {
				if (ipName == 6) {
					bV6 = true;
				}
			}				
		}
		if (bV4 && bV6) {
			stack.localStack = IpLocalStack.ipDual;
		} else if (!bV4 && bV6) {
			stack.localStack = IpLocalStack.ipV6Only;
		} else {
			stack.localStack = IpLocalStack.ipV4Only;
		}

		return stack;
	}
	
	public static List<String> getCurrentIp(){
		List<String> list = new ArrayList<String>();
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
				String nameNetCard = nif.getName();
				if (nameNetCard.contains("usb")) {
					continue;
				}
				Enumeration<InetAddress> inet = nif.getInetAddresses();

				while (inet.hasMoreElements()) {
					boolean add = false;
					InetAddress ip = inet.nextElement();

					if (!ip.isLoopbackAddress() && !ip.isLinkLocalAddress()) {
						// The first qualifying address fixes the kept interface by storing its
						// name first; later addresses join only if their interface name matches
						// it.
						if (list.size() < 1) {
							add = true;
							list.add(nameNetCard);
						} else {
							String name = list.get(0);
							if(name != null && name.equals(nameNetCard)){
								add = true;
							}
						}				
						String ipAddr = ip.getHostAddress();
						if (add) {
							list.add(ipAddr);
						}
					}
				}
			}
			return list;
		} catch (Exception e) {
			YLog.info(TAG, "getCurrentIp, exception null");
		}
		return list;
	}
	
	public static int tellIpVer(String ip){
		if (ip.contains(":")) {
			return 6;
		} else if (7 <= ip.length() && ip.length() <= 15) {
			boolean isAllDigit = true;
			for (int i = 0; i < ip.length(); ++i) {
				if (ip.charAt(i) != '.' && !Character.isDigit(ip.charAt(i))) {
					isAllDigit = false;
					break;
				}
			}
			if (isAllDigit) {
				return 4;
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}


	/**
	 * Result codes of getISPType; 0 means no operator was identified.
	 */
	class ISPType {
		public static final byte AUTO_DETECT = 0;
		public static final byte CTL = 1;
		public static final byte CNC = 2;
		public static final byte MOB = 32;
	}

	/**
	 * With Wi-Fi enabled it returns 0 without reading the SIM. Otherwise, with the SIM ready, the
	 * operator code is matched against fixed lists to give MOB, CNC or CTL. A SIM that is not
	 * ready, or an unlisted code, gives 0.
	 */
	public static int getISPType(Context context) {
		int isp = ISPType.AUTO_DETECT;
		try {
			int wifiState = WifiManager.WIFI_STATE_UNKNOWN;
			int simState = TelephonyManager.SIM_STATE_UNKNOWN;
			String op = "";
			WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {
				wifiState = wm.getWifiState();
			}
			// An enabled Wi-Fi radio is enough to skip SIM detection, connected or not.
			if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
				if (currWifiState != wifiState) {
					YLog.info(TAG, "getISPType, wifiState:" + wifiState);//print log only when status changes
					currWifiState = wifiState;
				}
				return isp;
			}

			TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			op = tm.getSimOperator();
			simState = tm.getSimState();
			if (simState == TelephonyManager.SIM_STATE_READY) {
				if (op.equals("46000") || op.equals("46002") || op.equals("46007") || op.equals("46020")) {
					isp = ISPType.MOB;
				} else if (op.equals("46001") || op.equals("46006")) {
					isp = ISPType.CNC;
				} else if (op.equals("46003") || op.equals("46005")) {
					isp = ISPType.CTL;
				}
			}

			// Logs and updates the cached values only when SIM state, operator string or result
			// differ from the last logged call.
			if (currSimState != simState || !TextUtils.equals(currOp, op) || currIsp != isp) {
				YLog.info(TAG, "getISPType, state:" + simState + ", op:" + op + ", isp:" + isp);//print log only when status changes
				currSimState = simState;
				currOp = op;
				currIsp = isp;
			}
		} catch(Exception e) {
			YLog.info(TAG, "getISPType, exception, " + e.getMessage());
			isp = ISPType.AUTO_DETECT;
		}
		return isp;
	}


	/**
	 * Registers mNetReceiver for connectivity broadcasts on mContext; pair it with deInit on the
	 * same instance.
	 */
	public void init() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mContext.registerReceiver(mNetReceiver, mFilter);
	}

	/**
	 * Context throws IllegalArgumentException for a receiver it does not hold, so call this only
	 * once after init.
	 */
	public void deInit() {
		mContext.unregisterReceiver(mNetReceiver);
	}
}
