/*
 * Shows the stored username and address from PreferenceHelper and opens SettingEditActivity from
 * the top bar's edit button. The values are loaded in onResume rather than onCreate, so changes
 * made on the edit screen show when the user returns.
 */
package com.seltevex.ax140.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.view.TopBar;

/**
 * Account activity
 * 
 */
public class SettingActivity extends BaseActivity {
    private static final String TAG = "SettingActivity";

    // text view username information
    private TextView tvUsername;

    // text view address information.
    private TextView tvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	setContentView(R.layout.activity_setting);
	// The layout is set before super.onCreate, and topbar is configured right after it.
	super.onCreate(savedInstanceState);

	Drawable title = mContext.getResources().getDrawable(R.drawable.account_info_title);
	topbar.setTitleBackground(title);
	topbar.setBackgroundForBtnMore(TopBar.BTN_EDIT);

	// A back button is added only when the stored device type is AX140.
	if (PreferenceHelper.getInstance(mContext).getDevicetype() == CommConstant.AX140) {
	    topbar.setBtnBack();
	}

	topbar.setOnClickForMoreBtn(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(mContext, SettingEditActivity.class);
		// SINGLE_TOP reuses an edit screen that is already on top, and CLEAR_TOP finishes the
		// activities above an existing one instead of adding another.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(intent);
	    }
	});

	tvUsername = (TextView) findViewById(R.id.tvUsername);
	tvAddress = (TextView) findViewById(R.id.tvAddress);

	// Lets a long address scroll inside its TextView.
	tvAddress.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    @Override
    protected void onResume() {
	super.onResume();

	// Re-read on each resume so edits saved elsewhere appear here.
	tvUsername.setText(PreferenceHelper.getInstance(mContext).getUsername());
	tvAddress.setText(PreferenceHelper.getInstance(mContext).getAddress());
    }

    /**
     * Override click on button home.
     */
    @Override
    public void clickedBtnHome(View v) {
	// Home just closes this screen, without calling the base handler.
	finish();
    }

}
