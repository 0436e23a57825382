/*
 * Lets the user edit up to five call numbers, one NumberView per slot, loaded from
 * PreferenceHelper in onCreate and reloaded whenever updateUI receives MANAGE_CALL. Each
 * NumberView reports back through the InumberItemClick callbacks. Add, remove and delete-all first
 * ask for confirmation and then hand the change to HomeManager. Filling a slot from a contact
 * takes two steps: onSearchfromContact records the slot in currentPosition and starts the picker,
 * and onActivityResult later writes the contact's first phone number into that slot. The top bar's
 * refresh button calls HomeManager.sendReadCall after confirmation.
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
import android.widget.LinearLayout;

import com.seltevex.ax140.android.R;
import com.seltevex.ax140.android.manager.HomeManager;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.LogUtil;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.utility.UtilityFunction;
import com.seltevex.ax140.android.view.NumberAdapter;
import com.seltevex.ax140.android.view.NumberView;
import com.seltevex.ax140.android.view.ShowMessageView;
import com.seltevex.ax140.android.view.TopBar;

/**
 * Call Activity
 **/
public class ManageCallActivity extends BaseActivity implements NumberAdapter.InumberItemClick {
    // Init up to 5 numbers
    NumberView[] mNumberViews = new NumberView[5];
    /**
     * Request code passed to startActivityForResult; onActivityResult does not compare reqCode
     * against it.
     */
    private static final int PICK_REQUEST = 1337;
    /**
     * Static, so all instances share it; onCreate sets it by reflection, and if the lookup throws
     * it keeps its previous value, which may be null, and the pick intent then carries that value
     * as its data URI.
     */
    private static Uri CONTENT_URI = null;
    /**
     * Slot chosen in onSearchfromContact; onActivityResult writes the picked number into this
     * index of mNumberViews.
     */
    int currentPosition;
    LinearLayout group;
    /**
     * Set to CALL_NUMBER in onCreate and never changed, so onActivityResult always takes the
     * call-number hint branch.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// The layout is set before super.onCreate, and topbar is used right after that call.
	setContentView(R.layout.activity_managecall);
	super.onCreate(savedInstanceState);
	type = CommConstant.CALL_NUMBER;

	Drawable title = mContext.getResources().getDrawable(R.drawable.manage_call_numbers_title);
	topbar.setTitleBackground(title);
	topbar.setBackgroundForBtnMore(TopBar.BTN_REFRESH);
	topbar.setOnClickForMoreBtn(clickReadNumber());

	try {
	    // Looks up ContactsContract.Contacts.CONTENT_URI by class and field name; any exception is
	    // swallowed.
	    Class<?> clazz = Class.forName("android.provider.ContactsContract$Contacts");
	    CONTENT_URI = (Uri) clazz.getField("CONTENT_URI").get(clazz);
	} catch (Exception e) {
	}

	group = (LinearLayout) findViewById(R.id.group);

	// Builds one NumberView per slot 0 to 4, matching the length of mNumberViews; a stored number
	// that is null or empty leaves its view unfilled.
	for (int i = 0; i < 5; i++) {
	    String number = PreferenceHelper.getInstance(mContext).getCallNumber(i);

	    NumberView temp = new NumberView(mContext, i, CommConstant.CALL_NUMBER, this);
	    if (number != null && !number.equalsIgnoreCase("")) {
		Log.d("load call from db", "pos=" + i + "=" + number);
		temp.setText(i, number);
	    }
	    mNumberViews[i] = temp;
	    group.addView(temp);

	}
    }

    /**
     * Refreshes the views built in onCreate, so it must not run before them. Unlike onCreate, an
     * empty stored string is still passed to setText here; only null is skipped, with a log line.
     */
    private void setLastNumber() {
	Log.d("update UI call", "Load call number");
	for (int i = 0; i < 5; i++) {
	    String number = PreferenceHelper.getInstance(mContext).getCallNumber(i);
	    if (number != null) {
		Log.d("load call from db", "pos=" + i + "=" + number);
		mNumberViews[i].setText(i, number);
	    } else {
		Log.d("load call from db", "pos=" + i + "= error");
	    }
	}
    }

