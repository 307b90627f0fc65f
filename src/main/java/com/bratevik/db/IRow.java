package com.bratevik.db;

/**
 * row interface
 */
public interface IRow {
	/**
	 * 获取字段值
	 * @param filedId
	 * @return
	 */
	long  getInt64(int filedId);
	
	/**
	 * 获取字段值
	 * @param filedId
	 * @return
	 */
	int getInt32(int filedId);
	
	/**
	 * 获取字段值
	 * @param filedId
	 * @return
	 */
	boolean getBool(int filedId);
	
	/**
	 * 获取字段值
	 * @param filedId
	 * @return
	 */
	byte getByte(int filedId);
	
	/**
	 * 获取字段值
	 * @param filedId
	 * @return
	 */
	String getString(int filedId);
	
	byte[] getBlob(int filedId);
	
	void dump();
}
