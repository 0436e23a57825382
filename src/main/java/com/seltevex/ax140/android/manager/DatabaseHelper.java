/*
 * Keeps one process-wide ORMLite SQLite helper for the app database. It creates the DataModel and
 * EventLog tables when the database is first made, drops and recreates both when DATABASE_VERSION
 * rises, and lazily builds one cached DAO per table. Callers reach it only through getInstance, so
 * every DAO comes from the same helper and connection source.
 */
package com.seltevex.ax140.android.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.seltevex.ax140.android.model.DataModel;
import com.seltevex.ax140.android.model.EventLog;

import java.sql.SQLException;

/**
 * Singleton OrmLiteSqliteOpenHelper for the app database.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper{
	
	private static DatabaseHelper databaseHelperInstance = null;
	
	/**
	 * The first call's context builds the helper; contexts passed on later calls are ignored.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if(databaseHelperInstance == null)
			databaseHelperInstance = new DatabaseHelper(context);
		return databaseHelperInstance;
	}
	
	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	

	private static final String DATABASE_NAME = "ax100.db";
	/**
	 * Raising this number makes onUpgrade drop both tables, discarding their rows.
	 */
	private static final int DATABASE_VERSION = 1;

	RuntimeExceptionDao<EventLog, Integer> evenRuntimeExceptionDao;
	RuntimeExceptionDao<DataModel, String> dataModelRuntimeExceptionDao;

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, DataModel.class);
			TableUtils.createTable(connectionSource, EventLog.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		 try {
			  // The true flag tells ORMLite to ignore errors, so a missing table does not stop the
			  // rebuild.
			  TableUtils.dropTable(connectionSource, DataModel.class, true);
			  TableUtils.dropTable(connectionSource, EventLog.class, true);
			  onCreate(database, connectionSource);
		 } catch (SQLException e) {
			  e.printStackTrace();
		 }
	}
	
	/**
	 * Created on first request and then reused; a RuntimeExceptionDao rethrows SQLExceptions as
	 * unchecked exceptions.
	 */
	public RuntimeExceptionDao<EventLog, Integer> getEventAdapter(){
		if(evenRuntimeExceptionDao == null)
			evenRuntimeExceptionDao = getRuntimeExceptionDao(EventLog.class);
		return evenRuntimeExceptionDao;
	}
	
	public RuntimeExceptionDao<DataModel, String> getDataModelAdapter(){
		if(dataModelRuntimeExceptionDao == null) {
			dataModelRuntimeExceptionDao = getRuntimeExceptionDao(DataModel.class);
		}
		return dataModelRuntimeExceptionDao;
	}
	
}
