package com.seltevex.ax140.android.stubs;

import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;

/**
 * Stand-in for the phone's SMS service under Robolectric. On SDK 35 Robolectric has no SMS service
 * and SmsManager.divideMessage throws "Sms is not supported"; this shadow splits the text into
 * parts of at most 160 characters. Sending stays with Robolectric's ShadowSmsManager, which
 * records the destination and the parts.
 */
@Implements(SmsManager.class)
public class ShadowSmsDivider extends ShadowSmsManager {
	private static final int PART_LENGTH = 160;

	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		ArrayList<String> parts = new ArrayList<String>();
		for (int start = 0; start < text.length(); start += PART_LENGTH) {
			parts.add(text.substring(start, Math.min(text.length(), start + PART_LENGTH)));
		}
		return parts;
	}
}
