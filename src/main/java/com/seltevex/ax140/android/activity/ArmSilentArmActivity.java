/*
 * Offers two arm options, plain and silent: tapping either layout asks for confirmation and, on
 * yes, sends the matching HomeManager command.
 */
package com.seltevex.ax140.android.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.view.ShowMessageView;

public class ArmSilentArmActivity extends BaseActivity {
	private static final String TAG = "ArmSilentArm";

	private LinearLayout layoutArm;
	private LinearLayout layoutSilentArm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_arm_silentarm);
		super.onCreate(savedInstanceState);
		Drawable title = mContext.getResources().getDrawable(R.drawable.arm_silent_arm_title);
		this.topbar.setTitleBackground(title);

		layoutArm = (LinearLayout) findViewById(R.id.layoutArm);
		layoutSilentArm = (LinearLayout) findViewById(R.id.layoutSilentArm);
	}
	
	public void clickedCallActivity(View v) {
		
		Runnable runnable = null;
		// Layouts are compared by reference with those found in onCreate; any other view leaves
		// runnable null, so no dialog is shown.
		if (v == layoutArm) {
			
			runnable = new Runnable() {
				
				@Override
				public void run() {
					HomeManager.getInstance(mContext).setArmModeAX50();
				}
			};
		} else if (v == layoutSilentArm) {
			runnable = new Runnable() {
				
				@Override
				public void run() {
					HomeManager.getInstance(mContext).setArmSilentModeAX50();
				}
			};
		}

		if (runnable != null) {
			// No runnable is passed for the no answer, so declining changes nothing on this
			// screen.
			ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.confirm_message), R.string.yes, R.string.no, runnable, null);
		}
	}
}
