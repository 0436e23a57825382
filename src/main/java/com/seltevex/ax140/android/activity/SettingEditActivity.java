/*
 * Edits the signed-in account: username, address and, depending on the stored device type, a new
 * password. onCreate fills the fields from PreferenceHelper and picks the mode. For the AX140
 * type, btnDone validates a new password, asks for confirmation and sends it through HomeManager,
 * while the topbar done button saves username and address. For other types the topbar button alone
 * saves username, address and an optional password, then finishes.
 */
package com.seltevex.ax140.android.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.ax140.android.view.TopBar;

public class SettingEditActivity extends BaseActivity {
	private static final String TAG = "SettingEditActivity";
	private EditText etUsername, etPassword, etConfrim, etAddress;
	private Button btnDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place when BaseActivity's
		// onCreate runs; topbar is used only after that call.
		setContentView(R.layout.activity_setting_edit);
		super.onCreate(savedInstanceState);
		topbar.setBackgroundForBtnMore(TopBar.BTN_DONE);
		topbar.setBtnBack();
		Drawable title = mContext.getResources().getDrawable(
				R.drawable.account_info_title);
		topbar.setTitleBackground(title);

		topbar.setOnClickForMoreBtn(clickedDoneTopbar);

		etUsername = (EditText) findViewById(R.id.etUsername);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etConfrim = (EditText) findViewById(R.id.etConfirmPassword);
		etAddress = (EditText) findViewById(R.id.etAddress);
		btnDone = (Button) findViewById(R.id.btnDone);
		etAddress.setText(PreferenceHelper.getInstance(mContext).getAddress());
		etUsername.setText(PreferenceHelper.getInstance(mContext).getUsername());

