package com.seltevex.ax140.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltevex.ax140.android.utility.CommConstant;

/**
 * One SMS command template of assets/datainput.json, keyed by its command id (e.g. "READ_SMS").
 */
@DatabaseTable(tableName = "DataModel")
public class DataModel {
	/**
	 * id = true makes the command id the primary key, so each id names at most one row. Column
	 * names come from CommConstant.
	 */
	@DatabaseField(columnName = CommConstant.ID, id = true)
	private String id;
	@DatabaseField(columnName = CommConstant.COMMAND)
	private String command;
	@DatabaseField(columnName = CommConstant.CATE_ID)
	private int cateid;

	/**
	 * Needed by ORMLite to build rows read from the database.
	 */
	public DataModel() {
	}

	public DataModel(String id, String command, int cateid) {
		this.id = id;
		this.command = command;
		this.cateid = cateid;
	}

	public String getCommand() {
		return command;
	}
}
