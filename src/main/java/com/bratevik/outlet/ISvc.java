/*
 * Service-channel contract: manage watchers, send requests, read the channel state, set HTTP DNS
 * hosts with a client timeout, and choose the test environment.
 */
package com.bratevik.outlet;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;

import java.util.ArrayList;

public interface ISvc {
	
	public void watch(IWatcher iWatcher);
	public void revoke(IWatcher iWatcher);
	public int sendRequest(ProtoReq request);
	
	public SvcEvent.ETSvcChannelState getChannelState();
	
	public void yypSupportHttpConfig(ArrayList<String> httpsdns, double httpClientTimeout);

	public void setSvcEnv(boolean useTestEnv);
}
