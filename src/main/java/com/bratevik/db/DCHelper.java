package com.bratevik.db;

/**
 * database helper
 */
public class DCHelper{
	
	/**
	 * 创建一个数据库，并加入数据库列表。
	 * @param dbId
	 * @return
	 */
	public static IDatabase createDatabase(int dbId) {
		// Static shortcuts to the single DBManager, so all callers share one database list.
		return DBManager.getInstance().createDatabase(dbId);
	}
	
	/**
	 * 打开一个数据库。如果数据库不存在，返回null
	 * @param dbId
	 * @return
	 */
	public static IDatabase openDatabase(int dbId) {
		return DBManager.getInstance().openDatabase(dbId);
	}

	/**
	 * 打开或者创建一个数据库。如果数据库不存在，则创建该数据库
	 * @param dbId
	 * @return
	 */
	public static IDatabase openOrCreateDatabase(int dbId) {
		return DBManager.getInstance().openOrCreateDatabase(dbId);
	}
}
