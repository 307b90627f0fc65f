package com.bratevik.db;

import java.util.List;

/**
 * dataTable interface
 */
public interface ITable {
	/**
	 * 获取行数据
	 * @param key
	 * @return
	 */
	IRow getRow(int key);

	/**
	 * 获取所有行数据
	 * @return
	 */
	List<IRow> getAllRows();
	
}
