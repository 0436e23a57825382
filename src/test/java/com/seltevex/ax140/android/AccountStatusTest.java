package com.seltevex.ax140.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltevex.ax140.android.activity.AboutActivity;
import com.seltevex.ax140.android.activity.AccountInfoDeviceStatusActivity;
import com.seltevex.ax140.android.activity.ArmSilentArmActivity;
import com.seltevex.ax140.android.activity.DeviceStatusActivity;
import com.seltevex.ax140.android.activity.EventLogActivity;
import com.seltevex.ax140.android.activity.HomeAX50Activity;
import com.seltevex.ax140.android.activity.HomeActivity;
import com.seltevex.ax140.android.activity.LoginActivity;
import com.seltevex.ax140.android.activity.SettingActivity;
import com.seltevex.ax140.android.activity.SettingEditActivity;
import com.seltevex.ax140.android.manager.EventLogManager;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.utility.Utilities;

import org.junit.Test;
import org.robolectric.shadows.ShadowView;

/** Jobs 10 to 17: account info, edit, device status, event log, the type-1 screens and about. */
public class AccountStatusTest extends AppTestCase {

	/**
	 * A type-0 account, with the menu reached from home's settings button as a user would.
	 */
	private AccountInfoDeviceStatusActivity accountMenu() {
		account(0);
		HomeActivity home = start(HomeActivity.class);
		home.findViewById(R.id.btnLoginSetting).performClick();
		return next(home, AccountInfoDeviceStatusActivity.class);
	}

	private String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void accountMenuOpensItsScreensAndHomeReturns() {
		AccountInfoDeviceStatusActivity menu = accountMenu();
		menu.findViewById(R.id.actAccountInfo).performClick();
		// nextClass takes each started intent off the queue, so every click is checked against its
		// own screen.
		assertEquals(SettingActivity.class, nextClass(menu));
		menu.findViewById(R.id.actDeviceStatus).performClick();
		assertEquals(DeviceStatusActivity.class, nextClass(menu));
		menu.findViewById(R.id.actAbout).performClick();
		assertEquals(AboutActivity.class, nextClass(menu));
		menu.findViewById(R.id.btnHome).performClick();
		assertEquals(HomeActivity.class, nextClass(menu));
	}

	@Test
	public void accountInfoShowsStoredValuesAndOpensEdit() {
		AccountInfoDeviceStatusActivity menu = accountMenu();
		menu.findViewById(R.id.actAccountInfo).performClick();
		SettingActivity info = next(menu, SettingActivity.class);
		assertEquals(PANEL, text(info, R.id.tvUsername));
		assertEquals("Main St 1", text(info, R.id.tvAddress));
		info.findViewById(R.id.btnMore).performClick();
		assertEquals(SettingEditActivity.class, nextClass(info));
		info.findViewById(R.id.btnHome).performClick();
		// Home on this screen closes it rather than starting one.
		assertTrue(info.isFinishing());
	}

	@Test
	public void editType0ChangesPasswordBySmsAndSavesNumber() {
		account(0);
		SettingEditActivity edit = start(SettingEditActivity.class);
		// the top bar's done button is usable when the screen opens, greyed while a password is typed
		View done = edit.findViewById(R.id.btnMore);
		assertTrue(done.isEnabled());
		type(edit, R.id.etPassword, "5678");
		assertFalse(done.isEnabled());
		type(edit, R.id.etConfirmPassword, "5679");
		edit.findViewById(R.id.btnDone).performClick();
		// A confirmation that differs from the password gets the same message as a failed login.
		assertEquals(edit.getString(R.string.toast_login_false), alertMessage());

		type(edit, R.id.etConfirmPassword, "5678");
		edit.findViewById(R.id.btnDone).performClick();
		assertEquals(edit.getString(R.string.password_confirm_message), alertMessage());
		// Only the yes answer sends the command. It is signed with the old password, and the new
		// one is stored after that.
		answer(true);
		assertEquals("1234 CHANGE PASSWORD 5678", lastSms());
		assertEquals("5678", prefs().getPassword());
		// any four characters make a password, and the command carries it as typed
		type(edit, R.id.etPassword, "5$78");
		type(edit, R.id.etConfirmPassword, "5$78");
		edit.findViewById(R.id.btnDone).performClick();
		answer(true);
		// The command is signed with "5678", which shows that the stored password changed after
		// the first exchange.
		assertEquals("5678 CHANGE PASSWORD 5$78", lastSms());

		// both fields are empty again, so a tap on the top bar's done button is taken
		type(edit, R.id.etUsername, "5550999");
		type(edit, R.id.etAddress, "Elm St 2");
		// clickOn's result shows that the click was taken while the button was enabled again.
		assertTrue(ShadowView.clickOn(done));
		assertEquals("5550999", prefs().getUsername());
		assertEquals("Elm St 2", prefs().getAddress());
		assertEquals(SettingActivity.class, nextClass(edit));
	}

