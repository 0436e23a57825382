package com.seltevex.ax140.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.android.internal.telephony.GsmAlphabet;
import com.seltevex.ax140.android.activity.BaseActivity;
import com.seltevex.ax140.android.manager.DatabaseHelper;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.view.ShowMessageView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Shared set-up: a fresh app state for each test, the app in front, and helpers for the panel's
 * side of the SMS exchange.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Replies are acted on only when they come from this number.
	 */
	protected static final String PANEL = "5551234";
	/**
	 * Every command to the panel starts with this password.
	 */
	protected static final String PASSWORD = "1234";
	protected Application app;

	/**
	 * Singletons in static fields outlive a test in the same JVM, so each one is cleared here by
	 * name. Renaming one of these fields makes getDeclaredField throw.
	 */
	@Before
	public void resetApp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		setStatic(HomeManager.class, "instance", null);
		setStatic(DatabaseHelper.class, "databaseHelperInstance", null);
		setStatic(PreferenceHelper.class, "settingPreferences", null);
		setStatic(ShowMessageView.class, "alertDialog", null);
		setStatic(ShowMessageView.class, "sharedDialog", null);
		setStatic(BaseActivity.class, "currentActivity", null);
		setStatic(BaseActivity.class, "mContext", null);
		setStatic(BaseActivity.class, "isShowPopup", false);
		Field children = BaseActivity.class.getDeclaredField("childActivities");
		children.setAccessible(true);
		((List<?>) children.get(null)).clear();
		// Afterwards, lastSms stays null until this test sends something.
		smsShadow().clearLastSentMultipartTextMessageParams();
		// With the app's own package in front, a pause does not count as leaving the app, so no
		// login popup appears.
		setTopPackage(app.getPackageName());
	}

	private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** The package of the task in front, which BaseActivity.onPause reads. */
	protected void setTopPackage(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Front");
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	/** A stored account with the command templates loaded, as after sign-up. */
	protected void account(int type) {
		// The templates must be loaded before the account is created.
		HomeManager.getInstance(app).initdata();
		HomeManager.getInstance(app).createAccount(PANEL, PASSWORD, "Main St 1", type);
	}

	protected PreferenceHelper prefs() {
		return PreferenceHelper.getInstance(app);
	}

	protected <T extends Activity> T start(Class<T> cls) {
		// setup() runs create, start and resume and shows the screen.
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Types text into the screen's text field id. */
	protected void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Starts the screen that from asked for, and checks that it is cls. */
	protected <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Built from the started intent so that its extras reach the new screen.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected Class<?> nextClass(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Null when no screen was started.
		return intent == null ? null : loadClass(intent.getComponent().getClassName());
	}

	private static Class<?> loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected String alertMessage() {
		return shadowOf(latestAlert()).getMessage().toString();
	}

	/** Answers the latest question dialog. */
	protected void answer(boolean yes) {
		press(latestAlert(), yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
	}

	protected void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs the work posted by the click, such as sending or dismissing, before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowSmsManager smsShadow() {
		return (ShadowSmsManager) Shadow.extract(SmsManager.getDefault());
	}

	/** The text of the last SMS sent to the panel, as sent. */
	protected String lastSmsRaw() {
		ShadowSmsManager.TextMultipartParams params = smsShadow().getLastSentMultipartTextMessageParams();
		if (params == null) {
			return null;
		}
		assertEquals(PANEL, params.getDestinationAddress());
		// A long text is sent in parts, and joining them gives back the whole command.
		return String.join("", params.getParts());
	}

	/** The last SMS sent to the panel, Base64 decoded. */
	protected String lastSms() {
		String raw = lastSmsRaw();
		// Type-0 commands go out as Base64 of UTF-8 text.
		return raw == null ? null : new String(Base64.getDecoder().decode(raw), StandardCharsets.UTF_8);
	}

	/**
	 * Delivers an SMS from the given number as the phone would: an SMS_RECEIVED broadcast, with
	 * one PDU for each part of the text.
	 */
	protected void receiveSms(String from, String... parts) throws Exception {
		// One PDU per part. The app has to join them into one message.
		Object[] pdus = new Object[parts.length];
		for (int i = 0; i < parts.length; i++) {
			pdus[i] = pdu(from, parts[i]);
		}
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", pdus);
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static byte[] pdu(String from, String text) throws Exception {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no SMSC
		pdu.write(0x04); // SMS-DELIVER
		// This is the count of digits, taken before padding, not of bytes.
		pdu.write(from.length());
		pdu.write(0x81);
		// Digits are packed two to a byte with each pair swapped. "5551234" becomes "5551234F" and
		// is written as 0x55, 0x15, 0x32, 0xF4.
		String digits = from.length() % 2 == 1 ? from + "F" : from;
		for (int i = 0; i < digits.length(); i += 2) {
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0x00); // protocol
		pdu.write(0x00); // 7-bit
		pdu.write(new byte[] { 0x62, 0x21, 0x10, 0x01, 0x00, 0x00, 0x00 }, 0, 7);
		byte[] body = GsmAlphabet.stringToGsm7BitPacked(text);
		pdu.write(body, 0, body.length);
		return pdu.toByteArray();
	}
}
