/*
 * Runs the same flow as ManageCallActivity, but for three SMS numbers. The slots are filled from
 * PreferenceHelper.getSmsNumber, and updateUI reloads them when it receives MANAGE_SMS. Edits are
 * confirmed and then passed to HomeManager's SMS methods. A contact pick stores its slot in
 * currentPosition, and onActivityResult fills that slot with the contact's first phone number.
 * Removing a slot shows a different confirmation text when UtilityFunction.checkLastDelete returns
 * true.
 */
package com.seltevex.ax140.android.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.utility.UtilityFunction;
import com.seltevex.ax140.android.view.NumberAdapter;
import com.seltevex.ax140.android.view.NumberView;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.ax140.android.view.TopBar;

/**
 * SMS activity
 **/
public class ManageSMSActivity extends BaseActivity implements NumberAdapter.InumberItemClick {
	// init up to 3 numbers
	NumberView[] mNumberViews = new NumberView[3];
	private static final int PICK_REQUEST = 1337;
	/**
	 * Static and shared by all instances; set by reflection in onCreate and left unchanged if the
	 * lookup throws.
	 */
	private static Uri CONTENT_URI = null;
	/**
	 * Slot index set by onSearchfromContact and read back in onActivityResult.
	 */
	int currentPosition;
	Button delete;
	LinearLayout group;
	/**
	 * Always SMS_NUMBER after onCreate, so onActivityResult uses the SMS hint text.
	 */
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_managesms);
		super.onCreate(savedInstanceState);
		type = CommConstant.SMS_NUMBER;

		Drawable title = mContext.getResources().getDrawable(R.drawable.manage_sms_title);
		topbar.setTitleBackground(title);
		topbar.setBackgroundForBtnMore(TopBar.BTN_REFRESH);
		topbar.setOnClickForMoreBtn(clickReadNumber());
		try {
			Class<?> clazz = Class.forName("android.provider.ContactsContract$Contacts");
			CONTENT_URI = (Uri) clazz.getField("CONTENT_URI").get(clazz);
		} catch (Exception e) {
		}
		group = (LinearLayout) findViewById(R.id.group);
		// Loop bound 3 matches the length of mNumberViews; stored values that are null or empty
		// leave the new view unfilled.
		for (int i = 0; i < 3; i++) {
			String number = PreferenceHelper.getInstance(mContext).getSmsNumber(i);
			NumberView temp = new NumberView(mContext, i, CommConstant.SMS_NUMBER, this);

			if (number != null && !number.equalsIgnoreCase("")) {
				Log.d("load sms from db", "pos=" + i + "=" + number);
				temp.setText(i, number);
			}
			mNumberViews[i] = temp;
			group.addView(temp);
		}
	}

	/**
	 * Reloads the existing views and passes an empty stored string to setText as well; only null
	 * is skipped, with a log line.
	 */
	private void setLastNumber() {
		Log.d("update UI sms", "Load sms number");
		for (int i = 0; i < 3; i++) {
			String number = PreferenceHelper.getInstance(mContext).getSmsNumber(i);
			if (number != null) {
				Log.d("load sms from db", "pos=" + i + "=" + number);
				mNumberViews[i].setText(i, number);
			} else {
				Log.d("load sms from db", "pos=" + i + "= error");
			}
		}
	}

	private View.OnClickListener clickReadNumber() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Runnable yes = new Runnable() {
					@Override
					public void run() {
						// Sent only after the user confirms in the question dialog.
						HomeManager.getInstance(mContext).sendReadSMS();
					}
				};
				ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.confirm_message),
						R.string.yes, R.string.no, yes, null);
			}
		};
	}

	@Override
	public void onAddNumber(final int position, final String number) {
		// Numbers that are null or shorter than NUMBER_MIN get the sms_number error, with every x
		// replaced by the 1-based slot, for example 1 for position 0.
		if (number != null && number.length() >= CommConstant.NUMBER_MIN) {
			Runnable yes = new Runnable() {
				@Override
				public void run() {
					UtilityFunction.hideKeyboard(mContext, mNumberViews[position]);
					// The keyboard is hidden before the number is passed on for this slot.
					HomeManager.getInstance(mContext).addSMS(number, position);
				}
			};
			ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.confirm_add_number),
					R.string.yes, R.string.no, yes, null);
		} else {
			String callnumber = getString(R.string.sms_number);
			int temp = position + 1;
			callnumber = callnumber.replaceAll("x", temp + "");

			ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error), callnumber);
		}
	}

	@Override
	public void onRemoveNumber(final int position) {

		Runnable yes = new Runnable() {
			@Override
			public void run() {
				UtilityFunction.hideKeyboard(mContext, mNumberViews[position]);
				HomeManager.getInstance(mContext).removeSMS(position);
				mNumberViews[position].clear();
			}
		};

		// Both branches run the same removal and differ only in the question shown;
		// warning_delete_sms is used when checkLastDelete returns true for this position.
		if (!UtilityFunction.checkLastDelete(mContext, position)) {
			ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.confirm_delete_number), R.string.yes, R.string.no, yes, null);
		} else {
			ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.warning_delete_sms), R.string.yes, R.string.no, yes, null);
		}

	}

	@Override
	public void onSearchfromContact(int position) {
		// Remembered so onActivityResult knows which slot the picked contact fills.
		currentPosition = position;
		isLoadfromContact = true;
		Intent i = new Intent(Intent.ACTION_PICK, CONTENT_URI);
		startActivityForResult(i, PICK_REQUEST);
	}

	public void onDeleteAll(View v) {

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Views are cleared before HomeManager.removeAllSMS is called, and only on yes.
				for (int i = 0; i < mNumberViews.length; i++) {
					mNumberViews[i].clear();
				}
				UtilityFunction.hideKeyboard(mContext, group);
				HomeManager.getInstance(mContext).removeAllSMS();
			}
		};
		ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.confirm_delete_all),
				R.string.yes, R.string.no, runnable, null);

	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		// Cleared for any result, whether or not the pick succeeded.
		isLoadfromContact = false;
		if (resultCode == RESULT_OK) {

			String no = "";
			Uri contactData = data.getData();
			Cursor cur = managedQuery(contactData, null, null, null, null);
			ContentResolver contect_resolver = getContentResolver();

			// Takes the contact's _ID, then the first matching phone row with hyphens removed, so
			// 090-123 becomes 090123; when no row is found, no stays empty.
			if (cur.moveToFirst()) {
				String id = cur
						.getString(cur.getColumnIndexOrThrow(android.provider.ContactsContract.Contacts._ID));
				Cursor phoneCur = contect_resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);
				if (phoneCur.moveToFirst()) {
					no = phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("-", "");
					
				}
				phoneCur.close();
			}
			
			no = UtilityFunction.isNumeric(no);
			// Only a length from NUMBER_MIN to NUMBER_MAX inclusive fills the view at
			// currentPosition; any other length shows invalid_contact.
			if(no.length() <= CommConstant.NUMBER_MAX && no.length() >= CommConstant.NUMBER_MIN){
				if (!no.equals("") && no != null)
				{
					
					mNumberViews[currentPosition].setText(currentPosition, no);
					
				} else {
					String toast = getString(R.string.toast_nonumber);
					
					if(type == CommConstant.CALL_NUMBER){
						toast = toast.replaceAll(CommConstant.SIGN_TYPE, getString(R.string.hint_call_number));
					}else{
						toast = toast.replaceAll(CommConstant.SIGN_TYPE, getString(R.string.hint_sms_number));
					}
					ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error), toast);
				}
				
			}else{
				ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error),
						getString(R.string.invalid_contact));
			}
		}

	}

	@Override
	public void updateUI(int type) {
		super.updateUI(type);
		// Other update types are left to the base class.
		if (type == CommConstant.MANAGE_SMS) {
			setLastNumber();
		}
	}
}
