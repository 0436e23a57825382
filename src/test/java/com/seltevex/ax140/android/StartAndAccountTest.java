package com.seltevex.ax140.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.seltevex.ax140.android.activity.AccountInfoDeviceStatusActivity;
import com.seltevex.ax140.android.activity.ArmActivity;
import com.seltevex.ax140.android.activity.DelayTimeActivity;
import com.seltevex.ax140.android.activity.EventLogActivity;
import com.seltevex.ax140.android.activity.HomeAX50Activity;
import com.seltevex.ax140.android.activity.HomeActivity;
import com.seltevex.ax140.android.activity.LoginActivity;
import com.seltevex.ax140.android.activity.ManageCallActivity;
import com.seltevex.ax140.android.activity.ManageSMSActivity;
import com.seltevex.ax140.android.activity.SignUpActivity;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.LogUtil;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.utility.Utilities;
import com.seltevex.ax140.android.view.ShowMessageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

/** Jobs 2 to 5 and 19: sign up, log in, login popup, home screens, log file. */
public class StartAndAccountTest extends AppTestCase {

	/**
	 * Fills in the form without submitting it.
	 */
	private SignUpActivity fillSignUp(String number, String password, String confirm) {
		SignUpActivity signUp = start(SignUpActivity.class);
		type(signUp, R.id.etUsername, number);
		type(signUp, R.id.etPassword, password);
		type(signUp, R.id.etConfirmPassword, confirm);
		type(signUp, R.id.etAddress, "Main St 1");
		return signUp;
	}

