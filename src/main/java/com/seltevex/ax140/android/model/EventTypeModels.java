/*
 * Root object Gson fills from the event_log.json asset, whose results key holds the event type
 * list.
 */
package com.seltevex.ax140.android.model;

import java.util.ArrayList;

public class EventTypeModels {
    private ArrayList<EventTypeModel> results;

    public ArrayList<EventTypeModel> getResults() {
        return results;
    }

    public void setResults(ArrayList<EventTypeModel> results) {
        this.results = results;
    }
}
