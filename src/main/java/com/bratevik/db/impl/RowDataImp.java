/*
 * Decodes one serialized row into six maps keyed by field index, one map per value type, which
 * RowImpl then reads. The byte-array overload decodes a standalone buffer and stops early on empty
 * input. The ByteBuffer overload reads from a buffer that may be shared and parses a header first,
 * so TableDataImp can decode several rows one after another. Both read their sections in the same
 * fixed order: 64-bit, 32-bit, 8-bit, boolean, blob, then string. Each section is a count followed
 * by that many index/value pairs.
 */
package com.bratevik.db.impl;

import com.bratevik.base.ProtoPacket;
import com.bratevik.utils.YLog;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * row data impl
 */
public class RowDataImp extends ProtoPacket {
	/**
	 * These maps are public so RowImpl can read them directly. If a field index appears twice in
	 * the data, the value read last replaces the earlier one.
	 */
	public Map<Integer, Long> mInt64Val = new HashMap<Integer, Long>();
	public Map<Integer, Integer> mInt32Val = new HashMap<Integer, Integer>();
	public Map<Integer, Byte> mInt8Val = new HashMap<Integer, Byte>();
	public Map<Integer, Boolean> mBoolVal = new HashMap<Integer, Boolean>();
	public Map<Integer, String> mStrVal = new HashMap<Integer, String>();	
	public Map<Integer, byte[]> mBlobVal = new HashMap<Integer, byte[]>();
	
	@Override
	public void unmarshall(byte[] buf) {
		// With an empty buffer every map stays empty, so RowImpl returns its default for each
		// field.
		if(buf.length == 0) {
			YLog.info(this, "no such row...");
			return;
		}
		
		// On this path decoding goes from the base unmarshall straight to the first section count,
		// with no parseHeader call.
		super.unmarshall(buf);
		int iSize;
		// 64位整型
		iSize = popInt();
		for ( int i = 0; i < iSize; i++) {
			long value = 0;
			int tblInx =0;

			tblInx = popInt();
			value = popInt64();
			
			mInt64Val.put(tblInx, value);
		}
		
		// 32位整型
		iSize = popInt();
		for ( int i = 0; i < iSize; i++) {
			int value = 0;
			int tblInx =0;

			tblInx = popInt();
			value = popInt();
			
			mInt32Val.put(tblInx, value);
		}
		
		// 8位整型
		iSize = popInt();
		for ( int i = 0; i < iSize; i++) {
			int tblInx =0;
			byte value = 0;

			tblInx = popInt();
			value = popByte();
			
			mInt8Val.put(tblInx, value);
		}

		// boolean
		iSize = popInt();
		for ( int i = 0; i < iSize; i++) {
			int tblInx =0;
			boolean value = false;
			
			tblInx = popInt();
			value = popBool();
			
			mBoolVal.put(tblInx, value);
		}
		
		// blob
		iSize = popInt();
		// Blobs come after booleans and before strings. Reading the sections in any other order
		// would misalign every later value.
		for ( int i = 0; i < iSize; i++) {
			int tblInx =0;
			byte[] value;
			
			tblInx = popInt();
			value = popBytes();
			
			mBlobVal.put(tblInx, value);
		}

		// string
		iSize = popInt();
		for ( int i = 0; i < iSize; i++) {
			int tblInx =0;
			String strVal = "";

			tblInx = popInt();
			strVal = popString16UTF8();
			
			mStrVal.put(tblInx, strVal);
		}
	}

	@Override
	public void unmarshall(ByteBuffer buf) {
		super.unmarshall(buf);
		// The header is consumed before the first section count, so all counts are read from the
		// bytes that follow it.
		parseHeader();
		
		int iSize;
		// 64位整型
		iSize = popInt();
		for ( int i = 0; i < iSize; i++) {
			long value = 0;
			int tblInx =0;

			tblInx = popInt();
			value = popInt64();
			
			mInt64Val.put(tblInx, value);
		}
		
		// 32位整型
		iSize = popInt();
		for ( int i = 0; i < iSize; i++) {
			int value = 0;
			int tblInx =0;

			tblInx = popInt();
			value = popInt();
			
			mInt32Val.put(tblInx, value);
		}
		
		// 8位整型
		iSize = popInt();
		for ( int i = 0; i < iSize; i++) {
			int tblInx =0;
			byte value = 0;

			tblInx = popInt();
			value = popByte();
			
			mInt8Val.put(tblInx, value);
		}

		// boolean
		iSize = popInt();
		for ( int i = 0; i < iSize; i++) {
			int tblInx =0;
			boolean value = false;
			
			tblInx = popInt();
			value = popBool();
			
			mBoolVal.put(tblInx, value);
		}
		
		// blob
		iSize = popInt();
		for ( int i = 0; i < iSize; i++) {
			int tblInx =0;
			byte[] value;
			
			tblInx = popInt();
			value = popBytes();
			
			mBlobVal.put(tblInx, value);
		}

		// string
		iSize = popInt();
		for ( int i = 0; i < iSize; i++) {
			int tblInx =0;
			String strVal = "";

			tblInx = popInt();
			strVal = popString16UTF8();
			
			mStrVal.put(tblInx, strVal);
		}
	}
}
