/*
 * Creates an account from a phone-number username, a password, an address and a chosen device
 * type, then moves to the home screen for that type. clickedCreateAccount copies the fields into
 * shared members and checkRuleLogin validates them. After a confirmation dialog,
 * HomeManager.createAccount runs, and on success the user is offered to save the number as a
 * contact. Either answer ends in goToNextandFinish, directly for No or through onActivityResult,
 * which also stores the remember-me choice.
 */
package com.seltevex.ax140.android.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.utility.UtilityFunction;
import com.seltevex.ax140.android.view.PickSystemDialog;
import com.seltevex.ax140.android.view.ShowMessageView;

public class SignUpActivity extends BaseActivity {

	private EditText etUsername, etPassword, etConfirmPassword, etAddress;
	private Button mSpinner;
	/**
	 * Index into drop_down_device, shown on mSpinner and passed to createAccount; it starts from
	 * the stored type and changes when the picker returns a position.
	 */
	private int deviceType;
	private CheckBox cbRememberMe;
	/**
	 * Set by clickedCreateAccount and read later by checkRuleLogin, the confirmation runnable and
	 * the contact dialog.
	 */
	String username, password, address;
	/**
	 * Request code for the contacts insert screen; onActivityResult continues only for this code.
	 */
	private int CODE_SAVE_CONTACT = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sign_up);
		super.onCreate(savedInstanceState);
		deviceType = PreferenceHelper.getInstance(mContext).getDevicetype();
		etUsername = (EditText) findViewById(R.id.etUsername);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
		etPassword.setTypeface(Typeface.DEFAULT);
		etPassword.setTransformationMethod(new PasswordTransformationMethod());
		etConfirmPassword.setTypeface(Typeface.DEFAULT);
		etConfirmPassword
				.setTransformationMethod(new PasswordTransformationMethod());
		etAddress = (EditText) findViewById(R.id.etAddress);
		cbRememberMe = (CheckBox) findViewById(R.id.cbremember);
		cbRememberMe.setChecked(PreferenceHelper.getInstance(mContext)
				.isRememberMe());
		// The remembered username is prefilled only when remember-me was saved as on.
		if (cbRememberMe.isChecked()) {
			etUsername.setText(PreferenceHelper.getInstance(mContext)
					.getRememberUsername());
		}
		// Enter on the confirm field hides the keyboard and opens the device picker; mSpinner is
		// assigned below, before any key event can reach this listener.
		etConfirmPassword.setOnKeyListener(UtilityFunction.getEnterkey(new Runnable() {

			@Override
			public void run() {
				UtilityFunction.hideKeyboard(mContext, etConfirmPassword);
				mSpinner.performClick();
			}
		}));

		mSpinner = (Button) findViewById(R.id.spinner);
		// The stored device type must be a valid index into drop_down_device, or this lookup
		// throws.
		mSpinner.setText(getResources().getStringArray(R.array.drop_down_device)[deviceType]);
		mSpinner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new PickSystemDialog(mContext,
						getResources().getStringArray(R.array.drop_down_device),
						new PickSystemDialog.IclickListener() {

							@Override
							public void onItemClick(int position, String data) {
								deviceType = position;
								mSpinner.setText(data);
							}
						}, deviceType).show();
			}
		});
	}

	/**
	 * Evaluates every rule without stopping early: a username of NUMBER_MIN to NUMBER_MAX
	 * characters, a password of exactly PASSWORD_LENGHT, and a confirmation of the same length
	 * equal to it. For example, a correct-length password whose confirmation differs in one
	 * character returns false.
	 */
	private boolean checkRuleLogin() {
		boolean result = true;
		if (username == null || (username.length() < CommConstant.NUMBER_MIN)
				|| (username.length() > CommConstant.NUMBER_MAX)) {
			result = false;
		}
		if (password == null || password.length() != CommConstant.PASSWORD_LENGHT) {
			result = false;
		}
		String confirmPassword = etConfirmPassword.getText().toString();
		if (confirmPassword == null || confirmPassword.length() != CommConstant.PASSWORD_LENGHT
				|| !confirmPassword.equals(password)) {
			result = false;
		}

		return result;
	}

	public void clickedCreateAccount(View v) {
		username = etUsername.getText().toString();
		password = etPassword.getText().toString();
		address = etAddress.getText().toString();

		if (!checkRuleLogin()) {
			ShowMessageView.showAlertDialog(mContext,
					getString(R.string.dlg_error),
					getString(R.string.sign_up_error));
		} else {

			Runnable runnable = new Runnable() {

				@Override
				public void run() {

					boolean result = HomeManager.getInstance(mContext)
							.createAccount(username, password, address,
									deviceType);
					String message;

					// The username is looked up as a phone number; an empty name means no contact
					// matched, which selects the save prompt over the duplicate prompt.
					String name = getContactDisplayNameByNumber(username);
					if ("".equals(name)) {
						message = "Save Alert Phone Number to contact?";
					} else {
						message = "This Alert Phone Number is existed in contact.  Create new one?";
					}
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(SignUpActivity.this);
					alertDialog.setTitle("Alert");
					alertDialog.setMessage(message);
					// Yes opens the system contact editor with the number prefilled; the flow
					// continues in onActivityResult.
					alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(
											Intent.ACTION_INSERT,
											ContactsContract.Contacts.CONTENT_URI);
									intent.putExtra(ContactsContract.Intents.Insert.PHONE, username);
									intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
									startActivityForResult(intent,
											CODE_SAVE_CONTACT);
								}
							});
					alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									goToNextandFinish();
								}
							});
					// When createAccount reports failure, no dialog is shown and the activity
					// stays open.
					if (result) {
						alertDialog.show();
					}
				}
			};
			ShowMessageView.showQuestion(mContext, R.string.alert,
					getString(R.string.confirm_when_sign_up), R.string.OK,
					R.string.cancel, runnable, null);
		}
	}

	/**
	 * Opens HomeActivity for the AX140 type and HomeAX50Activity for every other type, then saves
	 * the remember-me choice and closes this screen.
	 */
	public void goToNextandFinish() {
		if (deviceType == CommConstant.AX140) {
			Intent intent = new Intent(mContext, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, HomeAX50Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
		PreferenceHelper.getInstance(mContext).setRememberMe(
				cbRememberMe.isChecked());
		finish();
	}

	/**
	 * Returns to LoginActivity, reusing an instance already in the task, before the default back
	 * handling finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mContext.startActivity(intent);
		super.onBackPressed();
	}

	/**
	 * Returns the display name of the first contact whose number matches. It returns an empty
	 * string when nothing matches or no cursor comes back, and the cursor is closed in finally.
	 */
	public String getContactDisplayNameByNumber(String number) {
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		String name = "";

		ContentResolver contentResolver = getContentResolver();
		Cursor contactLookup = contentResolver.query(uri, new String[] {
				ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME },
				null, null, null);
		try {
			if (contactLookup != null && contactLookup.getCount() > 0) {
				contactLookup.moveToNext();
				name = contactLookup.getString(contactLookup
						.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
			}
		} finally {
			if (contactLookup != null) {
				contactLookup.close();
			}
		}
		return name;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored, so saving or cancelling the contact both move on to the home
		// screen.
		if (requestCode == CODE_SAVE_CONTACT) {
			goToNextandFinish();
		}
	}

}
