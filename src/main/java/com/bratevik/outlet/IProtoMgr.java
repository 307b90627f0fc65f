/*
 * Facade singleton over a ProtoMgrImpl created along with it; init, the status queries and the
 * service getters each delegate straight to that implementation. setExecutor instead sets the
 * executor on the shared ProtoThreadPool. deInit tears down the implementation, while release only
 * clears the static reference, so the next instance() call builds a new facade and a new
 * ProtoMgrImpl.
 */
package com.bratevik.outlet;

import android.content.Context;

import com.bratevik.base.ProtoThreadPool;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.report.IReport;

import java.util.concurrent.Executor;

public class IProtoMgr {
	private ProtoMgrImpl mProtoMgrImpl;
	private static IProtoMgr mInstance = null;
	
	private IProtoMgr(){
		mProtoMgrImpl = new ProtoMgrImpl();
	}
	
	/**
	 * Lazy creation under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized IProtoMgr instance(){
		if(null == mInstance){
			mInstance = new IProtoMgr();
		}
		return mInstance;
	}
	
	public void init(Context context, SDKParam.AppInfo app){
		mProtoMgrImpl.init(context, app);
	}
	
	public Boolean isInited(){
		return mProtoMgrImpl.getInited();
	}
	
	public String getVersion(){
		return mProtoMgrImpl.getSDKVersion();
	}
	
	public String makeTraceId(){
		return mProtoMgrImpl.makeTraceId();
	}
	
	public ILogin getLogin(){
		return mProtoMgrImpl.getLogin();
	}
	
	public ISession getSess(){
		return mProtoMgrImpl.getSess();
	}
		
	public IReport getReport(){
		return mProtoMgrImpl.getReport();
	}

	public IQosReport getQosReport(){
		return mProtoMgrImpl.getQosReport();
	}
	
	public ISvc getSvc(){
		return mProtoMgrImpl.getSvc();
	}

	
	public void setExecutor(Executor executor){
		ProtoThreadPool.getInstance().setExecutor(executor);
	}
	
	public  void deInit(){
		mProtoMgrImpl.deInit();
	}
	
	public static void release(){
		mInstance = null;
	}
}
