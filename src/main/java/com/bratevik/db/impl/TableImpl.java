/*
 * Table view that fetches serialized data through YYSdk on every call and decodes it. Nothing is
 * cached, so repeated calls fetch the data again.
 */
package com.bratevik.db.impl;

import com.bratevik.db.IRow;
import com.bratevik.db.ITable;
import com.bratevik.jni.YYSdk;
import com.bratevik.utils.YLog;

import java.util.List;

/**
 * table impl
 */
public class TableImpl implements ITable {
	private int mDbId = 0;
	private int mTableId = 0;
	
	public TableImpl(int dbId, int tableId) {
		mDbId = dbId;
		mTableId = tableId;
	}

	@Override
	public IRow getRow(int key) {
		// If this returns an empty array, RowDataImp keeps its maps empty and the returned row
		// yields defaults.
		byte[] data = YYSdk.getRow(mDbId, mTableId, key);
		
		YLog.info(this, "getRow, data.length=" + data.length);
		
		RowDataImp rowdata = new RowDataImp();
		rowdata.unmarshall(data);
		
		return new RowImpl(rowdata);
	}

	@Override
	public List<IRow> getAllRows() {
		byte[] data = YYSdk.getAllRows(mDbId, mTableId);
		TableDataImp tableData = new TableDataImp();
		tableData.unmarshall(data);
		
		return tableData.rows;
	}
}
