/*
 * Base request packet: it reports the unknown module and request type -1, and marshals exactly as
 * ProtoPacket does.
 */
package com.bratevik.base;

public class ProtoReq extends ProtoPacket { 

	public int modType() {
		return ProtoModType.MODE_TYPE_UNKNOW;
	}

	public int reqType() {
		return -1;
	}

	@Override
	public byte[] marshall() {  
		return super.marshall();
	}

}
