package com.bratevik.db;

/**
 * row interface
 */
public interface IRow {
	/**
	 * 获取字段值
	 * @param fieldId
	 * @return
	 */
	long  getInt64(int fieldId);
	
	/**
	 * 获取字段值
	 * @param fieldId
	 * @return
	 */
	int getInt32(int fieldId);
	
	/**
	 * 获取字段值
	 * @param fieldId
	 * @return
	 */
	boolean getBool(int fieldId);
	
	/**
	 * 获取字段值
	 * @param fieldId
	 * @return
	 */
	byte getByte(int fieldId);
	
	/**
	 * 获取字段值
	 * @param fieldId
	 * @return
	 */
	String getString(int fieldId);
	
	byte[] getBlob(int fieldId);
	
	void dump();
}
