/*
 * QoS reporting service that lets callers add and remove event watchers.
 */
package com.bratevik.outlet;

import com.bratevik.base.IWatcher;

public interface IQosReport {
	
	public void watch(IWatcher watcher);
	public void revoke(IWatcher watcher);
	
}
