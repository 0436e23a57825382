/*
 * Turns UI actions into SMS commands for an alarm device and turns the device's SMS replies back
 * into stored state. Each sender looks up a command template by id in the table that initdata
 * fills from assets. It substitutes the stored password and any number, encrypts the text in most
 * cases, and sends it to the stored username, which serves as the device's phone number. Replies
 * enter through isReadMessage, which tries a chain of prefix parsers. The matching parser writes
 * preferences, and then the current activity is told what changed. Account data and the local call
 * and SMS slots are kept through PreferenceHelper.
 */
package com.seltevex.ax140.android.manager;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import com.seltevex.ax140.android.activity.BaseActivity;
import com.seltevex.ax140.android.model.DataModel;
import com.seltevex.ax140.android.model.EventLog;
import com.seltevex.ax140.android.utility.CommConstant;
import com.seltevex.ax140.android.utility.DataAssetsManager;
import com.seltevex.ax140.android.utility.LogUtil;
import com.seltevex.ax140.android.utility.PreferenceHelper;
import com.seltevex.ax140.android.utility.UtilityFunction;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A manager that handles events from the UI, builds the SMS commands and sends
 * them to the alarm device. It also keeps the account and contact number
 * information in local storage, parses SMS replies received from the alarm
 * device and notifies the UI about changes.
 */
public class HomeManager {
	/**
	 * Single shared manager, created lazily by getInstance.
	 */
	private static HomeManager instance;
	private static final String TAG = HomeManager.class.getSimpleName();
	/**
	 * Context from the first getInstance call, used for every preference, database and SMS access.
	 */
	private Context mContext;

	private HomeManager(Context cont) {
		this.mContext = cont;
	}

	/**
	 * The context passed on the first call is kept; arguments on later calls are ignored.
	 */
	public static HomeManager getInstance(Context context) {
		if (instance == null) {
			instance = new HomeManager(context);
		}
		return instance;
	}

	/**
	 * Fills CHANGE_PASSWORD with the current stored password and the new one, encrypts it and
	 * sends it. Returns the sent text, or null when newPass is null, is not exactly
	 * PASSWORD_LENGHT long, or any step throws. The stored password itself is not changed by this
	 * method.
	 */
	public String changePassword(String newPass) {
		String command = null;
		try {
			if (newPass != null && newPass.length() == CommConstant.PASSWORD_LENGHT) {
				command = getCommand("CHANGE_PASSWORD").getCommand();
				command = command.replace(CommConstant.SIGN_PASSWORD,
						PreferenceHelper.getInstance(mContext).getPassword());
				command = command.replace(CommConstant.SIGN_NEW_PASSWORD, newPass);
				command = UtilityFunction.encryptSms(command);
				UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
			}
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}

		return command;
	}

	/**
	 * Fills the template for slot posision with the number and the stored password, sends it, and
	 * then records the number in that local SMS slot. A rejected slot or number length returns
	 * null without sending. Because saving comes after sending, a send that throws leaves the
	 * local slot as it was.
	 */
	public String addSMS(String number, int posision) {
		String command = null;
		try {
			if (posision >= 0 && posision < CommConstant.ADD_SMS.length) {
				if (number != null && number.length() >= CommConstant.NUMBER_MIN
						&& number.length() <= CommConstant.NUMBER_MAX) {
					// Each slot has its own command id; for example, posision 1 uses ADD_SMS[1].
					String action = CommConstant.ADD_SMS[posision];
					command = getCommand(action).getCommand();
					command = command.replace(CommConstant.SIGN_NUMBER, number);
					command = command.replace(CommConstant.SIGN_PASSWORD, PreferenceHelper
							.getInstance(mContext).getPassword());
					command = UtilityFunction.encryptSms(command);
					// send sms
					UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
					// save into local db

					PreferenceHelper.getInstance(mContext).setSmsNumber(number, posision);
				}
			}
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}
		return command;
	}

