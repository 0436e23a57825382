/*
 * Rebuilds the full text of an incoming SMS from the intent's PDUs and passes it, with the sender
 * address, to HomeManager.isReadMessage.
 */
package com.seltevex.ax140.android.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsMessage;

import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.LogUtil;

/**
 * Receives incoming SMS and hands them to HomeManager.
 */
public class SMSReceiver extends BroadcastReceiver {
	public SMSReceiver() {}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Assumes the extras hold a non-empty pdus array; with no parts, message stays null and
		// reading the sender fails.
		Object[] pdus = (Object[]) intent.getExtras().get("pdus");
		SmsMessage message= null;
		// A multi-part SMS comes as one PDU a part; their texts are joined in order.
		String receiveSMS = "";
		for (Object pdu : pdus) {
			message = SmsMessage.createFromPdu((byte[]) pdu);
			receiveSMS += message.getMessageBody();
		}
		// The sender is taken from the last decoded part.
		String receiveSender = message.getOriginatingAddress();
		LogUtil.d("receive SMS" ,"SMS="+ receiveSMS + "from=" + receiveSender);
		HomeManager.getInstance(context).isReadMessage(receiveSMS, receiveSender, context);
	}
	
	private  void pushtoInbox(String Address ,String Body, Context context) {
		
		ContentValues values = new ContentValues();
		values.put("address", Address);
		values.put("body", "log="+Body);
		context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
	}

}
