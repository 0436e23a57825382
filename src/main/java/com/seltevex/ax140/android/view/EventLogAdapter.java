/*
 * Builds one list row per event-log entry from a list of EventTypeModel items held by the
 * EBaseAdapter superclass. Each row shows three texts: a label that EventLogManager picks from the
 * model's event type, the event name and the timestamp.
 */
package com.seltevex.ax140.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.manager.EventLogManager;
import com.seltevex.ax140.android.model.EventTypeModel;
import com.seltevex.ax140.android.utility.EBaseAdapter;

import java.util.ArrayList;

public class EventLogAdapter extends EBaseAdapter<EventTypeModel> {
	public EventLogAdapter(Context context, ArrayList<EventTypeModel> source) {
		super(context, source);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each call makes a
		// fresh ViewHolder and tags the new view with it.
		View view = inflater.inflate(R.layout.inflater_event_log, null);
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.tvEventType = (TextView) view.findViewById(R.id.ivType);
		viewHolder.tvEventName = (TextView) view.findViewById(R.id.tvEvent);
		viewHolder.tvTimeTamp = (TextView) view.findViewById(R.id.tvTimeTamp);

		view.setTag(viewHolder);

		EventTypeModel model = ((EventTypeModel) getItem(position));
		// When getItem returns null, the row keeps whatever text the layout gives its three
		// TextViews.
		if (model != null) {
			// The result is a string resource id, not text, so it goes through the setText(int)
			// overload and is looked up in the app's resources.
			int resString = EventLogManager.getStringByType(mContext,
					model.getEventType());

			viewHolder.tvEventType.setText(resString);
			viewHolder.tvEventName.setText(model.getEventName());
			viewHolder.tvTimeTamp.setText(model.getTimeStamp());
		}
		return view;
	}

	class ViewHolder {
		TextView tvEventType, tvEventName, tvTimeTamp;
	}
}
