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
	public long getInt64(int filedId) {
		// Missing fields read as zero, false, "" or a one-byte array holding 0, never null, so a
		// missing field cannot be told apart from a stored default.
		if (mData.mInt64Val.containsKey(filedId))
			return mData.mInt64Val.get(filedId);
		return 0;
	}

	@Override
	public int getInt32(int filedId) {
		if (mData.mInt32Val.containsKey(filedId))
			return mData.mInt32Val.get(filedId);
		return 0;
	}

	@Override
	public boolean getBool(int filedId) {
		if (mData.mBoolVal.containsKey(filedId))
			return mData.mBoolVal.get(filedId);
		return false;
	}

	@Override
	public byte getByte(int filedId) {
		if (mData.mInt8Val.containsKey(filedId))
			return mData.mInt8Val.get(filedId);
		return 0;
	}

	@Override
	public String getString(int filedId) {
		if (mData.mStrVal.containsKey(filedId))
			return mData.mStrVal.get(filedId);
		return "";
	}
	
	@Override
	public byte[] getBlob(int fieldId) {
		if (mData.mBlobVal.containsKey(fieldId))
			return mData.mBlobVal.get(fieldId);
		// This default has length 1, not 0, so checking the length does not detect a missing blob.
		return new byte[]{0};
	}
	
	@Override
	public void dump() {
		// Prints neither int64 nor blob values.
		System.out.println(mData.mInt32Val);
		System.out.println(mData.mBoolVal);
		System.out.println(mData.mInt8Val);
		System.out.println(mData.mStrVal);
	}
}