	@Test
	public void editType1SavesAndCloses() {
		account(1);
		SettingEditActivity edit = start(SettingEditActivity.class);
		// Type 1 has no separate password button. Everything is saved through the top bar's done
		// button.
		assertEquals(View.INVISIBLE, edit.findViewById(R.id.btnDone).getVisibility());
		type(edit, R.id.etUsername, "55");
		edit.findViewById(R.id.btnMore).performClick();
		// A two-digit number is refused with the login message, and the screen stays open.
		assertEquals(edit.getString(R.string.toast_login_false), alertMessage());
		assertFalse(edit.isFinishing());

		type(edit, R.id.etUsername, "5550999");
		type(edit, R.id.etAddress, "Elm St 2");
		type(edit, R.id.etPassword, "4321");
		type(edit, R.id.etConfirmPassword, "4321");
		edit.findViewById(R.id.btnMore).performClick();
		assertEquals("5550999", prefs().getUsername());
		assertEquals("Elm St 2", prefs().getAddress());
		assertEquals("4321", prefs().getPassword());
		assertTrue(edit.isFinishing());
		// Type 1 saves on the phone only, and no SMS goes to the panel.
		assertNull(lastSms());
	}

	@Test
	public void deviceStatusIsReadAndShown() throws Exception {
		AccountInfoDeviceStatusActivity menu = accountMenu();
		menu.findViewById(R.id.actDeviceStatus).performClick();
		DeviceStatusActivity status = next(menu, DeviceStatusActivity.class);
		status.findViewById(R.id.btnMore).performClick();
		answer(true);
		assertEquals("1234 READ STATUS", lastSms());

		// a reply too long for one SMS comes in parts
		receiveSms(PANEL, "Pwr:F Batt:L Signal:G Setting:I Arm:AHS ", "Z1:A Z2:D Z3:A Z4:D");
		assertEquals("OFF", text(status, R.id.tvPwrStatus));
		assertEquals("IN SETTING", text(status, R.id.tvSettingStatus));
		assertEquals("ARM HOME IN SILENT", text(status, R.id.tvArmStatus));
		assertEquals("ARMED", text(status, R.id.tvZone1Status));
		assertEquals("DISARMED", text(status, R.id.tvZone2Status));
		assertEquals("ARMED", text(status, R.id.tvZone3Status));
		assertEquals("DISARMED", text(status, R.id.tvZone4Status));
		assertEquals(R.drawable.batt_low,
				shadowOf(status.findViewById(R.id.imgBatteryStatus).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bars,
				shadowOf(status.findViewById(R.id.imgSignalStatus).getBackground()).getCreatedFromResId());

		// a cut-off reply shows what it holds and leaves the rest
		receiveSms(PANEL, "Pwr:O Batt:N Signal:G Setting:N Arm:AA Z1:D Z2:");
		// Arm:AA gives ARM AWAY. The empty "Z2:" at the end breaks nothing before it.
		assertEquals("ARM AWAY", text(status, R.id.tvArmStatus));
		assertEquals("DISARMED", text(status, R.id.tvZone1Status));

		// the stored status is shown when the screen opens again
		DeviceStatusActivity again = start(DeviceStatusActivity.class);
		assertEquals("ARM AWAY", text(again, R.id.tvArmStatus));
		again.findViewById(R.id.btnHome).performClick();
		assertTrue(again.isFinishing());
	}

	/**
	 * Builds row i straight from the adapter and returns its type, event text and time.
	 */
	private String[] eventRow(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		return new String[] { ((TextView) row.findViewById(R.id.ivType)).getText().toString(),
				((TextView) row.findViewById(R.id.tvEvent)).getText().toString(),
				((TextView) row.findViewById(R.id.tvTimeTamp)).getText().toString() };
	}

	@Test
	public void eventLogRepliesListNewestFirst() throws Exception {
		account(0);
		HomeActivity home = start(HomeActivity.class);
		home.findViewById(R.id.btnEventLog).performClick();
		EventLogActivity log = next(home, EventLogActivity.class);
		log.findViewById(R.id.btnMore).performClick();
		answer(true);
		assertEquals("1234 READ EVENTLOG", lastSms());

		// Each reply line adds one event. The last two words are the date and the time.
		receiveSms(PANEL, "Event log: Keypad Arm away 2026/12/01 10:00");
		receiveSms(PANEL, "Event log: Zone Door open 2026/12/01 11:30");
		ListView list = (ListView) log.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		// The newest event comes first. The type word Zone is shown as "Event", and Keypad as
		// itself.
		assertEquals("Event|Door open|2026/12/01 11:30", String.join("|", eventRow(list, 0)));
		assertEquals("Keypad|Arm away|2026/12/01 10:00", String.join("|", eventRow(list, 1)));
	}

	@Test
	public void eventLogKeepsTenAndSkipsMalformedLines() {
		account(0);
		// This line lacks the trailing date and time, so it is skipped. The twelve lines after it
		// are well formed.
		String message = "Event log: SMS bad line\n";
		for (int i = 1; i <= 12; i++) {
			message += "Event log: Trigger Zone " + i + " 2026/12/01 10:" + (10 + i) + "\n";
		}
		// Of those twelve, only ten are kept, both in the parsed list and in the stored log.
		assertEquals(10, EventLogManager.parseModelsByMessage(app, message).size());
		assertEquals(10, prefs().getEventLog().split("\n").length);
		// A type word with no table entry maps to R.string.etc.
		assertEquals(R.string.etc, EventLogManager.getStringByType(app, "Etc"));
	}

	@Test
	public void type1HomeDisarmsArmsAndOpensScreens() {
		account(1);
		HomeAX50Activity home = start(HomeAX50Activity.class);
		home.findViewById(R.id.btnArmDisarm).performClick();
		answer(true);
		// Type 1 sends its commands as plain text, which is why the raw text is read instead of
		// Base64.
		assertEquals("1234 DISARMAX50", lastSmsRaw());

		home.findViewById(R.id.btnDelayTime).performClick();
		ArmSilentArmActivity arm = next(home, ArmSilentArmActivity.class);
		arm.findViewById(R.id.layoutArm).performClick();
		answer(true);
		assertEquals("1234 ARMAX50", lastSmsRaw());
		arm.findViewById(R.id.layoutSilentArm).performClick();
		answer(true);
		assertEquals("1234 ARMSILENTAX50", lastSmsRaw());

		home.findViewById(R.id.btnSetting).performClick();
		// On the type-1 home, the shared button ids open different screens: panic opens About, and
		// More opens Login.
		assertEquals(SettingActivity.class, nextClass(home));
		home.findViewById(R.id.btnPanic).performClick();
		assertEquals(AboutActivity.class, nextClass(home));
		home.findViewById(R.id.btnMore).performClick();
		assertEquals(LoginActivity.class, nextClass(home));
	}

	@Test
	public void aboutShowsPagesAndOpensWebsiteAndMail() {
		account(0);
		AboutActivity about = start(AboutActivity.class);
		WebView page = (WebView) about.findViewById(R.id.webview);
		assertEquals("file:///android_res/raw/about.html", shadowOf(page).getLastLoadedUrl());
		assertEquals("file:///android_res/raw/website.html",
				shadowOf((WebView) about.findViewById(R.id.website)).getLastLoadedUrl());
		assertTrue(Utilities.convertStreamToString(about.getResources().openRawResource(R.raw.about))
				.contains("mailto:" + about.getString(R.string.support_link)));

		// gotoWebsite does not use its View argument here, so null is passed.
		about.gotoWebsite(null);
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://" + about.getString(R.string.website), web.getDataString());

		// Any mailto link on the page opens mail to the support address, not to the address in the
		// link.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:x");
		Intent mail = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + about.getString(R.string.support_link), mail.getDataString());
	}
}
