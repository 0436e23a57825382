/*
 * Holds one event's id and name as a leaf entry for ModelUtil spinner lists and LogUtil logging.
 */
package com.seltevex.ax140.android.model;

import com.seltevex.ax140.android.utility.LogUtil;
import com.seltevex.ax140.android.utility.ModelUtil;

import java.util.ArrayList;

public class EventModel implements ModelUtil.ISpinnerModel, LogUtil.ILogModel {
    private String event_id, event_name;

    public String toString() {
        // toString gives the event name, so the name is what text-based displays show.
        return event_name;
    }

    @Override
    public String toLogString() {
        return "id=" + event_id + ", event_name=" + event_name;
    }

    @Override
    public String getId() {
        return event_id;
    }

    public void setId(String id) {
        this.event_id = id;
    }

    public String getEventName() {
        return event_name;
    }

    public void setEventName(String event) {
        this.event_name = event;
    }

	@Override
	public ArrayList<ModelUtil.ISpinnerModel> getChildren() {
		// Null children mark this as a leaf with no nested entries.
		return null;
	}
}
