package com.seltevex.ax140.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.seltevex.ax140.android.activity.ArmActivity;
import com.seltevex.ax140.android.activity.DelayTimeActivity;
import com.seltevex.ax140.android.activity.HomeActivity;
import com.seltevex.ax140.android.activity.ManageCallActivity;
import com.seltevex.ax140.android.activity.ManageSMSActivity;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.stubs.ContactsProviderStub;
import com.seltevex.ax140.android.utility.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6 to 9 and 18: call and SMS numbers, arming, delays, and the panel's replies. */
public class NumbersAndArmingTest extends AppTestCase {

	/**
	 * A type-0 account, with the screen opened from its home button.
	 */
	private <T extends Activity> T fromHome(int button, Class<T> cls) {
		account(0);
		HomeActivity home = start(HomeActivity.class);
		home.findViewById(button).performClick();
		return next(home, cls);
	}

	/**
	 * i is the 0-based slot. Commands and messages number the slots from 1.
	 */
	private EditText row(Activity screen, int i) {
		LinearLayout group = (LinearLayout) screen.findViewById(R.id.group);
		return (EditText) group.getChildAt(i).findViewById(R.id.edit_number);
	}

	private void rowButton(Activity screen, int i, int button) {
		((LinearLayout) screen.findViewById(R.id.group)).getChildAt(i).findViewById(button).performClick();
	}

	/**
	 * Registers the stub under the contacts authority so that picked contact URIs can be read.
	 */
	private static ContactsProviderStub contacts() {
		return Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
	}

	@Test
	public void addCallNumberPickFromContactsAndReadReply() throws Exception {
		ManageCallActivity screen = fromHome(R.id.btnCallNo, ManageCallActivity.class);
		row(screen, 1).setText("12");
		rowButton(screen, 1, R.id.btn_add);
		// A two-digit number is refused with the slot's message, here slot 2 for row 1. Nothing is
		// sent.
		assertEquals(screen.getString(R.string.call_number).replace("x", "2"), alertMessage());
		assertNull(lastSms());

		row(screen, 1).setText("5559876");
		rowButton(screen, 1, R.id.btn_add);
		assertEquals(screen.getString(R.string.confirm_add_number), alertMessage());
		answer(true);
		// Row 1 goes out as slot 2, and the number is stored only after the yes answer.
		assertEquals("1234 ADD CALL 2 5559876", lastSms());
		assertEquals("5559876", prefs().getCallNumber(1));

		ContactsProviderStub contacts = contacts();
		Uri alice = contacts.addContact("Alice", "555-0100-22");
		rowButton(screen, 3, R.id.img_contact);
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(alice));
		// Dashes are dropped from the contact's number.
		assertEquals("555010022", row(screen, 3).getText().toString());

