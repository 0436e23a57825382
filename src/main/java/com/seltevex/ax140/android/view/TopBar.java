/*
 * A RelativeLayout title bar inflated from top_bar, with a home button and a configurable "more"
 * button. Screens choose the more button's look with one of the BTN_ constants, attach its click
 * handler, and can switch it between an enabled and a greyed-out done state. The home button can
 * be hidden or given a back-arrow background.
 */
package com.seltevex.ax140.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltevex.ax140.android.R;

public class TopBar extends RelativeLayout {
	/**
	 * Ids that setBackgroundForBtnMore accepts for choosing the more button's drawable.
	 */
	public static final int BTN_DONE = 0;
	public static final int BTN_EDIT = 1;
	public static final int BTN_LOG_OUT = 2;
	public static final int BTN_REFRESH = 3;
	public static final int BTN_READ_ARM = 4;
	public static final int BTN_READ_STATUS = 5;
	public static final int BTN_READ_EVENT = 6;

	private RelativeLayout rloMore;
	private Button btnHome;
	private Button btnMore;
	private Context mContext;
	private RelativeLayout topbarTitle;

	private static final String TAG = "TopBar";

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attaches the layout's children to this bar, which the findViewById calls below depend
		// on.
		LayoutInflater.from(context).inflate(R.layout.top_bar, this, true);

		this.setmContext(context);
		// findview
		rloMore = (RelativeLayout) findViewById(R.id.rloMore);
		btnMore = (Button) findViewById(R.id.btnMore);

		btnHome = (Button) findViewById(R.id.btnHome);
		topbarTitle = (RelativeLayout) findViewById(R.id.topbarTitle);

	}

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Always makes the more button's container visible first. An id that matches no constant only
	 * shows the container and leaves the current background.
	 */
	public void setBackgroundForBtnMore(int btnId) {
		if (rloMore.getVisibility() != View.VISIBLE) {
			rloMore.setVisibility(View.VISIBLE);
		}
		if (btnId == BTN_DONE) {
			btnMore.setBackgroundResource(R.drawable.selector_btn_done);
		} else if (btnId == BTN_EDIT) {
			btnMore.setBackgroundResource(R.drawable.selector_btn_edit);
		} else if (btnId == BTN_LOG_OUT) {
			btnMore.setBackgroundResource(R.drawable.selector_btn_log_out);
			// Only the log-out case shows the padding view and the icon, and no case in this class
			// hides them again.
			View paddingView = findViewById(R.id.padding);
			paddingView.setVisibility(View.VISIBLE);
			ImageView icon = (ImageView) findViewById(R.id.icon);
			icon.setVisibility(View.VISIBLE);
		} else if (btnId == BTN_REFRESH) {
			btnMore.setBackgroundResource(R.drawable.selector_read_number);
		} else if (btnId == BTN_READ_ARM) {
			btnMore.setBackgroundResource(R.drawable.selector_btn_arm_status);
		} else if (btnId == BTN_READ_STATUS) {
			btnMore.setBackgroundResource(R.drawable.selector_read_status);
		} else if (btnId == BTN_READ_EVENT) {
			btnMore.setBackgroundResource(R.drawable.selector_read_event);
		}

	}

	public void setOnClickForMoreBtn(OnClickListener onClickListener) {
		btnMore.setOnClickListener(onClickListener);
	}

	public void setTitleBackground(Drawable dr) {
		topbarTitle.setBackgroundDrawable(dr);
	}

	/**
	 * Despite the name, true enables the button with the done look and false disables it with the
	 * grey drawable. Either way it overwrites any background set by setBackgroundForBtnMore.
	 */
	public void setDisableBtnDone(boolean enabled) {
		btnMore.setClickable(enabled);
		btnMore.setEnabled(enabled);
		if (enabled) {
			btnMore.setBackgroundResource(R.drawable.selector_btn_done);
		} else {
			btnMore.setBackgroundResource(R.drawable.btn_done_gray);
		}
	}

	public void setHomeVisibility(int visibility) {
		btnHome.setVisibility(visibility);
	}

	/**
	 * Changes only the home button's background. Its click handling stays as it was.
	 */
	public void setBtnBack() {
		btnHome.setBackgroundResource(R.drawable.selector_btn_back);

	}

}
