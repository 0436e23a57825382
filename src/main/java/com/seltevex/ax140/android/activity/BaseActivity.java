package com.seltevex.ax140.android.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.LogUtil;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.ax140.android.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Hanldes common events for all activities.
 */
public class BaseActivity extends Activity {

	private static final String TAG = "BaseActivity";
	/**
	 * This static field holds the base context after onCreate and the resumed activity after
	 * onResume. Dialogs and intents are built from whichever was set last.
	 */
	protected static Context mContext;

	protected TopBar topbar;

	/**
	 * Current displayed activity
	 */
	public static BaseActivity currentActivity;
	/**
	 * This list holds every created activity until it is destroyed, so that finishAll can close
	 * them all.
	 */
	private static ArrayList<BaseActivity> childActivities = new ArrayList<BaseActivity>();

	/**
	 * This flag is static so that only one login popup is shown across all activities.
	 */
	private static boolean isShowPopup = false;

	/**
	 * Set while an external activity (e-mail) is opened from the app
	 */
	protected boolean isLoadfromContact;

	AlertDialog alert, myDialog;

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// PreferenceHelper is initialised with this context on the next lines, and it must be set
		// before any preference read.
		this.mContext = this.getBaseContext();
		this.topbar = (TopBar) findViewById(R.id.topBar1);
		
		childActivities.add(this);
		
		// init preference helper
		PreferenceHelper.init(mContext);
		
		isLoadfromContact = false;
		
