/*
 * Contract for watching and revoking event watchers and sending protocol requests.
 */
package com.bratevik.base;

public interface IBiz {

    public void watch(IWatcher mWatcher);

    public void revoke(IWatcher mWatcher);

    public int sendRequest(ProtoReq mReq);

}
