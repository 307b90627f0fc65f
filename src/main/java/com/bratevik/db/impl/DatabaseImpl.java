/*
 * Database handle that stores only its id; each getTable call builds a new table view for that id.
 */
package com.bratevik.db.impl;

import com.bratevik.db.IDatabase;
import com.bratevik.db.ITable;

/**
 * database impl
 */
public class DatabaseImpl implements IDatabase {
	private int mDbId = 0;
	public DatabaseImpl(int dbId) {
		mDbId = dbId;
	}
	
	@Override
	public ITable getTable(int tableId) {
		return new TableImpl(mDbId, tableId);
	}

	@Override
	public int getDBId() {
		return mDbId;
	}

}