		// This runs after this activity has been added to childActivities, so gotoLogin also
		// finishes this instance.
		checkRestartApp();
	}
	
	/**
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.d(this, "onRestart");
	}

	private void checkRestartApp() {
		String nameActivity = getClass().getSimpleName();
		String lastActivity = PreferenceHelper.getInstance(mContext).getCurrentActivity();
		// The name matching the last recorded activity, with no activity resumed yet in this
		// process, means the process restarted on the same screen, so the user is sent back to
		// login. A screen made anew in a living process, as on rotation, stays. The login screen
		// itself is exempt, otherwise it would loop.
		if (nameActivity.equals(lastActivity) && currentActivity == null
				&& !nameActivity.equals(LoginActivity.class.getSimpleName())) {
			isShowPopup = false;
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
			}
			if (alert != null && alert.isShowing()) {
				alert.dismiss();
			}
			gotoLogin();
		} else {
			PreferenceHelper.getInstance(mContext).setCurrentAcitivity(nameActivity);
		}
	}
	
	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		currentActivity = this;
		LogUtil.i(this, "onResume()");
		// Dialogs need an activity context, not the base context set in onCreate.
		mContext = this;
		// After the app was left, every screen except login and sign-up asks for the password
		// again.
		if (PreferenceHelper.getInstance(mContext).isOutApp() && !(mContext instanceof LoginActivity) &&
				!(mContext instanceof SignUpActivity) && !isFinishing()) {
            showDialogLogin();
        }
		String nameActivity = getClass().getSimpleName();
		PreferenceHelper.getInstance(mContext).setCurrentAcitivity(nameActivity);
	}
	
	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		LogUtil.i(this, "onDestroy()");
		ShowMessageView.dismissAlert();
		childActivities.remove(this);
		super.onDestroy();
	}
	
	/**
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.d(this, "onStop");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.d(this, "onSaveInstanceState");
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		LogUtil.d(this, "onRestoreInstanceState");
	}

	/**
	 * Home icon is a static button;
	 * when clicking on it, a dashboard activity will be displayed in the screen
	 * @param v View
	 */
	public void clickedBtnHome(final View v) {
		if (PreferenceHelper.getInstance(mContext).getDevicetype() == CommConstant.AX140) {
			Intent intent = new Intent(mContext, HomeActivity.class);
			// Device type 0 opens HomeActivity and any other value opens HomeAX50Activity.
			// CLEAR_TOP together with SINGLE_TOP reuses an existing home instance.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mContext.startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, HomeAX50Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * Handle hint event; when the question mark icon is clicked, corresponding texts will
	 * appear in a popup dialog.
	 * @param v View
	 */
	public void clickedHint(final View v) {

		ImageButton imgUsername = (ImageButton) findViewById(R.id.imgUsername);
		ImageButton imgPassword = (ImageButton) findViewById(R.id.imgPassword);
		ImageButton imgAddress = (ImageButton) findViewById(R.id.imgAddress);

		String title = "";
		String content = "";

		// Views other than the three hint icons show a dialog with an empty title and content.
		if (v == imgUsername) {
			title = getString(R.string.hint_user_name);
			content = getString(R.string.user_name_description);
		} else if (v == imgPassword) {
			title = getString(R.string.hint_password);
			content = getString(R.string.password_description);
		} else if (v == imgAddress) {
			title = getString(R.string.hint_address);
			content = getString(R.string.address_description);
		}

		ShowMessageView.showAlertDialog(mContext, title, content);
	}
	
	/**
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.i(this, "onPause()");
		// Leaving the app sets the out-of-app flag, which makes onResume demand a login. Open
		// dialogs are dismissed so that they do not linger.
		if (hasLeftApp()) {
			LogUtil.e(this, "NOT in app");
			PreferenceHelper.getInstance(mContext).setOutApp(true);
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
				isShowPopup = false;
			}
			if (alert != null && alert.isShowing()) {
				alert.dismiss();
			}
		} else {
			PreferenceHelper.getInstance(mContext).setOutApp(false);
		}
	}
	
	/**
	 * Returns true when the app has left the screen (another app on top or screen off).
	 */
	private boolean hasLeftApp() {
		// While an external mail activity is open, this always returns false.
		boolean hasLeft = false;
		if (!isLoadfromContact) {
			
			ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			// This checks only the top task. Another package there, or the screen being off,
			// counts as having left the app.
			List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			ComponentName componentInfo = taskInfo.get(0).topActivity;
			String packageName = componentInfo.getPackageName();
			String vmPkgName = getApplication().getPackageName();
			
			if (!packageName.equalsIgnoreCase(vmPkgName))
			{
				LogUtil.e(this, "=>  app NOT on screen at this time");
				hasLeft = true;
			} else {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				hasLeft = !pm.isScreenOn();
			}
		}
		return hasLeft;
	}

	/**
	 * Shows a popup dialog containing username, password and Ok/Cancel button
	 * corresponding to variables username, password.
	 */
	public void showDialogLogin() {
		// The static flag and the finishing check stop popups from stacking and stop one from
		// showing on a dying activity.
		if (! isShowPopup && !isFinishing()) {
			isShowPopup = true;
			final View input = LayoutInflater.from(mContext).inflate(R.layout.dialog_login, null);

			myDialog = new AlertDialog.Builder(mContext).create();
			myDialog.setCancelable(false);
			myDialog.setCanceledOnTouchOutside(false);
			myDialog.setTitle(mContext.getResources().getString(R.string.login));

			final TextView etUsername = (TextView) input.findViewById(R.id.etUsername);
			etUsername.setText(PreferenceHelper.getInstance(mContext).getUsername());

			myDialog.setButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	isShowPopup = false;
	            	// Only the stored username is used. The field in the dialog is shown for
	            	// display only.
	            	final String username = PreferenceHelper.getInstance(mContext).getUsername();
	            	EditText etPassword = (EditText) input.findViewById(R.id.etPassword);
					String password = etPassword.getText().toString();
					// handle event click OK button
					if (HomeManager.getInstance(mContext).login(username, password)) {
						myDialog.dismiss();
						PreferenceHelper.getInstance(mContext).setOutApp(false);
					} else {
						alert = ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_sign_in_message),
								getString(R.string.toast_login_false), new Runnable() {

									@Override
									public void run() {
										// After a failed login, closing the error alert shows the
										// login popup again.
										showDialogLogin();
									}
								});
					}
	            }
	        });
			myDialog.setButton2(getString(R.string.cancel), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	gotoLogin();
	            	isShowPopup = false;
	            }
	        });

			myDialog.setView(input);
			myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// The search key is consumed so that it cannot dismiss or bypass this
					// non-cancelable dialog.
					if (keyCode == KeyEvent.KEYCODE_SEARCH && event.getRepeatCount() == 0) {
						return true; // Pretend we processed it
					}
					return false; // Any other keys are still processed as normal
				}
			});
			myDialog.show();
		}
	}
	
	/**
	 * handle event login
	 */
	private void gotoLogin() {
		Intent intent = new Intent(mContext, LoginActivity.class);
		// NEW_TASK is needed because mContext may be a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The flag is cleared after all activities are finished, so the new LoginActivity does not
		// ask again.
		finishAll();
		PreferenceHelper.getInstance(mContext).setOutApp(false);
		mContext.startActivity(intent);
	}
	
	private static void finishAll() {
		// finish does not remove entries during this loop. Removal happens later in onDestroy.
		for (BaseActivity child : childActivities) {
			child.finish();
		}
	}

	/**
	 * Update UI when receiving notification
	 * 
	 * @param type (int) notification type
	 */
	public void updateUI(int type) {
		// This does nothing here. Subclasses override it to react to notification types.
		switch (type) {
		default:
			break;
		}
	}
}