	/**
	 * Sends the clear-all command and then blanks the local SMS slots. The local clear runs only
	 * if building and sending did not throw.
	 */
	public String removeAllSMS() {
		String command = null;
		try {
			command = getCommand("REMOVE_SMS_ALL").getCommand();
			command = command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword());
			command = UtilityFunction.encryptSms(command);
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
			removeSMSNumber();
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}
		return command;
	}

	/**
	 * Blanks local SMS slots 0 to 2 by writing empty strings; no SMS is sent.
	 */
	public void removeSMSNumber() {
		for (int i = 0; i < 3; i++) {
			PreferenceHelper.getInstance(mContext).setSmsNumber("", i);
		}
	}

	/**
	 * Sends the removal command for one slot and blanks that slot locally. An out-of-range slot
	 * returns null and sends nothing.
	 */
	public String removeSMS(int posision) {
		String command = null;
		try {
			if (posision >= 0 && posision < CommConstant.REMOVE_SMS.length) {
				String action = CommConstant.REMOVE_SMS[posision];
				command = getCommand(action).getCommand();
				command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
						PreferenceHelper.getInstance(mContext).getPassword()));
				// send sms
				UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
				// local
				PreferenceHelper.getInstance(mContext).setSmsNumber("", posision);
			}
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}
		return command;
	}

	/**
	 * Same flow as addSMS, but with the ADD_CALL templates and the local call slots.
	 */
	public String addCall(String number, int posision) {
		String command = null;
		try {
			if (posision >= 0 && posision < CommConstant.ADD_CALL.length) {
				if (number != null && number.length() >= CommConstant.NUMBER_MIN
						&& number.length() <= CommConstant.NUMBER_MAX) {
					String action = CommConstant.ADD_CALL[posision];
					command = getCommand(action).getCommand();
					command = command.replace(CommConstant.SIGN_NUMBER, number);
					command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
							PreferenceHelper.getInstance(mContext).getPassword()));
					// send sms
					UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
					// save into local db
					PreferenceHelper.getInstance(mContext).setCallNumber(number, posision);
				}
			}
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}
		return command;
	}

	/**
	 * Sends REMOVE_CALL_ALL and then blanks the local call slots through removePhoneNumber, only
	 * if sending did not throw.
	 */
	public String removeAllCall() {
		String command = null;
		try {
			command = getCommand("REMOVE_CALL_ALL").getCommand();
			command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword()));
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
			removePhoneNumber();
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}
		return command;
	}

	/**
	 * Blanks local call slots 0 to 4; used by removeAllCall and createAccount.
	 */
	public void removePhoneNumber() {
		for (int i = 0; i < 5; i++) {
			PreferenceHelper.getInstance(mContext).setCallNumber("", i);
		}
	}

	/**
	 * Same flow as removeSMS, but with the REMOVE_CALL ids and the call slots.
	 */
	public String removeCall(int posision) {
		String command = null;
		try {
			if (posision >= 0 && posision < CommConstant.REMOVE_CALL.length) {
				String action = CommConstant.REMOVE_CALL[posision];
				command = getCommand(action).getCommand();
				command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
						PreferenceHelper.getInstance(mContext).getPassword()));
				// send sms
				UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
				// local
				PreferenceHelper.getInstance(mContext).setCallNumber("", posision);
			}
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}

		return command;
	}

	/**
	 * The mode string doubles as the command id. Only ARM_AWAY and ARM_AWAY_SILENT are accepted;
	 * null or any other value returns null without sending.
	 */
	public String setAwayMode(String mode) {
		String command = null;
		try {
			if (mode == null) {
				return command;
			} else if (mode.equals(CommConstant.ARM_AWAY)) {
				command = getCommand(CommConstant.ARM_AWAY).getCommand();
			} else if (mode.equals(CommConstant.ARM_AWAY_SILENT)) {
				command = getCommand(CommConstant.ARM_AWAY_SILENT).getCommand();
			} else {
				return command;
			}
			command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword()));
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}

		return command;
	}

	/**
	 * Same as setAwayMode, accepting only ARM_HOME and ARM_HOME_SILENT.
	 */
	public String setHomeMode(String mode) {
		String command = null;
		try {
			if (mode == null) {
				return command;
			} else if (mode.equals(CommConstant.ARM_HOME)) {
				command = getCommand(CommConstant.ARM_HOME).getCommand();
			} else if (mode.equals(CommConstant.ARM_HOME_SILENT)) {
				command = getCommand(CommConstant.ARM_HOME_SILENT).getCommand();
			} else {
				return command;
			}
			command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword()));
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}

		return command;
	}

	/**
	 * time is an index into ENTRY_DELAY, not seconds; for example, time 2 picks ENTRY_DELAY[2] as
	 * the command id. An index outside the array throws inside the try, which logs it and returns
	 * null without sending.
	 */
	public String setEntryDelay(int time) {
		String command = null;
		try {
			String action = CommConstant.ENTRY_DELAY[time];
			command = getCommand(action).getCommand();
			command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword()));
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}

		return command;
	}

	/**
	 * Same as setEntryDelay, using the EXIT_DELAY ids.
	 */
	public String setExitDelay(int time) {
		String command = null;
		try {
			String action = CommConstant.EXIT_DELAY[time];
			command = getCommand(action).getCommand();
			command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword()));
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}

		return command;
	}

	/**
	 * Only DISARM is accepted; null or anything else returns null without sending.
	 */
	public String setDisMode(String mode) {
		String command = null;
		try {
			if (mode == null) {
				return command;
			} else if (mode.equals(CommConstant.DISARM)) {
				command = getCommand(CommConstant.DISARM).getCommand();
			} else {
				return command;
			}
			command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword()));
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}

		return command;
	}

	/**
	 * The AX50 senders fill only the password and send the text without encryptSms, so the
	 * returned string is that plain filled template.
	 */
	public String setDisModeAX50() {
		String command = null;
		try {
			command = getCommand(CommConstant.DISARMAX50).getCommand();
			command = command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword());
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}

		return command;
	}

	/**
	 * Same flow as setDisModeAX50 with the ARMAX50 template.
	 */
	public String setArmModeAX50() {
		String command = null;
		try {
			command = getCommand(CommConstant.ARMAX50).getCommand();
			command = command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword());
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}

		return command;
	}

	/**
	 * Same flow as setDisModeAX50 with the ARMSILENTAX50 template.
	 */
	public String setArmSilentModeAX50() {
		String command = null;
		try {
			command = getCommand(CommConstant.ARMSILENTAX50).getCommand();
			command = command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword());
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}
		return command;
	}

	/**
	 * Accepts only when the username is at least NUMBER_MIN long, the password is exactly
	 * PASSWORD_LENGHT long, and both equal the stored values, ignoring letter case.
	 */
	public boolean login(String username, String password) {
		if (username == null || password == null || username.length() < CommConstant.NUMBER_MIN
				|| password.length() != CommConstant.PASSWORD_LENGHT) {
			return false;
		} else {
			String acc = PreferenceHelper.getInstance(mContext).getUsername();
			String pass = PreferenceHelper.getInstance(mContext).getPassword();
			if (username.equalsIgnoreCase(acc) && password.equalsIgnoreCase(pass)) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Fetches the template whose id equals action from the data model table; every sender builds
	 * its command from this row.
	 */
	private DataModel getCommand(String action) {
		return DatabaseHelper.getInstance(mContext).getDataModelAdapter().queryForId(action);
	}

	/**
	 * Returns every EventLog row from the database, which is separate from the text log that
	 * checkReadEventLog keeps in preferences.
	 */
	public List<EventLog> getEventLog() {
		return DatabaseHelper.getInstance(mContext).getEventAdapter().queryForAll();
	}

	/**
	 * Returns false unless the sender matches the stored device number and some parser recognises
	 * the text. The match uses PhoneNumberUtils.compare, so formatting differences in the number
	 * are tolerated. Parsers run in a fixed order and the first match wins. Each parser writes
	 * preferences before notifyUI, so stored state is already current when the screen refreshes.
	 */
	public boolean isReadMessage(String sms, String address, Context context) {
		if (!PhoneNumberUtils.compare(address, PreferenceHelper.getInstance(mContext).getUsername())) {
			// not sent by the alarm device
			LogUtil.d("Handle SMS", "Wrong format=" + sms);
			return false;
		}
		if (checkReadSMSNumber(sms)) {// sms
			LogUtil.d("Handle SMS", "Read SMS");
			// The type passed to updateUI tells the current screen what changed.
			notifyUI(CommConstant.MANAGE_SMS);
		} else if (checkReadCallNumber(sms)) {// call
			LogUtil.d("Handle SMS", "Read Call");
			notifyUI(CommConstant.MANAGE_CALL);
		} else if (CheckReadArmStatus(sms)) {// arm-disarm arm-home
			LogUtil.d("Handle SMS", "Read ARM");
			notifyUI(CommConstant.ARM_DISARM);
		} else if (checkReadStatus(sms)) {// device status
			// Status replies are stored verbatim; checkReadStatus only checks the Pwr prefix.
			LogUtil.d("Handle SMS", "Read status=" + sms);
			PreferenceHelper.getInstance(mContext).setDeviceStatus(sms);
			notifyUI(CommConstant.DEVICE_STATUS);
		} else if (checkReadEntryDelay(sms)) {// entry delay
			LogUtil.d("Handle SMS", "Read Entry Delay");
			notifyUI(CommConstant.ENTRY);
		} else if (checkExitEntryDelay(sms)) {// exit delay
			LogUtil.d("Handle SMS", "Read Exit Delay");
			notifyUI(CommConstant.EXIT);
		} else if (checkReadEventLog(sms)) {// event log
			LogUtil.d("Handle SMS", "Read Event Log");
			notifyUI(CommConstant.EVENT_LOG);
		} else
			return false;

		return true;
	}

	/**
	 * Forwards the change type to BaseActivity.currentActivity. When none is set, the notification
	 * is dropped, but the preferences written by the parser remain.
	 */
	private void notifyUI(int type) {
		LogUtil.i("FUNC_100", this, "notifyUI type=" + type);
		if (BaseActivity.currentActivity != null) {
			LogUtil.e("FUNC_100", this, "call currentActivity.updateUI(type)");
			BaseActivity.currentActivity.updateUI(type);
		}
	}

	/**
	 * Accepts only text starting with "Event log: ". It prepends the whole message to the stored
	 * log with a newline, so the stored text grows with each reply until createAccount clears it.
	 */
	private boolean checkReadEventLog(String sms) {
		LogUtil.w("FUNC_100", this, "checkReadEventLog sms=" + sms);
		if (sms.startsWith("Event log: ")) {
			// save event log, newest first
			String old_event = PreferenceHelper.getInstance(mContext).getEventLog();
			String eventlog = sms + "\n" + old_event;
			LogUtil.d("save event log", eventlog);
			PreferenceHelper.getInstance(mContext).setEventLog(eventlog);
		} else {
			LogUtil.d("save event log", "wrong format=" + sms);
			return false;
		}
		return true;
	}

	/**
	 * Stores an index, not seconds: 0, 30, 60, 90 and 120 map to 0 to 4, so "Exit delay 90 s"
	 * stores 3. Checks run in order and the first contained token wins; the zero case needs a
	 * space on both sides. A reply with the prefix but no listed value still returns true and
	 * keeps the old index.
	 */
	private boolean checkExitEntryDelay(String sms) {
		if (sms.startsWith("Exit delay")) {
			if (sms.contains(" 0 ")) {
				PreferenceHelper.getInstance(mContext).setExitDelayTime(0);
			} else if (sms.contains(" 30")) {
				PreferenceHelper.getInstance(mContext).setExitDelayTime(1);
			} else if (sms.contains(" 60")) {
				PreferenceHelper.getInstance(mContext).setExitDelayTime(2);
			} else if (sms.contains(" 90")) {
				PreferenceHelper.getInstance(mContext).setExitDelayTime(3);
			} else if (sms.contains(" 120")) {
				PreferenceHelper.getInstance(mContext).setExitDelayTime(4);
			}
			return true;
		}
		return false;
	}

	private boolean checkReadEntryDelay(String sms) {
		// A reply with this prefix but none of the listed values still counts as handled and keeps
		// the previously stored index.
		if (sms.startsWith("Entry delay")) {
			// The stored value is an index, not seconds: 0, 15, 30, 45 and 60 map to 0 to 4.
			// For example, "Entry delay 45 s" stores 3.
			if (sms.contains(" 0 ")) {
				PreferenceHelper.getInstance(mContext).setDelayTime(0);
			} else if (sms.contains(" 15")) {
				PreferenceHelper.getInstance(mContext).setDelayTime(1);
			} else if (sms.contains(" 30")) {
				PreferenceHelper.getInstance(mContext).setDelayTime(2);
			} else if (sms.contains(" 45")) {
				PreferenceHelper.getInstance(mContext).setDelayTime(3);
			} else if (sms.contains(" 60")) {
				PreferenceHelper.getInstance(mContext).setDelayTime(4);
			}
			return true;
		}
		return false;
	}

	/**
	 * Any reply starting with Pwr counts as a device status report.
	 */
	private boolean checkReadStatus(String sms) {
		return sms.startsWith("Pwr");
	}

	/**
	 * Home is checked before away, and silent within each, which selects one of four stored
	 * values. An Armed reply naming neither home nor away is still handled but stores nothing. A
	 * reply starting with Disarmed stores the literal 5.
	 */
	private boolean CheckReadArmStatus(String sms) {
		if (sms.startsWith("Armed")) {
			if (sms.contains("home")) {
				if (sms.contains("silent"))
					// Armed-home silent
					PreferenceHelper.getInstance(mContext).setArmDisarm(CommConstant.VALUE_ARM_HOME_SILENT);
				else
					// Armed-home
					PreferenceHelper.getInstance(mContext).setArmDisarm(CommConstant.VALUE_ARM_HOME);
			} else if (sms.contains("away")) {
				if (sms.contains("silent"))
					// Armed-away silent
					PreferenceHelper.getInstance(mContext).setArmDisarm(CommConstant.VALUE_ARM_AWAY_SILENT);
				else
					// Armed-away
					PreferenceHelper.getInstance(mContext).setArmDisarm(CommConstant.VALUE_ARM_AWAY);
			}
			return true;
		} else if (sms.startsWith("Disarmed")) {
			PreferenceHelper.getInstance(mContext).setArmDisarm(5);
			return true;
		}
		return false;
	}

	/**
	 * Parses space-separated tokens of the form CallN:number. The reply counts only if it starts
	 * with Call and splits into exactly ADD_CALL.length tokens. For example, "Call1:0123456789
	 * Call2:0 ..." stores 0123456789 in slot 0 and empties slot 1, since 0 or ten zeros mean no
	 * number. A token lacking its expected label leaves that slot untouched.
	 */
	private boolean checkReadCallNumber(String sms) {
		String refix = "CallX:";
		String[] part = sms.split(" ");
		if (sms.startsWith("Call") && part != null && part.length == CommConstant.ADD_CALL.length) {
			for (int i = 0; i < CommConstant.ADD_CALL.length; i++) {
				// Builds the label for slot i; for example, i = 2 gives Call3:.
				String temp = refix.replace("X", "" + (i + 1));
				if (part[i].contains(temp)) {
					String number = part[i].replace(temp, "");
					if (number.equals("0") || number.equals("0000000000")) {
						number = "";
						LogUtil.d("insert db Call", "blank");
					}
					LogUtil.d("insert db Call", number);
					PreferenceHelper.getInstance(mContext).setCallNumber(number, i);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Mirrors checkReadCallNumber for SMSN: tokens and the SMS slots; the token count must equal
	 * ADD_SMS.length.
	 */
	private boolean checkReadSMSNumber(String sms) {
		// expected format: SMS1:xxxxxxxxxx SMS2:xxxxxxxxxx ...
		String refix = "SMSX:";
		String[] part = sms.split(" ");
		if (sms.startsWith("SMS") && part != null && part.length == CommConstant.ADD_SMS.length) {
			for (int i = 0; i < CommConstant.ADD_SMS.length; i++) {
				String temp = refix.replace("X", "" + (1 + i));
				if (part[i].contains(temp)) {
					String number = part[i].replace(temp, "");
					if (number.equals("0") || number.equals("0000000000")) {
						number = "";
						LogUtil.d("insert db SMS", "blank number");
					}
					LogUtil.d("insert db SMS", number);
					PreferenceHelper.getInstance(mContext).setSmsNumber(number, i);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Loads command templates from the assets JSON only when its version differs from the stored
	 * one. Each entry of result is upserted by id, so reloading replaces rows instead of
	 * duplicating them. The version is saved only after the loop, so a JSONException partway
	 * through leaves it unchanged and the next call reloads every entry.
	 */
	public void initdata() {
		try {
			JSONObject json = DataAssetsManager.getJsonByAssets(mContext);
			int version = json.getInt("version");
			int currentVersion = PreferenceHelper.getInstance(mContext).getCurrentVerion();
			if (version == currentVersion) {
				// do nothing
			} else {
				JSONArray array = json.getJSONArray("result");
				if (array != null) {
					DataModel data = null;
					JSONObject object = null;
					for (int i = 0; i < array.length(); i++) {
						object = array.getJSONObject(i);
						data = new DataModel(object.getString("id"), object.getString("command"),
								object.getInt("cateid"));
						DatabaseHelper.getInstance(mContext).getDataModelAdapter().createOrUpdate(data);
					}
					// update version
					PreferenceHelper.getInstance(mContext).setCurrentVersion(version);
				}
			}
		} catch (JSONException e) {
			LogUtil.e(this, e.getMessage());
		}

	}

	/**
	 * Rejects input with the same length rules as login and changes nothing in that case. On
	 * success it resets the call and SMS slots, arm state, device status and event log, and sets
	 * both delays to -1, outside the 0 to 4 range the parsers store. Only then does it save the
	 * new type, username, password and address.
	 */
	public boolean createAccount(String userName, String pass, String address, int type) {
		if (userName == null || pass == null || userName.length() < CommConstant.NUMBER_MIN
				|| pass.length() != CommConstant.PASSWORD_LENGHT)
			return false;
		// remove callNumber
		removePhoneNumber();
		// remove smsNumber
		removeSMSNumber();
		// set entryDelay to default.
		PreferenceHelper.getInstance(mContext).setDelayTime(-1);
		// set exitDelay to default.
		PreferenceHelper.getInstance(mContext).setExitDelayTime(-1);
		// reset arm state
		PreferenceHelper.getInstance(mContext).setArmDisarm(CommConstant.DEFAULT_VALUE_ARM_DISARM);
		// set default status
		PreferenceHelper.getInstance(mContext).setDeviceStatus("");
		// account
		PreferenceHelper.getInstance(mContext).setDevicetype(type);
		PreferenceHelper.getInstance(mContext).setUsername(userName);
		PreferenceHelper.getInstance(mContext).setPassword(pass);
		PreferenceHelper.getInstance(mContext).setAddress(address);
		// clear event log
		PreferenceHelper.getInstance(mContext).clearEventLog();
		return true;
	}

	/**
	 * Requests the device's SMS list; the reply comes back through isReadMessage and
	 * checkReadSMSNumber. Returns the encrypted text sent, or null on failure.
	 */
	public String sendReadSMS() {
		String command = null;
		try {
			command = getCommand("READ_SMS").getCommand();
			command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword()));
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}
		return command;
	}

	/**
	 * Requests the call list; the reply is parsed by checkReadCallNumber.
	 */
	public String sendReadCall() {
		String command = null;
		try {
			command = getCommand("READ_CALL").getCommand();
			command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword()));
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}
		return command;
	}

	/**
	 * Requests the arm state; the reply is parsed by CheckReadArmStatus.
	 */
	public String sendReadArmStatus() {
		String command = null;
		try {
			command = getCommand("READ_ARM").getCommand();
			command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword()));
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}
		return command;
	}

	/**
	 * Requests the entry delay; the reply is parsed by checkReadEntryDelay into an index from 0 to
	 * 4.
	 */
	public String sendReadEntryDelay() {
		String command = null;
		try {
			command = getCommand("READ_ENTRY").getCommand();
			command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword()));
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}
		return command;
	}

	/**
	 * Requests the exit delay; the reply is parsed by checkExitEntryDelay into an index from 0 to
	 * 4.
	 */
	public String sendReadExitDelay() {
		String command = null;
		try {
			command = getCommand("READ_EXIT_DELAY").getCommand();
			command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword()));
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}
		return command;
	}

	/**
	 * Requests the device status; a reply starting with Pwr is stored verbatim by isReadMessage.
	 */
	public String sendReadStatus() {
		String command = null;
		try {
			command = getCommand("READ_STATUS").getCommand();
			command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword()));
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}
		return command;
	}

	/**
	 * Requests the event log; each reply is prepended to the stored log by checkReadEventLog.
	 */
	public String sendReadEventLog() {
		String command = null;
		try {
			command = getCommand("READ_EVENTLOG").getCommand();
			command = UtilityFunction.encryptSms(command.replace(CommConstant.SIGN_PASSWORD,
					PreferenceHelper.getInstance(mContext).getPassword()));
			// send sms
			UtilityFunction.sendSms(mContext, PreferenceHelper.getInstance(mContext).getUsername(), command);
		} catch (Exception e) {
			LogUtil.e(this, e.toString(), e);
			command = null;
		}
		return command;
	}
}
