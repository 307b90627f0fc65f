/*
 * Read-only view over a decoded RowDataImp. Each getter looks up the field index in the map for
 * its type and returns a fixed default when the index is absent: 0, false, an empty string, or a
 * one-byte array.
 */
package com.bratevik.db.impl;

import com.bratevik.db.IRow;

/**
 * row impl
 */
public class RowImpl implements IRow {

	private RowDataImp mData;
	public RowImpl(RowDataImp rowdata) {
		mData = rowdata;
	}
	@Override
	public long getInt64(int fieldId) {
		if (mData.mInt64Val.containsKey(fieldId))
			return mData.mInt64Val.get(fieldId);
		return 0;
	}

	@Override
	public int getInt32(int fieldId) {
		if (mData.mInt32Val.containsKey(fieldId))
			return mData.mInt32Val.get(fieldId);
		return 0;
	}

	@Override
	public boolean getBool(int fieldId) {
		if (mData.mBoolVal.containsKey(fieldId))
			return mData.mBoolVal.get(fieldId);
		return false;
	}

	@Override
	public byte getByte(int fieldId) {
		if (mData.mInt8Val.containsKey(fieldId))
			return mData.mInt8Val.get(fieldId);
		return 0;
	}

	@Override
	public String getString(int fieldId) {
		if (mData.mStrVal.containsKey(fieldId))
			return mData.mStrVal.get(fieldId);
		return "";
	}
	
	@Override
	public byte[] getBlob(int fieldId) {
		if (mData.mBlobVal.containsKey(fieldId))
			return mData.mBlobVal.get(fieldId);
		// A missing blob yields a one-element array holding 0, which has the same length as a
		// stored single zero byte.
		return new byte[]{0};
	}
	
	@Override
	public void dump() {
		// Prints only the 32-bit, boolean, 8-bit and string maps; 64-bit and blob values are not
		// printed.
		System.out.println(mData.mInt32Val);
		System.out.println(mData.mBoolVal);
		System.out.println(mData.mInt8Val);
		System.out.println(mData.mStrVal);
	}
}
