package com.bratevik.db;

/**
 * database interface
 */
public interface IDatabase {
	/**
	 * 获取数据库Id
	 * @return
	 */
	int getDBId();
	
	/**
	 *  获取里面的表
	 * @return
	 */
	ITable getTable(int tableId);
	
	
}
