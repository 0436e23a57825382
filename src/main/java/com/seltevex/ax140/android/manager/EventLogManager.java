/*
 * Turns event-log text received by SMS into EventTypeModel entries and maps event types to string
 * resources. parseModelsByMessage checks each prefixed line's token shape, builds models with
 * createEvenLogModel, keeps at most ten and stores the trimmed text when more arrive.
 * getStringByType finds the type in the list getModels loads once from the event_log.json asset
 * and maps its 1-based id to a resource.
 */
package com.seltevex.ax140.android.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.model.EventTypeModel;
import com.seltevex.ax140.android.model.EventTypeModels;
import com.seltevex.ax140.android.utility.AssetsUtil;
import com.seltevex.ax140.android.utility.LogUtil;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.utility.Utilities;

import java.util.ArrayList;
import java.util.Iterator;

public class EventLogManager {
	public static final int KEYPAD_INDEX = 0;
	public static final int SMS_INDEX = 1;
	public static final int TRIGGER_INDEX = 2;
	public static final int ETC_INDEX = 3;
	/**
	 * Only half of this, ten entries, is kept by parseModelsByMessage.
	 */
	public static final int MESSAGE_LIMIT = 20;
	public static final String SIGN_SPLIT_LINE = " ";
	public static final String SIGN_SPLIT_LINES = "\n";
	static String tag = EventLogManager.class.getSimpleName();
	
	private static ArrayList<EventTypeModel> mModels;
	
	public static ArrayList<EventTypeModel> getModels(Context context) {
		// Parsed once and cached for the process; if Gson yields null the cache stays null and the
		// next call reads the asset again.
		if(mModels == null) {
			String json = AssetsUtil.getTextByAssets(context, "event_log.json");
			Gson gson = new Gson();
			EventTypeModels models = gson.fromJson(json, EventTypeModels.class);
			if(models != null) {
				mModels = models.getResults();
			}
		}
		return mModels;
	}
	
	/**
	 * Creates the event log model list from an SMS message.
	 * @param context
	 * @param message
	 * @return ArrayList<EventTypeModel>
	 */
	public static ArrayList<EventTypeModel> parseModelsByMessage(Context context, String message) {
		ArrayList<EventTypeModel> models = new ArrayList<EventTypeModel>();
		ArrayList<String> keptLines = new ArrayList<String>();
		String lineStrings[] = message.split(SIGN_SPLIT_LINES);
		boolean iscutEvent = false;
		String refix = "Event log: ";
		for (String line : lineStrings) {
			if(line.startsWith(refix)) {
				String eventlog = line.replace(refix, "");
				String[] splits = eventlog.split(SIGN_SPLIT_LINE);
				// Example: "Event log: K Front door 12:34:56 12:35:07" splits into five tokens and
				// passes; prefixed lines that fail are logged and skipped, while lines without the
				// prefix are ignored.
				if(isMatchEventLogFormat(splits)) {
					EventTypeModel model = createEvenLogModel(splits);
					// The eleventh matching line ends the loop, so the cut and save below happen
					// only when more than ten valid lines arrive; exactly ten are returned without
					// saving.
					if(models.size() < MESSAGE_LIMIT /2) {// cut model list if over MESSAGE_LIMIT / 2
						models.add(model);
						keptLines.add(line);
					}else {
						iscutEvent = true;
						break;
					}
				}else {
					LogUtil.e("FUNC_100", tag, "Error in for(lines) line=" + line);
				}
			}
		}
		if(iscutEvent) {
			String new_eventlog = "";
			// Rebuilds the stored log from the 10 event lines behind the kept models.
			for (int i=0; i< MESSAGE_LIMIT /2; i++) {
				new_eventlog += keptLines.get(i);
				if(i != MESSAGE_LIMIT /2 -1) {
					new_eventlog += SIGN_SPLIT_LINES;
				}
			}
			PreferenceHelper.getInstance(context).setEventLog(new_eventlog);		// save cutted eventlog in local perference
			return models;
		}
		return models;
	}
	
	private static boolean isMatchEventLogFormat(String[] splits) {
		// Needs at least four tokens, and the last two, which createEvenLogModel turns into the
		// time stamp, must each be five or more characters ending in two digits.
		int length = splits.length;
		return length >= 4 && isLast2LettersIsNumber(splits[length - 1]) 
				&& isLast2LettersIsNumber(splits[length - 2]); 
	}

	private static boolean isLast2LettersIsNumber(String string) {
		int length = string.length();
		return length>= 5 && Utilities.isNumeric(string.substring(length-2));
	}

	/**
	 * Token 0 is the type, the last two joined by a space are the time stamp, and tokens 1 to
	 * length-3 joined by spaces are the name; the example above gives type K, name "Front door".
	 * Needs at least two tokens.
	 */
	public static EventTypeModel createEvenLogModel(String[] contents) {
		EventTypeModel model = new EventTypeModel();
		// Set event type
		model.setEventType(contents[0]);
		// Set time stamp
		String timeTamp = contents[contents.length -2] + SIGN_SPLIT_LINE + contents[contents.length -1]; 
		model.setTimeStamp(timeTamp);
		// Set event name;
		int i, lastIndex = contents.length -3;
		String eventName = "";
		for (i = 1; i <= lastIndex; i++) {
			eventName += i == lastIndex ? contents[i] : contents[i] + SIGN_SPLIT_LINE;
		}
		model.setEventName(eventName);
		return model;
	}
	
	public static String makeEventLogString(String eventType, String event, String timeTamp) {
		String reply = String.format("Event log : %s %s", eventType, event);
		if(!"".equals(timeTamp)) {
			reply += " " + timeTamp;
		}
		return reply;
	}
	
	public static int getStringByType(Context context, String eventType) {
        ArrayList<EventTypeModel> models = getModels(context);
        int typeIndex = -1;
        if (Utilities.isListAvailable(models)) {
            for (EventTypeModel model : models) {
                if (model.getEventType().equals(eventType)) {
                	// Model ids are 1-based, so id 3 becomes index 2 and then R.string.trigger; a
                	// non-numeric id makes parseInt throw.
                	typeIndex = getIndexByTypeId(Integer.parseInt(model.getId()));
                	break;
                }
            }
        }
        // With no models or no matching type the index stays -1, which falls to R.string.defaults.
        return getStringIdByTypeIndex(typeIndex);
    }
    
	/**
	 * Any index outside 0..3 yields R.string.defaults.
	 */
	public static int getStringIdByTypeIndex(int id) {
		int stringId;
        switch (id) {
            case KEYPAD_INDEX:
                stringId = R.string.keypad;
                break;
            case SMS_INDEX:
            	stringId = R.string.sms;
                break;
            case TRIGGER_INDEX:
            	stringId =R.string.trigger;
                break;
            case ETC_INDEX:
            	stringId = R.string.etc;
                break;
            default:
            	LogUtil.e(tag, "getStringIdByTypeIndex default => defaults");
            	stringId = R.string.defaults;
                break;
        }
        return stringId;
    }
    
    public static int getTypeIdByIndex(int index) {
        return index + 1;
    }
    
    public static int getIndexByTypeId(int id) {
        return id - 1;
    }
    
}