		// Only the AX140 type gets the password watchers and a visible btnDone; otherwise btnDone
		// is hidden and passwords go through handleDoneAX50.
		if (PreferenceHelper.getInstance(mContext).getDevicetype() == CommConstant.AX140) {

			etPassword.addTextChangedListener(textWatcher());
			etConfrim.addTextChangedListener(textWatcher());
			btnDone.setVisibility(View.VISIBLE);
		} else {
			btnDone.setVisibility(View.INVISIBLE);
		}
		etPassword.setTypeface(Typeface.DEFAULT);
		etPassword.setTransformationMethod(new PasswordTransformationMethod());
		etConfrim.setTypeface(Typeface.DEFAULT);
		etConfrim.setTransformationMethod(new PasswordTransformationMethod());

	}

	/**
	 * Builds a new watcher on each call, so each password field gets its own instance; both read
	 * the two fields directly rather than the changed text s, so edits in either field update the
	 * same topbar state.
	 */
	public TextWatcher textWatcher() {
		return new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The topbar done button is usable only while both password fields are empty;
				// typing into either one greys it, as a new password goes through btnDone.
				if (etPassword.getText().toString().equalsIgnoreCase("") && etConfrim.getText().toString().equalsIgnoreCase("")) {
					topbar.setDisableBtnDone(true);
				}else {
					topbar.setDisableBtnDone(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
	}

	/**
	 * The username fails only when it was changed and is shorter than NUMBER_MIN, so an unchanged
	 * name of any length passes. The password must match the confirmation and be exactly
	 * PASSWORD_LENGHT long. The changes are applied only after the user answers yes.
	 */
	public void clickedBtnDone(View v) {
		final String username = etUsername.getText().toString();
		final String password = etPassword.getText().toString();
		final String confirmPassword = etConfrim.getText().toString();
		if ((!username.equals(PreferenceHelper.getInstance(mContext).getUsername()) && username.length()<CommConstant.NUMBER_MIN) ||
				!password.equals(confirmPassword) || (password.length()!=CommConstant.PASSWORD_LENGHT)) {
			ShowMessageView.showAlertDialog(mContext,
					getString(R.string.dlg_error),
					getString(R.string.toast_login_false));
		}else {

			Runnable runnable = new Runnable() {
				
				@Override
				public void run() {
					// The username, also as the remembered name, is rewritten only when it differs
					// from the stored one.
					if (!username.equals(PreferenceHelper
							.getInstance(mContext).getUsername())) {
						PreferenceHelper.getInstance(mContext).setUsername(
								username);
						PreferenceHelper.getInstance(mContext)
								.setRememberUsername(username);
					}
					// HomeManager receives the password before it is stored locally; the fields
					// are then cleared and the username reloaded from preferences.
					HomeManager.getInstance(mContext).changePassword(password);
					PreferenceHelper.getInstance(mContext).setPassword(
							password);
					etConfrim.setText("");
					etPassword.setText("");
					etUsername.setText(PreferenceHelper.getInstance(mContext)
							.getUsername());
				}
			};

			ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.password_confirm_message), R.string.yes, R.string.no, runnable, null);
		}

	}
	@Override
	public void clickedBtnHome(View v) {
		finish();
	}

	/**
	 * Saves without asking. The username must be NUMBER_MIN to NUMBER_MAX long and both password
	 * fields must match, with a length of either zero or exactly PASSWORD_LENGHT.
	 */
	private void handleDoneAX50() {
		final String username = etUsername.getText().toString();
		final String password = etPassword.getText().toString();
		final String confirmPassword = etConfrim.getText().toString();
		final String address = etAddress.getText().toString();
		if ((username != null && username.length() >= CommConstant.NUMBER_MIN && username.length() <= CommConstant.NUMBER_MAX)
				&& (password != null && password.equals(confirmPassword))
				&& (password.length() == CommConstant.PASSWORD_LENGHT || password.length() == 0)) {
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					PreferenceHelper.getInstance(mContext).setUsername(username);
					PreferenceHelper.getInstance(mContext).setRememberUsername(
							username);
					PreferenceHelper.getInstance(mContext).setAddress(address);
					// An empty password passed validation but is skipped here, leaving the stored
					// password unchanged.
					if (password.length() == CommConstant.PASSWORD_LENGHT) {
						PreferenceHelper.getInstance(mContext).setPassword(
								password);
					}
					etConfrim.setText("");
					etPassword.setText("");
					etUsername.setText(PreferenceHelper.getInstance(mContext)
							.getUsername());
					finish();
				}
			};
			// The runnable runs at once on this thread, so the save and finish happen
			// synchronously.
			runnable.run();
		} else {
			ShowMessageView.showAlertDialog(mContext,
					getString(R.string.dlg_error),
					getString(R.string.toast_login_false));
		}
	}

	/**
	 * Password fields are cleared but never stored here. Only a minimum username length is
	 * checked, inside a runnable that runs at once.
	 */
	private void handleDoneAX140() {
		final String username = etUsername.getText().toString();
		final String address = etAddress.getText().toString();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				if (username != null
						&& (username.length() >= CommConstant.NUMBER_MIN)) {
					PreferenceHelper.getInstance(mContext).setAddress(address);
					PreferenceHelper.getInstance(mContext).setUsername(
							username);
					PreferenceHelper.getInstance(mContext).setRememberUsername(
							username);
					etConfrim.setText("");
					etPassword.setText("");
					Intent intent = new Intent(mContext,
							SettingActivity.class);
					// If SettingActivity is already in the task, the activities above it, this one
					// included, are closed and that instance is reused rather than recreated.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP);
					mContext.startActivity(intent);
				} else {
					ShowMessageView.showAlertDialog(mContext,
							getString(R.string.dlg_error),
							getString(R.string.toast_login_false));
				}
			}
		};
		runnable.run();
	}

	public View.OnClickListener clickedDoneTopbar = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Device type 0 takes the handleDoneAX140 path and every other type takes
			// handleDoneAX50.
			if (PreferenceHelper.getInstance(mContext).getDevicetype() == CommConstant.AX140) {
				handleDoneAX140();
			} else {
				handleDoneAX50();
			}
		}
	};

}
