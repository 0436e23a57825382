/*
 * Android helpers for sending SMS through SmsManager with sent and delivered broadcasts, Base64
 * encoding of text, stripping non-digits, handling the Enter key, hiding the soft keyboard,
 * applying a font asset, checking SMS number slots stored in PreferenceHelper, and appending to a
 * log file on external storage. These helpers share no state apart from the constants at the top.
 */
package com.seltevex.ax140.android.utility;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltevex.ax140.android.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class UtilityFunction {
	private static final String FONT = "HelveticaNeue.ttf";
	private static final String TAG = "UtilityFunction";
	private static final String LOG_FILE = "ax140_log.txt";

	public static boolean sendSms(Context context, String phonenumber,String message) {
		// Sends nothing and returns false if any argument is null or empty. A true result means
		// the message was handed to SmsManager, not that it was delivered.
		if (phonenumber != null && message != null && phonenumber.length() != 0 && message.length() != 0 && context != null) {
			
			String SENT = "SMS_SEND";
			String DELIVERED = "SMS_DELIVED";

			ArrayList<PendingIntent> sentPIs = new ArrayList<PendingIntent>();
			// Request code 0 and flags 0 mean repeated calls reuse the same PendingIntent for each
			// action. Receivers must listen for "SMS_SEND" and "SMS_DELIVED".
			PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,new Intent(SENT), 0);
			sentPIs.add(sentPI);

			ArrayList<PendingIntent> deliveredPIs = new ArrayList<PendingIntent>();
			PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0,new Intent(DELIVERED), 0);
			deliveredPIs.add(deliveredPI);

			SmsManager sms = SmsManager.getDefault();

			// Long text is split into parts and sent as one multipart message. The single sent and
			// delivered intents are the only ones passed for all parts.
			ArrayList<String> parts = sms.divideMessage(message);
			sms.sendMultipartTextMessage(phonenumber, null, parts, sentPIs, deliveredPIs);
			Log.w("Send message", "Sent to "	+ phonenumber	+ " the message: " + message);
			Toast.makeText(context, context.getString(R.string.sms_sent),Toast.LENGTH_SHORT).show();
			return true;
		} 
		else {
			return false;
		}
	}
	
	// Base64-encodes the UTF-8 bytes of the content (no actual encryption)
	public static String encryptSms(String content) {
		String result = "";
		try {
			LogUtil.v(TAG, "" + content);
			// A null content throws NullPointerException here, because only
			// UnsupportedEncodingException is caught.
			result = Base64.encodeToString(content.getBytes("UTF-8"), false);
			LogUtil.v(TAG, "result:" + result);
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String isNumeric(String string){
		// Keeps only digit characters, so "a1b2" gives "12". Null or "" is returned unchanged.
		if (string != null && string.length() != 0) {
			String temp="";
			int count=string.length();
			for(int i=0;i<count;i++){
				if(Character.isDigit(string.codePointAt(i))){
					temp+=string.charAt(i);
				}
			}
			string=temp;
		}
		return string;
	}
	
	public static View.OnKeyListener getEnterkey(final Runnable runnable)
	{
		return new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter is consumed, even when runnable is null. The matching
				// key-up returns false and passes on.
				if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
					{						
						if(runnable!=null)runnable.run();
						return true;
					}
				return false;
			}
		};
	}
	public static void hideKeyboard(Context context, View v){
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);	
		// Uses v's window token, so v must be attached to the window whose keyboard is shown.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);			 
	}
	public static void setFont(Context context, CheckedTextView txt) {
		if (txt != null) {
			try {
				// The typeface is loaded from assets again on every call. A missing asset throws,
				// which is caught and logged.
				Typeface tf = Typeface.createFromAsset(context.getAssets(),FONT);
				txt.setTypeface(tf);
			}
			catch (Exception e) {
				LogUtil.e("font", "font not found in assets: " + FONT);
			}
		}
	}
	
	public static void setFont(Context context, TextView txt) {
		if (txt != null) {
			try {
				Typeface tf = Typeface.createFromAsset(context.getAssets(),FONT);
				txt.setTypeface(tf);
			}
			catch (Exception e) {
				LogUtil.e("font", "font not found in assets: " + FONT);
			}
		}
	}
	
	// True when the number at the given slot is set and it is the only one of the three slots that is set
	public static boolean checkLastDelete(Context contect,int position){
		String currentNumber = PreferenceHelper.getInstance(contect).getSmsNumber(position);
		if (currentNumber != null && currentNumber.length() != 0) {
			int count = 0;
			String temp;
			// Counts empty slots among the three. The slot at position is known to be set, so a
			// count of 2 means the other two are empty. For example, slots "x", "", "" with
			// position 0 give 2, which returns true.
			for(int i=0;i<3;i++){
				temp  = PreferenceHelper.getInstance(contect).getSmsNumber(i);
				if(temp==null || temp.length()==0){
					count++;
				}
			}
			if(count==2){
				return true;
			} else
				return false;
		}
		return false;
	}

	/**
	 * Appends one line to the log file on the external storage; a write that fails is skipped.
	 */
	public static synchronized void WriteLogFile(String content) {
		try {
			// Opened in append mode so earlier lines stay. content is written as given, with no
			// line separator added.
			FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), LOG_FILE), true);
			try {
				writer.write(content);
			} finally {
				// Closing in finally releases the file even when write throws.
				writer.close();
			}
		} catch (IOException e) {
			Log.w(TAG, "log file not written: " + e.getMessage());
		}
	}
}