	@Test
	public void signUpStoresAccountAndOpensHomeOfPickedType() {
		SignUpActivity signUp = fillSignUp(PANEL, PASSWORD, PASSWORD);
		signUp.findViewById(R.id.cbremember).performClick();
		// The spinner opens a dialog list. Row 1 picks device type 1.
		signUp.findViewById(R.id.spinner).performClick();
		ListView devices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.groupcheck);
		devices.getAdapter().getView(1, null, devices).performClick();
		signUp.findViewById(R.id.btnCreateAccount).performClick();
		assertEquals(signUp.getString(R.string.confirm_when_sign_up), alertMessage());
		answer(true);
		// The account is stored after the first yes, before the contact question is asked.
		assertEquals(PANEL, PreferenceHelper.getInstance(app).getUsername());
		assertEquals(PASSWORD, PreferenceHelper.getInstance(app).getPassword());
		assertEquals(1, PreferenceHelper.getInstance(app).getDevicetype());
		// The home screen opened follows the picked type, which is HomeAX50Activity for type 1.
		answer(false); // no contact
		assertEquals(HomeAX50Activity.class, nextClass(signUp));
		assertTrue(PreferenceHelper.getInstance(app).isRememberMe());
	}

	@Test
	public void signUpRejectsBadInputAndGoesOnAfterContactScreen() {
		SignUpActivity signUp = fillSignUp(PANEL, PASSWORD, "4321");
		signUp.findViewById(R.id.btnCreateAccount).performClick();
		assertEquals(signUp.getString(R.string.sign_up_error), alertMessage());
		// A mismatched confirmation stores nothing.
		assertEquals("", PreferenceHelper.getInstance(app).getUsername());

		type(signUp, R.id.etConfirmPassword, PASSWORD);
		signUp.findViewById(R.id.btnCreateAccount).performClick();
		answer(true);
		answer(true); // save the number to contacts
		Intent insert = shadowOf(signUp).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		// The insert intent carries the panel number as the phone.
		assertEquals(PANEL, insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		// Even a cancelled contact screen leads on to home, and sign-up closes.
		shadowOf(signUp).receiveResult(insert, android.app.Activity.RESULT_CANCELED, null);
		assertEquals(HomeActivity.class, nextClass(signUp));
		assertTrue(signUp.isFinishing());
	}

	@Test
	public void enterOnConfirmationOpensDevicePicker() {
		SignUpActivity signUp = fillSignUp(PANEL, PASSWORD, PASSWORD);
		// Enter on the confirmation field opens the device picker.
		pressEnter(signUp.findViewById(R.id.etConfirmPassword));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.groupcheck) != null);
	}

	@Test
	public void hintIconShowsItsText() throws Exception {
		SignUpActivity signUp = start(SignUpActivity.class);
		signUp.findViewById(R.id.imgPassword).performClick();
		assertEquals(signUp.getString(R.string.password_description), alertMessage());
		// the same alert asked for from a background thread is shown on the screen's thread
		latestAlert().dismiss();
		// Called off the main thread, the dialog is posted to the screen's thread. idle() then
		// shows it.
		Thread worker = new Thread(() -> ShowMessageView.showAlertDialog(signUp, "Hint", "From a worker"));
		worker.start();
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("From a worker", alertMessage());
		// Back from sign-up goes to Login.
		signUp.onBackPressed();
		assertEquals(LoginActivity.class, nextClass(signUp));
	}

	private LoginActivity login(String number, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.etUsername, number);
		type(login, R.id.etPassword, password);
		login.findViewById(R.id.btnLogIn).performClick();
		return login;
	}

	@Test
	public void loginOpensHomeOfStoredTypeOrWarns() {
		account(0);
		LoginActivity wrong = login(PANEL, "9999");
		// A wrong password starts no screen.
		assertNull(shadowOf(wrong).getNextStartedActivity());
		assertEquals(wrong.getString(R.string.toast_login_false), alertMessage());

		assertEquals(HomeActivity.class, nextClass(login(PANEL, PASSWORD)));
		// Creating the account again with type 1 replaces the stored type.
		HomeManager.getInstance(app).createAccount(PANEL, PASSWORD, "", 1);
		assertEquals(HomeAX50Activity.class, nextClass(login(PANEL, PASSWORD)));
	}

	@Test
	public void rememberMeFillsNumberAndEnterLogsIn() {
		account(0);
		// With remember-me on, the stored number is filled in and only the password needs typing.
		PreferenceHelper.getInstance(app).setRememberMe(true);
		LoginActivity login = start(LoginActivity.class);
		assertEquals(PANEL, ((EditText) login.findViewById(R.id.etUsername)).getText().toString());
		EditText password = (EditText) login.findViewById(R.id.etPassword);
		password.setText(PASSWORD);
		pressEnter(password);
		assertEquals(HomeActivity.class, nextClass(login));
	}

	/** Home, left for another app and then brought back. */
	private ActivityController<HomeActivity> leaveAndReturn() {
		account(0);
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		// Pausing and stopping while another package is in front marks the app as left. The app is
		// put back in front before the screen returns.
		setTopPackage("com.other.app");
		home.pause().stop();
		setTopPackage(app.getPackageName());
		return home.restart().start().resume();
	}

	private static void pressEnter(View view) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void loginPopupAfterLeavingTheApp() {
		ActivityController<HomeActivity> home = leaveAndReturn();

		AlertDialog popup = latestAlert();
		assertTrue(popup.isShowing());
		((EditText) popup.findViewById(R.id.etPassword)).setText("0000");
		press(popup, AlertDialog.BUTTON_POSITIVE);
		// A wrong password shows the error. Cancelling it brings the popup back.
		AlertDialog error = latestAlert();
		assertEquals(home.get().getString(R.string.toast_login_false), alertMessage());
		error.cancel();
		shadowOf(Looper.getMainLooper()).idle();

		popup = latestAlert();
		assertTrue(popup.isShowing());
		((EditText) popup.findViewById(R.id.etPassword)).setText(PASSWORD);
		press(popup, AlertDialog.BUTTON_POSITIVE);
		assertFalse(popup.isShowing());
		// The right password closes the popup and clears the out-of-app flag.
		assertFalse(PreferenceHelper.getInstance(app).isOutApp());
	}

	@Test
	public void loginPopupCancelGoesToLogin() {
		ActivityController<HomeActivity> home = leaveAndReturn();
		// Cancelling the popup goes to Login and closes the screen.
		press(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(LoginActivity.class, nextClass(home.get()));
		assertTrue(home.get().isFinishing());
	}

	@Test
	public void homeButtonsOpenTheirScreensAndLogOutGoesToLogin() {
		account(0);
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		// turning the phone makes the screen anew; it stays open
		controller.recreate();
		HomeActivity home = controller.get();
		assertFalse(home.isFinishing());
		int[] buttons = { R.id.btnCallNo, R.id.btnSmsNo, R.id.btnArmDisarm, R.id.btnDelayTime,
				R.id.btnLoginSetting, R.id.btnEventLog };
		Class<?>[] screens = { ManageCallActivity.class, ManageSMSActivity.class, ArmActivity.class,
				DelayTimeActivity.class, AccountInfoDeviceStatusActivity.class, EventLogActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// nextClass takes each intent off the queue, so the clicks are checked one by one.
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], nextClass(home));
		}
		// More logs out to Login.
		home.findViewById(R.id.btnMore).performClick();
		assertEquals(LoginActivity.class, nextClass(home));
	}

	@Test
	public void logCallAppendsToLogFile() throws Exception {
		LogUtil.d("JobTest", "line one");
		LogUtil.e("JobTest", "line two");
		File log = new File(Environment.getExternalStorageDirectory(), "ax140_log.txt");
		String text = Utilities.convertStreamToString(new FileInputStream(log));
		// Each call appends "type = <level> <tag>\t<message>\n" to ax140_log.txt in call order.
		// The file text is given as the failure message.
		assertTrue(text, text.contains("type = d JobTest\tline one\ntype = e JobTest\tline two\n"));
	}
}
