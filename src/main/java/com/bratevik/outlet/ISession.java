/*
 * Channel session service: watch session events, send requests, read the current channel and
 * sub-channel IDs, join or leave, and subscribe to or cancel app IDs. The join overloads add an
 * optional client type and network type next to int-keyed byte strings and raw report data.
 */
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.base.ISessWatcher;
import com.bratevik.base.ProtoReq;

public interface ISession {
	
	public void watch(ISessWatcher iWatcher);
	public void revoke(ISessWatcher iWatcher);
	
	public int sendRequest(ProtoReq request);
	
	public Boolean hasActiveSess();
	public long getSid();
	public long getSubSid();

	public int join(long sid, long subSid,SparseArray<byte[]>strings, byte[]reportData);      
	public int join(long sid, long subSid,SparseArray<byte[]>strings, int clientType,byte[]reportData);
	public int join(long sid, long subSid,SparseArray<byte[]>strings, int clientType,int netType,byte[]reportData);
	
	public void leave();
	public void subscribeApp(int[] appids);
	public void cancelSubApps(int[] appids,Boolean needClearAll);
}
