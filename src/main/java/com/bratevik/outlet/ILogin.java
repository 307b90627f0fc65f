/*
 * Login service contract: add or remove event watchers, send protocol requests, and hash a
 * password string.
 */
package com.bratevik.outlet;

import com.bratevik.base.IBiz;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;

public interface ILogin extends IBiz {
	
	public void watch(IWatcher iWatcher);
	public void revoke(IWatcher iWatcher);
	public int sendRequest(ProtoReq request);
	public byte[] getPasswdSha1(String pwd);
}
