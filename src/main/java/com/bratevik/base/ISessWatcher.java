/*
 * Watcher subtype that redeclares onEvent unchanged, so any ISessWatcher is an IWatcher.
 */
package com.bratevik.base;

public interface ISessWatcher extends IWatcher {

	@Override
	public void onEvent(ProtoEvent mEvent);
	
}
