/*
 * Lets the user arm or disarm the system with five checkable buttons, keeping their checked state
 * in line with the mode stored in preferences. A tap checks the tapped button at once and asks for
 * confirmation. Yes saves the new mode and sends the matching command through HomeManager, while
 * No redraws the buttons from the stored mode. The stored mode is read back on create, on every
 * resume and when updateUI gets an arm/disarm notification. The top bar's extra button asks, after
 * confirmation, for the arm status to be read.
 */
package com.seltevex.ax140.android.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.ax140.android.view.TopBar;

/**
 * This class handles all events associated with arm and disarming.
 */
public class ArmActivity extends BaseActivity {

	protected static final String TAG = "ArmActivity";
	
	/**
	 * @see com.seltevex.ax140.android.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout comes first because the base onCreate looks up the top bar by id.
		setContentView(R.layout.activity_arm);
		super.onCreate(savedInstanceState);
		Drawable title = mContext.getResources().getDrawable(R.drawable.arm_disarm_tit);
		this.topbar.setTitleBackground(title);
		this.topbar.setBackgroundForBtnMore(TopBar.BTN_READ_ARM);
		this.topbar.setOnClickForMoreBtn( clickReadArmStatus());
		restoreLatestOption();
	}
	
	/**
	 * Builds the listener for the top bar's extra button; the read request is sent only if the
	 * user answers yes, and no does nothing.
	 */
	private View.OnClickListener clickReadArmStatus() {
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Runnable yes = new Runnable() {

					@Override
					public void run() {
						HomeManager.getInstance(mContext).sendReadArmStatus();
					}
				};

				ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.confirm_message), R.string.yes, R.string.no, yes, null);
			}
		};
	}
	
	/**
	 * @see com.seltevex.ax140.android.activity.BaseActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from the stored mode each time the screen returns to the front.
		restoreLatestOption();
	}
	
	/**
	 * Restores the latest arm or disarm option.
	 */
	private void restoreLatestOption() {
		// Clearing all five first leaves at most one checked after the switch; an unknown stored
		// value leaves none checked.
		resetAllToUnchecked();
		int id = PreferenceHelper.getInstance(mContext).getArmDisarm();
		switch (id) {
		case CommConstant.VALUE_ARM_AWAY:
			CheckedTextView btnArm = (CheckedTextView) findViewById(R.id.btnArm);
			btnArm.setChecked(true);
			break;
		case CommConstant.VALUE_ARM_AWAY_SILENT:
			CheckedTextView btnArmSilent = (CheckedTextView) findViewById(R.id.btnArmSilent);
			btnArmSilent.setChecked(true);
			break;
		case CommConstant.VALUE_ARM_HOME:
			CheckedTextView btnArmHome = (CheckedTextView) findViewById(R.id.btnArmHome);
			btnArmHome.setChecked(true);
			break;
		case CommConstant.VALUE_ARM_HOME_SILENT:
			CheckedTextView btnArmHomeSilent = (CheckedTextView) findViewById(R.id.btnArmHomeSilent);
			btnArmHomeSilent.setChecked(true);
			break;
		// 5 is the value clickedItem stores for the disarm button, so the two must stay equal.
		case 5:
			CheckedTextView btnDisArm = (CheckedTextView) findViewById(R.id.btnDisArm);
			btnDisArm.setChecked(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Resets all arm or disarm button to unchecked.
	 */
	private void resetAllToUnchecked() {
		CheckedTextView btnArm = (CheckedTextView) findViewById(R.id.btnArm);
		btnArm.setChecked(false);
		CheckedTextView btnArmSilent = (CheckedTextView) findViewById(R.id.btnArmSilent);
		btnArmSilent.setChecked(false);
		CheckedTextView btnArmHome = (CheckedTextView) findViewById(R.id.btnArmHome);
		btnArmHome.setChecked(false);
		CheckedTextView btnArmHomeSilent = (CheckedTextView) findViewById(R.id.btnArmHomeSilent);
		btnArmHomeSilent.setChecked(false);
		CheckedTextView btnDisArm = (CheckedTextView) findViewById(R.id.btnDisArm);
		btnDisArm.setChecked(false);
	}
	
	/**
	 * This method is responsible for handling events when any button including arm, arm&silent, arm&home,
	 * arm&home&silent and disarm is clicked.
	 * @param v View
	 */
	public void clickedItem(final View v) {
		resetAllToUnchecked();
		CheckedTextView view = (CheckedTextView) v;
		// The tapped button is checked before the user confirms; runnableNo undoes this by
		// redrawing from the stored mode.
		view.setChecked(true);
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				// On yes, the mode is written to preferences first and the command sent after;
				// away and home buttons each pass a plain or silent constant, and disarm stores 5.
				switch (v.getId()) {
				case R.id.btnArm:
					PreferenceHelper.getInstance(mContext).setArmDisarm(CommConstant.VALUE_ARM_AWAY);
					HomeManager.getInstance(mContext).setAwayMode(CommConstant.ARM_AWAY);
					break;
				case R.id.btnArmSilent:
					PreferenceHelper.getInstance(mContext).setArmDisarm(CommConstant.VALUE_ARM_AWAY_SILENT);
					HomeManager.getInstance(mContext).setAwayMode(CommConstant.ARM_AWAY_SILENT);
					break;
				case R.id.btnArmHome:
					PreferenceHelper.getInstance(mContext).setArmDisarm(CommConstant.VALUE_ARM_HOME);
					HomeManager.getInstance(mContext).setHomeMode(CommConstant.ARM_HOME);
					break;
				case R.id.btnArmHomeSilent:
					PreferenceHelper.getInstance(mContext).setArmDisarm(CommConstant.VALUE_ARM_HOME_SILENT);
					HomeManager.getInstance(mContext).setHomeMode(CommConstant.ARM_HOME_SILENT);
					break;
				case R.id.btnDisArm:
					PreferenceHelper.getInstance(mContext).setArmDisarm(5);
					HomeManager.getInstance(mContext).setDisMode(CommConstant.DISARM);
					break;
				default:
					break;
				}
			}
		};
		Runnable runnableNo = new Runnable() {

			@Override
			public void run() {
				restoreLatestOption();
			}
		};
		ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.confirm_message),
				R.string.yes, R.string.no, runnable, runnableNo);
	}
	
	@Override
	public void updateUI(int type) {
		super.updateUI(type);
		// The base updateUI does nothing; here only arm/disarm notifications redraw the buttons.
		switch (type) {
		case CommConstant.ARM_DISARM:
			restoreLatestOption();
			break;

		default:
			break;
		}
	}
}
