/*
 * Process-wide holder of one Executor that runs submitted tasks. It lazily creates a single-thread
 * executor on the first addTask, unless setExecutor has already supplied one.
 */
package com.bratevik.base;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ProtoThreadPool {
	private static ProtoThreadPool instance = null;

	private ProtoThreadPool () {
	}

	public static ProtoThreadPool getInstance() {
		if (instance == null) {
			instance = new ProtoThreadPool();
		}
		return instance;
	}

	private Executor mSingleThreadPool = null;
	
	private Executor getExecutor() {
		if (mSingleThreadPool == null) {
			mSingleThreadPool = Executors.newSingleThreadExecutor();
		}
		return mSingleThreadPool;
	}
	
	/**
	 * A null argument is ignored and the current executor stays; tasks already handed to the old
	 * executor stay there.
	 */
	public void setExecutor(Executor executor){
		if(executor != null){
			mSingleThreadPool = executor;
		}
	}

	public void addTask(Runnable task) {
		getExecutor().execute(task);
	}
}
