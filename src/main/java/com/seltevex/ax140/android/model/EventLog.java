package com.seltevex.ax140.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Event log table; the event lines themselves are kept in PreferenceHelper.
 */
@DatabaseTable(tableName = "EventLog")
public class EventLog {
	/**
	 * generatedId lets the database assign the id on insert, so it stays unset until then.
	 */
	@DatabaseField(generatedId = true)
	private Integer id;
}
