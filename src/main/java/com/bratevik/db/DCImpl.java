package com.bratevik.db;

/**
 * base data base impl
 */
public class DCImpl{
	
	public static long getUserId() {
		// The database is created on first use, so the result is never null here.
		IDatabase db = DCHelper.openOrCreateDatabase(ProtoTable.PROTO_DB_ID);
		ITable table = db.getTable(ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal());
		
		// The login table holds a single row under ONE_DIM_KEY; a missing row reads as uid 0.
		IRow row = table.getRow(ProtoTable.ONE_DIM_KEY);
		// uid is an unsigned 32-bit value
		return row.getInt64(ProtoTable.LOGINUINFO.dwUid.ordinal()) & 0xffffffffL;
	}
}
