package com.bratevik.db;

import com.bratevik.db.impl.DatabaseImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * database manager object
 */
public class DBManager {
	
	/**
	 * Lazily created under the class lock, so threads calling getInstance at once share one manager.
	 */
	private static DBManager instance = null;
	private DBManager(){}

	public static synchronized DBManager getInstance() {
		if (instance == null) {
			instance = new DBManager();
		}
		return instance;
	}
	
	/**
	 * Lookups scan this list linearly, and createDatabase appends without checking, so the same id
	 * can appear twice; openDatabase then returns the first one added.
	 */
	private List<IDatabase> mListDB = new ArrayList<IDatabase>();
	/**
	 * 创建一个数据库，并加入数据库列表。
	 * @param dbId
	 * @return
	 */
	public IDatabase createDatabase(int dbId) {
		IDatabase db = new DatabaseImpl(dbId);
		mListDB.add(db);
		return db;
	}
	
	/**
	 * 打开一个数据库。如果数据库不存在，返回null
	 * @param dbId
	 * @return
	 */
	public IDatabase openDatabase(int dbId) {
		for (IDatabase db: mListDB) {
			if (db != null && db.getDBId() == dbId)
				return db;
		}
		return null;
	}

	/**
	 * 打开或者创建一个数据库。如果数据库不存在，则创建该数据库
	 * @param dbId
	 * @return
	 */
	public IDatabase openOrCreateDatabase(int dbId) {
		// Holding the lock across both the lookup and the create keeps two callers from each
		// adding a database for the same id here, but direct createDatabase calls do not take this
		// lock.
		synchronized (this) {
			IDatabase db = openDatabase(dbId);
			if (db != null)
				return db;
			return createDatabase(dbId);
		}
	}
}
