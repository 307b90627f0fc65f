/*
 * Host callback that takes typed events with a result code and payload, and caches and returns
 * byte data: LBS IPs per ISP, dynamic default LBS and client config.
 */
package com.bratevik.base;

public interface IYYAPICallback {
	public abstract void onEvent(int nType, int result, byte[] data);
	
	public abstract void cacheLbsIp(int nISP, byte[] data);
	
	public abstract byte[] getLbsIp(int nISP);
	
	public abstract void cacheDynDefLbs(byte[] data);
	
	public abstract byte[] getDynDefLbs();
	
	public abstract void cacheCliConfig(byte[] data);
	
	public abstract byte[] getCliConfig();
	
	public abstract int getISPType();
	
	public abstract void updateNetInfo();
	
	public abstract byte[] getJoinExtraReportData();
}
