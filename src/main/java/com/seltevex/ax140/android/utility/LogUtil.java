/*
 * Logging wrapper: while isPrintLog is true, each call appends a line through
 * UtilityFunction.WriteLogFile and then writes to Android's Log at the matching level. The (String
 * tag, ...) overloads do the work; the Object overloads use the caller's simple class name as tag,
 * and the three-argument String overloads put a second tag in front of the message before
 * forwarding. toLogStrings renders lists of ILogModel into one message string.
 */
package com.seltevex.ax140.android.utility;

import android.util.Log;

import java.util.ArrayList;

public class LogUtil {
	private static final boolean isPrintLog = true;
	
	// Implemented by models that can be rendered by toLogStrings()
	public static interface ILogModel {
		public String toLogString();
	}
	
	/**
	 * Joins each model's toLogString with newlines inside brackets, none after the last: two
	 * models rendering a and b give [a, newline, b]. An empty list gives "[]" because maxIndex is
	 * -1 and the loop never runs; a null list gives "null".
	 */
	public static String toLogStrings(ArrayList<? extends ILogModel> models){
		if (models != null){
			String result = "[";
			int maxIndex = models.size() - 1;
			for (int i = 0; i <= maxIndex; i++){
				ILogModel model = models.get(i);
				result += model.toLogString();
				if (i != maxIndex){
					result += "\n";
				}
			}
			result+= "]";
			return result;
		} else {
			return "null";
		}
	}
	
	public static void d(String tag, String msg){
    	if (isPrintLog){
    		// The file line carries the level letter and, through string concatenation, writes a
    		// null msg as null, while Log receives it through getMessageNotNull.
    		UtilityFunction.WriteLogFile("type = d "+tag+"\t"+msg+"\n");
    		Log.d(tag, getMessageNotNull(msg));
    	}
    }
	
	public static void w(String tag, String msg){
    	if (isPrintLog){
    		UtilityFunction.WriteLogFile("type = w "+tag+"\t"+msg+"\n");
    		Log.w(tag, getMessageNotNull(msg));
    	}
    }
	
	public static void i(String tag, String msg){
    	if (isPrintLog){
    		UtilityFunction.WriteLogFile("type = i "+tag+"\t"+msg+"\n");
    		Log.i(tag, getMessageNotNull(msg));
    	}
    }
	
	public static void v(String tag, String msg){
    	if (isPrintLog){
    		UtilityFunction.WriteLogFile("type = v "+tag+"\t"+msg+"\n");
    		Log.v(tag, getMessageNotNull(msg));
    	}
    }
	
	public static void e(String tag, String msg){
    	if (isPrintLog){
    		UtilityFunction.WriteLogFile("type = e "+tag+"\t"+msg+"\n");
    		Log.e(tag, getMessageNotNull(msg));
    	}
    }
	
	public static void d(String tag, String msg, Throwable e){
    	if (isPrintLog){
    		// Unlike the two-argument forms, the file line here has no level prefix and leaves out
    		// the throwable; only Log receives e.
    		UtilityFunction.WriteLogFile(tag+"\t"+msg+"\n");
    		Log.d(tag, getMessageNotNull(msg), e);
    	}
    }
	
	public static void w(String tag, String msg, Throwable e){
    	if (isPrintLog){
    		UtilityFunction.WriteLogFile(tag+"\t"+msg+"\n");
    		Log.w(tag, getMessageNotNull(msg), e);
    	}
    }
	
	public static void i(String tag, String msg, Throwable e){
    	if (isPrintLog){
    		UtilityFunction.WriteLogFile(tag+"\t"+msg+"\n");
    		Log.i(tag, getMessageNotNull(msg), e);
    	}
    }
	
	public static void v(String tag, String msg, Throwable e){
    	if (isPrintLog){
    		UtilityFunction.WriteLogFile(tag+"\t"+msg+"\n");
    		Log.v(tag, getMessageNotNull(msg), e);
    	}
    }
	
	public static void e(String tag, String msg, Throwable e){
    	if (isPrintLog){
    		UtilityFunction.WriteLogFile(tag+"\t"+msg+"\n");
    		Log.e(tag, getMessageNotNull(msg), e);
    	}
    }
	
