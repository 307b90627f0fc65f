/*
 * Defines a QoS report event that ProtoEvent decodes from a byte buffer. The base class fixes the
 * module type at MOD_TYPE_QOS_REPORT and returns the event id each subclass constructor stores.
 * ETQosReportData then reads a counted list of per-URI records.
 */
package com.bratevik.outlet;

import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoModType;

public class QosReportEvent {

	public static class evtType{
		public static final int ETREPORT_QOS_DATA = 1;
	}
	
	public static class QosReportBaseEvent extends ProtoEvent {
		int mEvtType;
	    @Override
	    public int eventType() {
	        return mEvtType;
	    }

	    @Override
	    public int modType() {
	        return ProtoModType.MOD_TYPE_QOS_REPORT;
	    }
	    
	    @Override
	    public void unmarshall(byte[] buf) {
	        super.unmarshall(buf);
	    }
	}
	
	public static class ETReportUnitData {
		public String uri;
		public boolean isTimeout;
		public long rtt;
		public String apIp;	
	}
	public static class ETQosReportData extends QosReportBaseEvent {
		public ETReportUnitData[] datas;//要发送的数据
	    public ETQosReportData() {
	    	mEvtType = evtType.ETREPORT_QOS_DATA;
	    }
		
	    @Override
	    public void unmarshall(byte[] buf) {
	        super.unmarshall(buf);
	        
	        // The record count is read first. A count of 0 gives an empty array, and a negative
	        // count makes the allocation throw NegativeArraySizeException.
	        int len = popInt();
	        datas = new ETReportUnitData[len];
	        for(int i =0;i<len;i++){
	        	datas[i] = new ETReportUnitData();
		        // new String(byte[]) decodes with the platform default charset, so the text
		        // depends on the device's charset.
		        String strUri = new String(popBytes());
		        datas[i].uri = strUri;
		        datas[i].isTimeout = popBool();
		        datas[i].rtt = popInt2Long();
		        String apip = new String(popBytes());
		        datas[i].apIp = apip; 
	        }
	    }
	}

	
}
