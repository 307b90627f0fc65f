/*
 * Bridges Java code and a native signalling library. init loads two shared libraries and calls the
 * native InitSDK, and isInit reports whether that call succeeded. The remaining instance methods
 * forward to the IYYAPICallback given at construction. They do nothing when that callback is null
 * and, apart from onEvent in debug mode, catch and log its exceptions instead of letting them
 * escape. The static native methods send requests to the library and read back its data.
 */
package com.bratevik.jni;

import com.bratevik.base.IYYAPICallback;
import com.bratevik.utils.LoadLibraryHelper;
import com.bratevik.utils.YLog;

public class YYSdk {
	/**
	 * Static, so setDebugMode on any instance changes the behaviour of every instance; when true,
	 * onEvent lets callback exceptions reach its caller.
	 */
	static boolean mDebug = false;
	private IYYAPICallback mApi = null;
	private boolean mInit = false;
	/**
	 * Number of load attempts in init; only an UnsatisfiedLinkError leads to another attempt.
	 */
	static int kMaxTry = 3;

	public YYSdk(IYYAPICallback api) {
		this.mApi = api;
	}

	public boolean isInit() {
		return mInit;
	}

	/**
	 * The C++ runtime is loaded before the signal library so the latter's dependency on it can be
	 * resolved. Once both loads succeed, the method returns on that attempt whatever InitSDK
	 * answers; after three link errors it returns false and leaves mInit unchanged.
	 */
	public boolean init(byte[] libPath) {
		for(int i = 0; i < kMaxTry; ++i) {
			try {
				LoadLibraryHelper.loadLibrary("c++_shared");
				LoadLibraryHelper.loadLibrary("yysignalsdk");
				YLog.info(this, "loadLibrary success!");
				// Only 0 counts as success; any other code sets mInit false and returns false
				// without retrying.
				int ret = InitSDK(libPath);
				if(ret == 0) {
					mInit = true;
				} else {
					YLog.info(this, "loadLibrary failed, ret=" + ret);
					mInit = false;
				}
				return mInit;
			} catch(UnsatisfiedLinkError e) {
				YLog.error(this, "loadLibrary failed, " + e.getMessage());
			}
		}
		return false;
	}

	public void setDebugMode(boolean debug) {
		mDebug = debug;
	}

	/**
	 * With debug mode off, any Exception from the callback is logged with the event's types and
	 * payload length, then dropped.
	 */
	public void onEvent(int mType, int eType, byte[] data) {
		if(mApi != null) {
			if(mDebug) {
				mApi.onEvent(mType, eType, data);
			} else {
				try {
					mApi.onEvent(mType, eType, data);
				} catch(Exception e) {
					YLog.info(this, "YYSDK onEvent, exception, mType=" + mType + " eType=" + eType + " data.len=" + data.length);
					String memo = e.getMessage();
					if(memo != null) {
						YLog.info(this, "YYSDK onEvent:" + memo);
					} else {
						YLog.info(this, "YYSDK onEvent, unknow exception:" + e.toString());
					}
				}
			}
		}
	}

	/**
	 * Decodes the bytes with the platform default charset; failures are printed rather than
	 * thrown.
	 */
	public void onLog(byte[] log) {
		try {
			YLog.info(null, new String(log));
		} catch (Exception e) {
			e. printStackTrace( );
		}
	}
	public void cacheLbsIp(int serviceType, byte[] data){
		if(mApi != null){
			try {
				mApi.cacheLbsIp(serviceType, data);
			}catch (Exception e){
				String memo = e.getMessage();
				if(memo != null) {
					YLog.info(this, memo);
				} else {
					YLog.info(this, "unknow exception");
				}
			}
		}
	}
	/**
	 * Falls back to an empty array, not null, when there is no callback or it throws; a null
	 * returned by the callback itself is passed through.
	 */
	public byte[] getLbsIp(int serviceType){
		if(mApi != null){
			try {
				return mApi.getLbsIp(serviceType);
			}catch (Exception e){
				String memo = e.getMessage();
				if(memo != null) {
					YLog.info(this, memo);
				} else {
					YLog.info(this, "unknow exception");
				}
				return "".getBytes();
			}
		}
		return "".getBytes();
	}
	public void cacheDynDefLbs(byte[] data){
		if(mApi != null){
			try {
				mApi.cacheDynDefLbs(data);
			}catch (Exception e){
				String memo = e.getMessage();
				if(memo != null) {
					YLog.info(this, memo);
				} else {
					YLog.info(this, "unknow exception");
				}
			}
		}
	}
	public byte[] getDynDefLbs(){
		if(mApi != null){
			try {
				return mApi.getDynDefLbs();
			}catch (Exception e){
				String memo = e.getMessage();
				if(memo != null) {
					YLog.info(this, memo);
				} else {
					YLog.info(this, "unknow exception");
				}
				return "".getBytes();
			}
		}
		return "".getBytes();
	}

	public void cacheCliConfig(byte[] data) {
		if (mApi != null) {
			try {
				mApi.cacheCliConfig(data);
			} catch (Exception e) {
				String memo = e.getMessage();
				if(memo != null) {
					YLog.info(this, memo);
				} else {
					YLog.info(this, "unknow exception");
				}
			}
		}
	}
	public byte[] getCliConfig() {
		if (mApi != null) {
			try {
				return mApi.getCliConfig();
			} catch (Exception e) {
				String memo = e.getMessage();
				if(memo != null) {
					YLog.info(this, memo);
				} else {
					YLog.info(this, "unknow exception");
				}
			}
		}
		return "".getBytes();
	}
	public byte[] getJoinExtraReportData() {
		if (mApi != null) {
			try {
				return mApi.getJoinExtraReportData();
			} catch (Exception e) {
				String memo = e.getMessage();
				if(memo != null) {
					YLog.info(this, memo);
				} else {
					YLog.info(this, "unknow exception");
				}
			}
		}
		return "".getBytes();
	}
	/**
	 * Yields 0 both with no callback and when the callback throws, and logs nothing in either
	 * case.
	 */
	public int getISPType() {
		if(mApi != null){
			try {
				return mApi.getISPType();
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}

	public void updateNetInfo() {
		YLog.info(this, "updateNetInfo");
		if (mApi != null) {
			try {
				mApi.updateNetInfo();
			} catch (Exception e) {
				YLog.info(this, "updateNetInfo: exception:"+e.toString());
			}
		}
	}

	/**
	 * The only native method bound to an instance; every other native entry point is static.
	 */
	public native int InitSDK(byte[] libPath);

	public static native int  sendRequest(int mType, int eType, byte[] data);

	public static native byte[] queryInfo(int mType, int tableId, long what);

	public static native byte[] getRow(int mType, int tableId, int row);

	public static native byte[] getAllRows(int mType, int tableId);

	public static native void DeInitSDK();

	public static native byte[] getVersion();

	public static native byte[] makeTraceId();
}