    /**
     * Handle click read number call
     */
    private View.OnClickListener clickReadNumber() {
	return new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Runnable yes = new Runnable() {
		    @Override
		    public void run() {
			// Runs only if the user answers yes; the no action is null, so declining does nothing.
			HomeManager.getInstance(mContext).sendReadCall();
		    }
		};
		ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.confirm_message),
			R.string.yes, R.string.no, yes, null);

	    }
	};
    }

    @Override
    public void onAddNumber(final int position, final String number) {
	// A null number, or one shorter than NUMBER_MIN, shows an error instead; no upper length bound
	// is checked on this path.
	if (number != null && number.length() >= CommConstant.NUMBER_MIN) {
	    Runnable yes = new Runnable() {
		@Override
		public void run() {
		    // Nothing is sent until the user confirms; position and number are final so the
		    // Runnable can use them later.
		    UtilityFunction.hideKeyboard(mContext, mNumberViews[position]);
		    HomeManager.getInstance(mContext).addCall(number, position);
		}
	    };
	    ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.confirm_add_number),
		    R.string.yes, R.string.no, yes, null);
	} else {
	    String callnumber = getString(R.string.call_number);
	    int temp = position + 1;
	    // replaceAll treats "x" as a regex and replaces every x in the text with the 1-based slot,
	    // so position 2 gives 3.
	    callnumber = callnumber.replaceAll("x", temp + "");
	    ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error), callnumber);
	}
    }

    @Override
    public void onRemoveNumber(final int position) {

	Runnable yes = new Runnable() {
	    @Override
	    public void run() {
		// On yes, the keyboard is hidden, HomeManager removes the slot, and only then is the view
		// cleared.
		UtilityFunction.hideKeyboard(mContext, mNumberViews[position]);
		HomeManager.getInstance(mContext).removeCall(position);
		mNumberViews[position].clear();
	    }
	};
	ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.confirm_delete_number),
		R.string.yes, R.string.no, yes, null);
    }

    /**
     * When click button search from contact
     */
    @Override
    public void onSearchfromContact(int position) {
	// Kept in a field because the picker result later reaches onActivityResult without the slot.
	currentPosition = position;
	isLoadfromContact = true;
	Intent i = new Intent(Intent.ACTION_PICK, CONTENT_URI);
	startActivityForResult(i, PICK_REQUEST);
    }

    /**
     * Handle when user click remove all numbers
     */
    public void onDeleteAll(View v) {

	Runnable runnable = new Runnable() {
	    @Override
	    public void run() {
		// Clears every view first, then hides the keyboard using the container, then asks
		// HomeManager to remove all numbers.
		for (int i = 0; i < mNumberViews.length; i++) {
		    mNumberViews[i].clear();
		}
		UtilityFunction.hideKeyboard(mContext, group);
		HomeManager.getInstance(mContext).removeAllCall();
	    }
	};
	ShowMessageView.showQuestion(mContext, R.string.dlg_sign_in_title, getString(R.string.confirm_delete_all),
		R.string.yes, R.string.no, runnable, null);

    }

    /**
     * When back from pick a contact
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
	super.onActivityResult(reqCode, resultCode, data);

	LogUtil.i(this, "onActivityResult()");

	// Reset for every result, including a cancelled pick.
	isLoadfromContact = false;

	if (resultCode == RESULT_OK) {
	    String no = "";
	    Uri contactData = data.getData();
	    // Reads the picked contact's _ID, then queries the phone table for rows with that
	    // CONTACT_ID and keeps only the first one, with hyphens dropped, so 555-0100 becomes
	    // 5550100. If either cursor is empty, no stays the empty string.
	    Cursor cur = managedQuery(contactData, null, null, null, null);
	    ContentResolver contect_resolver = getContentResolver();
	    if (cur.moveToFirst()) {
		String id = cur
			.getString(cur.getColumnIndexOrThrow(android.provider.ContactsContract.Contacts._ID));
		Cursor phoneCur = contect_resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
			android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
			new String[] { id }, null);
		if (phoneCur.moveToFirst()) {
		    no = phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
			    .replaceAll("-", "");
		}
		phoneCur.close();
	    }

	    // The result of isNumeric is accepted only when its length is between NUMBER_MIN and
	    // NUMBER_MAX inclusive; otherwise invalid_contact is shown. An accepted number only fills
	    // the view, and nothing is sent to HomeManager here.
	    no = UtilityFunction.isNumeric(no);
	    if (no.length() <= CommConstant.NUMBER_MAX && no.length() >= CommConstant.NUMBER_MIN) {
		if (!no.equals("") && no != null) {
		    mNumberViews[currentPosition].setText(currentPosition, no);
		} else {
		    String toast = getString(R.string.toast_nonumber);
		    if (type == CommConstant.CALL_NUMBER) {
			toast = toast.replaceAll(CommConstant.SIGN_TYPE, getString(R.string.hint_call_number));
		    } else {
			toast = toast.replaceAll(CommConstant.SIGN_TYPE, getString(R.string.hint_sms_number));
		    }
		    ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error), toast);
		}
	    } else {
		ShowMessageView.showAlertDialog(mContext, getString(R.string.dlg_error),
			getString(R.string.invalid_contact));
	    }
	}
    }

    @Override
    public void updateUI(int type) {
	super.updateUI(type);
	// Only MANAGE_CALL updates reload the numbers; every type still reaches the base class first.
	if (type == CommConstant.MANAGE_CALL) {
	    setLastNumber();
	}
    }
}
