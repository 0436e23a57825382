/*
 * Describes an event type either loaded from the event_log.json asset, with an id, type and nested
 * EventModel list, or built from a parsed log line, with type, name and time stamp filled in
 * instead. It also serves as a ModelUtil spinner parent whose children are its events.
 */
package com.seltevex.ax140.android.model;

import com.seltevex.ax140.android.utility.LogUtil;
import com.seltevex.ax140.android.utility.ModelUtil;

import java.util.ArrayList;

public class EventTypeModel implements ModelUtil.ISpinnerModel, LogUtil.ILogModel {
    /**
     * Field names match the JSON keys Gson reads, so renaming them breaks the asset mapping.
     */
    private String id;
    private String event_type;
	private String event_name;
	private String time_stamp;
    private ArrayList<EventModel> events;
    
    public String toString() {
        return event_type;
    }

	@Override
    public String toLogString() {
        return "id=" + id + ", event_type=" + event_type + ", event_name=" + event_name 
        		+ ", time_stamp=" + time_stamp + ", events: " + LogUtil.toLogStrings(events);
    }
    
    public String getId() {
		return id;
	}



	public void setId(String id) {
		this.id = id;
	}



	public String getEventType() {
        return this.event_type;
    }

    public void setEventType(String event_type) {
        this.event_type = event_type;
    }
    
    public ArrayList<EventModel> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<EventModel> events) {
        this.events = events;
    }

	@Override
	public ArrayList<ModelUtil.ISpinnerModel> getChildren() {
		// Events are passed through ModelUtil.getInterface to fit the spinner child type.
		return ModelUtil.getInterface(events);
	}

	public String getEventName() {
		return event_name;
	}
	public void setEventName(String event) {
		this.event_name = event;
	}
	
	public String getTimeStamp() {
		return time_stamp;
	}
	public void setTimeStamp(String timestamp) {
		this.time_stamp = timestamp;
	}
	
}