		// Both "0" and an all-zero number mean an empty slot. Such slots are stored and shown as
		// "".
		receiveSms(PANEL, "Call1:5550001 Call2:0 Call3:0000000000 Call4:5550004 Call5:5550005");
		String[] expected = { "5550001", "", "", "5550004", "5550005" };
		for (int i = 0; i < 5; i++) {
			assertEquals(expected[i], prefs().getCallNumber(i));
			assertEquals(expected[i], row(screen, i).getText().toString());
		}
	}

	@Test
	public void removeDeleteAllReadAndContactWithoutNumber() {
		ManageCallActivity screen = fromHome(R.id.btnCallNo, ManageCallActivity.class);
		// Stored directly so that the remove has a number to clear.
		prefs().setCallNumber("5550003", 2);
		rowButton(screen, 2, R.id.btn_remove);
		answer(true);
		assertEquals("1234 REMOVE CALL 3", lastSms());
		assertEquals("", prefs().getCallNumber(2));

		prefs().setCallNumber("5550001", 0);
		screen.findViewById(R.id.btn_deleteAll).performClick();
		answer(true);
		assertEquals("1234 REMOVE CALL ALL", lastSms());
		assertEquals("", prefs().getCallNumber(0));

		screen.findViewById(R.id.btnMore).performClick();
		answer(true);
		assertEquals("1234 READ CALL", lastSms());

		ContactsProviderStub contacts = contacts();
		Uri bob = contacts.addContact("Bob", null);
		rowButton(screen, 0, R.id.img_contact);
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(bob));
		// A contact without a number is refused, and the row stays empty.
		assertEquals(screen.getString(R.string.invalid_contact), alertMessage());
		assertEquals("", row(screen, 0).getText().toString());
	}

	@Test
	public void smsNumbersAddReadReplyAndLastNumberWarning() throws Exception {
		ManageSMSActivity screen = fromHome(R.id.btnSmsNo, ManageSMSActivity.class);
		row(screen, 2).setText("ab");
		rowButton(screen, 2, R.id.btn_add);
		// Letters are refused, and the message names slot 3 for row 2.
		assertEquals(screen.getString(R.string.sms_number).replace("x", "3"), alertMessage());

		row(screen, 0).setText("5557777");
		rowButton(screen, 0, R.id.btn_add);
		answer(true);
		assertEquals("1234 ADD SMS 1 5557777", lastSms());
		assertEquals("5557777", prefs().getSmsNumber(0));

		rowButton(screen, 0, R.id.btn_remove);
		// Removing the only stored SMS number gets a stronger warning.
		assertEquals(screen.getString(R.string.warning_delete_sms), alertMessage());
		answer(true);
		assertEquals("1234 REMOVE SMS 1", lastSms());
		assertEquals("", row(screen, 0).getText().toString());

		screen.findViewById(R.id.btnMore).performClick();
		answer(true);
		assertEquals("1234 READ SMS", lastSms());
		// "SMS2:0" clears slot 2, as with call numbers.
		receiveSms(PANEL, "SMS1:5551111 SMS2:0 SMS3:5553333");
		assertEquals("5551111", row(screen, 0).getText().toString());
		assertEquals("", prefs().getSmsNumber(1));
		assertEquals("5553333", row(screen, 2).getText().toString());

		// with two numbers stored, removing one asks the plain question
		rowButton(screen, 2, R.id.btn_remove);
		assertEquals(screen.getString(R.string.confirm_delete_number), alertMessage());
	}

	private boolean checked(Activity screen, int id) {
		return ((CheckedTextView) screen.findViewById(id)).isChecked();
	}

	@Test
	public void armChoiceIsSentStoredAndReadBack() throws Exception {
		ArmActivity screen = fromHome(R.id.btnArmDisarm, ArmActivity.class);
		screen.findViewById(R.id.btnArmHomeSilent).performClick();
		answer(true);
		assertEquals("1234 ARM HOME SILENT", lastSms());
		// ARM HOME SILENT is stored as 4.
		assertEquals(4, prefs().getArmDisarm());
		assertTrue(checked(screen, R.id.btnArmHomeSilent));

		screen.findViewById(R.id.btnArm).performClick();
		// The choice is checked as soon as it is tapped. Answering no puts the check back on the
		// previous choice.
		assertTrue(checked(screen, R.id.btnArm));
		answer(false);
		assertFalse(checked(screen, R.id.btnArm));
		assertTrue(checked(screen, R.id.btnArmHomeSilent));

		screen.findViewById(R.id.btnMore).performClick();
		answer(true);
		assertEquals("1234 READ ARM", lastSms());
		// A read reply moves the check. Each new reply replaces the previous one.
		receiveSms(PANEL, "Disarmed");
		assertTrue(checked(screen, R.id.btnDisArm));
		assertFalse(checked(screen, R.id.btnArmHomeSilent));
		receiveSms(PANEL, "Armed away silent");
		assertTrue(checked(screen, R.id.btnArmSilent));
	}

	private boolean pickerRowChecked(Dialog picker, int position) {
		ListView list = (ListView) picker.findViewById(R.id.groupcheck);
		return ((CheckedTextView) list.getAdapter().getView(position, null, list)).isChecked();
	}

	@Test
	public void delayIsSentStoredAndReadReplyMovesPicker() throws Exception {
		DelayTimeActivity screen = fromHome(R.id.btnDelayTime, DelayTimeActivity.class);
		screen.findViewById(R.id.entry_delay).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView list = (ListView) picker.findViewById(R.id.groupcheck);
		list.getAdapter().getView(2, null, list).performClick();
		answer(true);
		// Row 2 of the entry list sends 30 seconds and stores index 2.
		assertEquals("1234 ENTRY DELAY 30", lastSms());
		assertEquals(2, prefs().getDelayTime());

		screen.findViewById(R.id.entry_delay).performClick();
		assertTrue(pickerRowChecked(ShadowDialog.getLatestDialog(), 2));
		// The read button sits inside the picker dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.imgReadEntryDelayTime).performClick();
		answer(true);
		assertEquals("1234 READ ENTRY", lastSms());

		screen.findViewById(R.id.exit_delay).performClick();
		picker = ShadowDialog.getLatestDialog();
		// A reply that arrives while the picker is open moves its check at once. For exit delay,
		// 60 seconds is index 2.
		receiveSms(PANEL, "Exit delay 60 s");
		assertEquals(2, prefs().getExitDelayTime());
		assertTrue(pickerRowChecked(picker, 2));
		picker.findViewById(R.id.imgReadExitDelayTime).performClick();
		answer(true);
		assertEquals("1234 READ EXIT DELAY", lastSms());
	}

	@Test
	public void replyFromAnotherNumberChangesNothing() throws Exception {
		ArmActivity screen = fromHome(R.id.btnArmDisarm, ArmActivity.class);
		// Text from any number other than PANEL is ignored, even when it parses.
		receiveSms("5550000", "Disarmed");
		receiveSms("5550000", "Call1:5550001 Call2:0 Call3:0 Call4:0 Call5:0");
		assertEquals(0, prefs().getArmDisarm());
		assertFalse(checked(screen, R.id.btnDisArm));
		assertEquals("", prefs().getCallNumber(0));
	}

	@Test
	public void managerKeepsSlotBoundsAndNumberLength() {
		account(0);
		HomeManager manager = HomeManager.getInstance(app);
		// Call slots are 0 to 4 and SMS slots 0 to 2. A null return means nothing was sent.
		assertNull(manager.addCall("5550001", 5));
		assertNull(manager.addCall("5550001", -1));
		assertNull(manager.addSMS("5550001", 3));
		assertNull(manager.addSMS("12", 0));
		// 33 digits are refused. The 32-digit number below is accepted.
		assertNull(manager.addCall("123456789012345678901234567890123", 0));
		assertNull(manager.removeSMS(3));
		// Index 5 is past the delay table, so this is refused.
		assertNull(manager.setEntryDelay(5));
		assertNull(lastSms());
		assertEquals("", prefs().getCallNumber(5));
		assertEquals("", prefs().getSmsNumber(0));

		assertTrue(manager.addCall("12345678901234567890123456789012", 4) != null);
		assertEquals("1234 ADD CALL 5 12345678901234567890123456789012", lastSms());
	}

	@Test
	public void replyParsersBranches() {
		account(0);
		HomeManager manager = HomeManager.getInstance(app);
		// a call list with the wrong number of parts is not a call list
		assertFalse(manager.isReadMessage("Call1:5550001 Call2:5550002", PANEL, app));
		assertEquals("", prefs().getCallNumber(0));
		// "Armed" without home or away is handled and stores nothing
		assertTrue(manager.isReadMessage("Armed", PANEL, app));
		assertEquals(0, prefs().getArmDisarm());
		// "Armed home" is stored as 3.
		assertTrue(manager.isReadMessage("Armed home", PANEL, app));
		assertEquals(3, prefs().getArmDisarm());
		// Entry and exit use different tables. Entry gives 0 s → 0, 30 s → 2 and 60 s → 4. Exit
		// gives 60 s → 2 and 120 s → 4.
		assertTrue(manager.isReadMessage("Entry delay 60 s", PANEL, app));
		assertEquals(4, prefs().getDelayTime());
		assertTrue(manager.isReadMessage("Entry delay 0 s", PANEL, app));
		assertEquals(0, prefs().getDelayTime());
		assertTrue(manager.isReadMessage("Exit delay 120 s", PANEL, app));
		assertEquals(4, prefs().getExitDelayTime());
		// Text that matches no reply format returns false.
		assertFalse(manager.isReadMessage("Hello", PANEL, app));
	}
}
