/*
 * Menu screen that sets its title image and opens the account settings, device status or about
 * screen, depending on which item was tapped.
 */
package com.seltevex.ax140.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.utility.LogUtil;

public class AccountInfoDeviceStatusActivity extends BaseActivity {

	private static final String TAG = "AccountInfoDeviceStatusActivity";
	
	private LinearLayout lloAccountInfo;
	private LinearLayout lloDeviceStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_account_info_device_status);
		super.onCreate(savedInstanceState);
		Drawable title = mContext.getResources().getDrawable(R.drawable.account_info_device_status_title);
		this.topbar.setTitleBackground(title);

		lloDeviceStatus = (LinearLayout) findViewById(R.id.actDeviceStatus);
		lloAccountInfo = (LinearLayout) findViewById(R.id.actAccountInfo);
	}
	
	public void clickedCallActivity(View v) {
		Intent intent = null;
		// The two layouts are matched by reference to the views found in onCreate and the about
		// item by its id; a view matching none leaves intent null and only logs an error.
		if (v == lloAccountInfo) {
			intent = new Intent(mContext, SettingActivity.class);
		} else if (v == lloDeviceStatus) {
			intent = new Intent(mContext, DeviceStatusActivity.class);
		} else if (v.getId() == R.id.actAbout) {
			intent = new Intent(mContext, AboutActivity.class);
		}
		if (intent != null) {
			// CLEAR_TOP reuses an existing instance of the target in the task and finishes the
			// screens above it, instead of stacking a duplicate.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
		} else {
			LogUtil.e(TAG, "Can not start any activity");
		}
	}
}