	/**
	 * The tag is the runtime simple class name of object, so a null object throws
	 * NullPointerException.
	 */
	public static void e(Object object, String msg){
    	if (isPrintLog)
    		e(object.getClass().getSimpleName(), getMessageNotNull(msg));
    }
	
	public static void d(Object object, String msg){
    	if (isPrintLog)
    		d(object.getClass().getSimpleName(), getMessageNotNull(msg));
    }
	
	public static void w(Object object, String msg){
    	if (isPrintLog)
    		w(object.getClass().getSimpleName(), getMessageNotNull(msg));
    }
	
	public static void i(Object object, String msg){
    	if (isPrintLog)
    		i(object.getClass().getSimpleName(), getMessageNotNull(msg));
    }
	
	public static void v(Object object, String msg){
    	if (isPrintLog)
    		v(object.getClass().getSimpleName(), getMessageNotNull(msg));
    }
	
	public static void e(Object object, String msg, Throwable e){
    	if (isPrintLog)
    		e(object.getClass().getSimpleName(), getMessageNotNull(msg), e);
    }
	
	public static void d(Object object, String msg, Throwable e){
    	if (isPrintLog)
    		d(object.getClass().getSimpleName(), getMessageNotNull(msg), e);
    }
	
	public static void w(Object object, String msg, Throwable e){
    	if (isPrintLog)
    		w(object.getClass().getSimpleName(), getMessageNotNull(msg), e);
    }
	
	public static void i(Object object, String msg, Throwable e){
    	if (isPrintLog)
    		i(object.getClass().getSimpleName(), getMessageNotNull(msg), e);
    }
	
	public static void v(Object object, String msg, Throwable e){
    	if (isPrintLog)
    		v(object.getClass().getSimpleName(), getMessageNotNull(msg), e);
    }
	
	/**
	 * Forwards to the (String, String) overload with objectCallHere as the Log tag and tag as a
	 * message prefix, e.g. d("Main", "Net", "ok") logs "Net: ok" under tag Main.
	 */
	public static void d(String objectCallHere, String tag, String msg){
    	if (isPrintLog)
    		d(objectCallHere, tag+": "+getMessageNotNull(msg));
    }
	
	public static void w(String objectCallHere, String tag, String msg){
    	if (isPrintLog)
    		w(objectCallHere, tag+": "+getMessageNotNull(msg));
    }
	
	public static void i(String objectCallHere, String tag, String msg){
    	if (isPrintLog)
    		i(objectCallHere, tag+": "+getMessageNotNull(msg));
    }
	
	public static void v(String objectCallHere, String tag, String msg){
    	if (isPrintLog)
    		v(objectCallHere, tag+": "+getMessageNotNull(msg));
    }
	
	public static void e(String objectCallHere, String tag, String msg){
    	if (isPrintLog)
    		e(objectCallHere, tag+": "+getMessageNotNull(msg));
    }
	
	/**
	 * Same forwarding, but the prefix is the simple class name of tag, so a null tag throws
	 * NullPointerException.
	 */
	public static void e(String objectCallHere, Object tag, String msg){
    	if (isPrintLog)
    		e(objectCallHere, tag.getClass().getSimpleName()+": "+getMessageNotNull(msg));
    }
	
	public static void d(String objectCallHere, Object tag, String msg){
    	if (isPrintLog)
    		d(objectCallHere, tag.getClass().getSimpleName()+": "+getMessageNotNull(msg));
    }
	
	public static void w(String objectCallHere, Object tag, String msg){
    	if (isPrintLog)
    		w(objectCallHere, tag.getClass().getSimpleName()+": "+getMessageNotNull(msg));
    }
	
	public static void i(String objectCallHere, Object tag, String msg){
    	if (isPrintLog)
    		i(objectCallHere, tag.getClass().getSimpleName()+": "+getMessageNotNull(msg));
    }
	
	public static void v(String objectCallHere, Object tag, String msg){
    	if (isPrintLog)
    		v(objectCallHere, tag.getClass().getSimpleName()+": "+getMessageNotNull(msg));
    }
	
	private static String getMessageNotNull(String msg){
		// Replaces null with the text null so Log always receives a non-null string.
		return msg == null ? "null" : msg;
	}

}
