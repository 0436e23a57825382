/*
 * Holds the app-wide constants: the SharedPreferences file name, keys and defaults that
 * PreferenceHelper uses, short device status codes next to longer status labels, upper-case
 * command identifier strings and arrays, delay option labels, and small integer codes. Every
 * member is a static field read directly by other classes, and the class has no behaviour of its
 * own. Most fields are final, but a few strings, the arrays and the ISFINISH and
 * isSavedInstanceState flags are not, so those values are mutable state shared by the whole
 * process.
 */
package com.seltevex.ax140.android.utility;

public class CommConstant {

    public static final String CURRENT_ACTIVITY = "CURRENT_ACTIVITY";
    public static final String OUT_APP = "OUT_APP";
    /**
     * Mutable process-wide flag that starts false; any class can set or read it.
     */
    public static boolean ISFINISH = false;
    /**
     * Name of the SharedPreferences file that PreferenceHelper.init opens in private mode.
     */
    public static final String PREFERENCE_NAME = "AX100";

    /**
     * Defaults that PreferenceHelper returns for keys never written; because DEFAULT_FIRSTTIME is
     * true, isFirsttime reports true until setFirsttime stores a value.
     */
    public static final String DEFAULT_USERNAME = "";
    public static final String DEFAULT_PASSWORD = "";
    public static final String DEFAULT_ADDRESS = "";
    public static final boolean DEFAULT_FIRSTTIME = true;

    /**
     * Preference keys; changing any of these strings would stop values already saved under the old
     * key from being found.
     */
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String RESULT = "result";
    public static final String VERSION = "version";
    public static final String FRISTTIME = "FRISTTIME";

    public static final String ADDRESS = "address";

    public static final String FILE_INPUT = "datainput.json";

    /**
     * Device type codes stored under DEVICE_TYPE; PreferenceHelper.getDevicetype falls back to
     * AX140 (0) when nothing is stored.
     */
    public static final int AX140 = 0;
    public static final int AX50 = 1;

    public static final String ARM_ = "Armed";
    public static final String DISARM_ = "Disarmed";
    public static final String SMS_ = "SMSX:";
    public static final String CALL_ = "CallX:";

    /**
     * Key prefixes for stored phone numbers: PreferenceHelper appends the slot, so call slot 1 is
     * stored under "call1" and SMS slot 2 under "sms2".
     */
    public static final String SMS = "sms";
    public static final String CALL = "call";

    /**
     * Short status codes; several letters repeat across groups ("D" for ZONE_DISARMED and
     * A_DISARM, "L" for BTR_LOW and SIGNAL_LOW, "N" for BTR_NORMAL and SET_NORMAL), so a letter
     * only has meaning once you know which status field it came from.
     */
    public static final String ZONE_ARMED = "A";
    public static final String ZONE_DISARMED = "D";

    public static final String A_DISARM = "D";
    public static final String A_AWAY = "AA";
    public static final String A_HOME = "AH";
    public static final String A_AWAY_SILENT = "AAS";
    public static final String A_HOME_IN_SILENT = "AHS";
    public static final String BTR_LOW = "L";
    public static final String BTR_NORMAL = "N";
    public static final String PWR_OFF = "F";
    public static final String PWR_ON = "O";
    public static final String SIGNAL_LOW = "L";
    public static final String SIGNAL_GOOD = "G";
    public static final String SET_NORMAL = "N";
    public static final String SET_IN_SETTING = "I";



    /**
     * Readable status labels; BTR_STS_LOW equals SIGNAL_STS_LOW and BTR_STS_NORMAL equals
     * SET_STS_NORMAL, so a label alone does not identify its group.
     */
    public static final String ZONE_STS_ARMED = "ARMED";
    public static final String ZONE_STS_DISARMED = "DISARMED";
    public static final String ARM_STS_DISARM = "DISARM";
    public static final String ARM_STS_AWAY = "ARM AWAY";
    public static final String ARM_STS_HOME = "ARM HOME";
    public static final String ARM_STS_AWAY_SILENT = "ARM AWAY IN SILENT";
    public static final String ARM_STS_HOME_IN_SILENT = "ARM HOME IN SILENT";
    public static final String BTR_STS_LOW = "LOW";
    public static final String BTR_STS_NORMAL = "NORMAL";
    public static final String PWR_STS_OFF = "OFF";
    public static final String PWR_STS_ON = "ON";
    public static final String SIGNAL_STS_LOW = "LOW";
    public static final String SIGNAL_STS_GOOD = "GOOD";
    public static final String SET_STS_NORMAL = "NORMAL";
    public static final String SET_STS_IN_SETTING = "IN SETTING";




    public static final int SMS_NUMBER = 1;
    public static final int CALL_NUMBER = 2;

    public static final String CHANGE_PASSWORD = "CHANGE_PASSWORD";

    public static final String READ_STATUS = "READ_STATUS";
    public static final String READ_ARM = "READ_ARM";

    public static final String READ_EVENTLOG = "READ_EVENTLOG";
    public static final String READ_CALL = "READ_CALL";
    public static final String READ_SMS = "READ_SMS";

    public static final String READ_ENTRY = "READ_ENTRY";
    public static final String READ_EXIT_DELAY = "READ_EXIT_DELAY";

    public static final String REMOVE_CALL_ALL = "REMOVE_CALL_ALL";
    public static final String REMOVE_SMS_ALL = "REMOVE_SMS_ALL";

    /**
     * Command identifiers indexed from 0, so ADD_SENSOR[0] is "ADD_SENSOR_1"; there are 4 sensor,
     * 3 SMS and 5 call entries, and each ADD array has the same length and suffixes as its REMOVE
     * array.
     */
    public static String[] ADD_SENSOR = {"ADD_SENSOR_1", "ADD_SENSOR_2", "ADD_SENSOR_3", "ADD_SENSOR_4"};
    public static String[] REMOVE_SENSOR = {"REMOVE_SENSOR_1", "REMOVE_SENSOR_2", "REMOVE_SENSOR_3", "REMOVE_SENSOR_4"};

    public static String[] ADD_SMS = {"ADD_SMS_1", "ADD_SMS_2", "ADD_SMS_3"};
    public static String[] REMOVE_SMS = {"REMOVE_SMS_1", "REMOVE_SMS_2", "REMOVE_SMS_3"};

    public static String[] ADD_CALL = {"ADD_CALL_1", "ADD_CALL_2", "ADD_CALL_3", "ADD_CALL_4", "ADD_CALL_5"};
    public static String[] REMOVE_CALL = {"REMOVE_CALL_1", "REMOVE_CALL_2", "REMOVE_CALL_3", "REMOVE_CALL_4", "REMOVE_CALL_5"};


    public static String ARM_AWAY = "ARM_AWAY";
    public static String ARM_AWAY_SILENT = "ARM_AWAY_SILENT";
    public static String ARM_HOME = "ARM_HOME";
    public static String ARM_HOME_SILENT = "ARM_HOME_SILENT";
    public static String DISARM = "DISARM";

    public static String DISARMAX50 = "DISARMAX50";
    public static String ARMAX50 = "ARMAX50";
    public static String ARMSILENTAX50 = "ARMSILENTAX50";


    /**
     * Five delay identifiers each; ENTRY_DELAY[1] is "ENTRY_DELAY_15" and EXIT_DELAY[1] is
     * "EXIT_DELAY_30", the same numbers shown by STRING_ENTRY_POS_1 and STRING_EXIT_POS_1.
     */
    public static String[] ENTRY_DELAY = {"ENTRY_DELAY_0", "ENTRY_DELAY_15", "ENTRY_DELAY_30", "ENTRY_DELAY_45", "ENTRY_DELAY_60"};
    public static String[] EXIT_DELAY = {"EXIT_DELAY_0", "EXIT_DELAY_30", "EXIT_DELAY_60", "EXIT_DELAY_90", "EXIT_DELAY_120"};

    public static String FACTORY_RESET = "FACTORY_RESET";

    /**
     * VALUE_ARM_DISARM is a preference key, not a mode: the int modes 1 to 4 below are stored
     * under it, and PreferenceHelper.getArmDisarm returns DEFAULT_VALUE_ARM_DISARM (0) when none
     * is saved.
     */
    public static final String VALUE_ARM_DISARM = "arm disarm";
    public static final int VALUE_ARM_AWAY = 1;
    public static final int VALUE_ARM_AWAY_SILENT = 2;
    public static final int VALUE_ARM_HOME = 3;
    public static final int VALUE_ARM_HOME_SILENT = 4;
    public static final int DEFAULT_VALUE_ARM_DISARM = 0;

    /**
     * Preference keys for the chosen entry and exit delay; PreferenceHelper returns -1 for either
     * when unset.
     */
    public static final String VALUE_DELAY_TIME = "VALUE_DELAY_TIME";
    public static final String VALUE_EXIT_DELAY_TIME = "VALUE_EXIT_DELAY_TIME";
    public static final String STRING_ENTRY_DELAY = "Entry delay";
    public static final String STRING_EXIT_DELAY = "Exit delay";
    /**
     * Labels carry a leading space, and the zero label a trailing one too, so " 0 " is as wide as
     * " 15".
     */
    public static final String STRING_ENTRY_POS_0 = " 0 ";
    public static final String STRING_ENTRY_POS_1 = " 15";
    public static final String STRING_ENTRY_POS_2 = " 30";
    public static final String STRING_ENTRY_POS_3 = " 45";

    public static final String STRING_EXIT_POS_0 = " 0 ";
    public static final String STRING_EXIT_POS_1 = " 30";
    public static final String STRING_EXIT_POS_2 = " 60";
    public static final String STRING_EXIT_POS_3 = " 90";
    public static final String STRING_EXIT_POS_4 = " 120";

    public static String SIGN_ARMING = "<Arming Key>";
    public static String SIGN_STAY = "<Stay Key>";
    public static String SIGN_TYPE = "type";
    public static final String SIGN_CALLNUMBER = "x";
    public static String SIGN_FUCNTION = "<Func Key>";
    public static String SIGN_PASSWORD = "<password>";
    public static String SIGN_NEW_PASSWORD = "<new password>";
    public static String SIGN_NUMBER = "<Num>";
    public static final String STRING_SIGN_US = "+1";

    public static final int LOG_OUT = 3;
    public static final int MANAGE_CALL = 1;
    public static final int MANAGE_SMS = 2;

    public static final String STRING_ARM = "Arm";
    public static final String STRING_BATT = "Batt";
    public static final String STRING_PWR = "Pwr";
    public static final String STRING_SIGNAL = "Signal";
    public static final String STRING_Z1 = "Z1";
    public static final String STRING_Z2 = "Z2";
    public static final String STRING_Z3 = "Z3";
    public static final String STRING_Z4 = "Z4";
    public static final String STRING_SETTING = "Setting";
    /**
     * Used as a preference key by PreferenceHelper.setDeviceStatus and getDeviceStatus, not as a
     * display label.
     */
    public static final String STRING_DEVICE_STATUS = "STRING_DEVICE_STATUS";


    public static final String REMEMBER_ME = "REMEMBER_ME";
    public static final String REMEMBER_USERNAME = "REMEMBER_USERNAME";

    public static final String DEVICE_TYPE = "DEVICE_TYPE";

    // Number
    public static final int SEND_SMS = 1;

    /**
     * DISARMING and EVENT_LOG both equal 5, so a value of 5 cannot tell them apart and the two
     * cannot both be case labels in one switch.
     */
    public static final int RECEIVER = 2;
    public static final int ARM_DISARM = 4;
    public static final int DISARMING = 5;
    public static final int EVENT_LOG = 5;
    public static final int SETTING = 6;
    public static final int DEVICE_STATUS = 7;
    public static final int ENTRY = 8;
    public static final int EXIT = 9;

    public static final int NUMBER_MAX = 32;
    public static final int NUMBER_MIN = 3;
    public static final int PASSWORD_LENGHT = 4;
    public static final int EVENT_SIZE = 10;

    /**
     * Mutable process-wide int starting at 1; not final, so any class can change it.
     */
    public static int isSavedInstanceState = 1;

    public static final String COMMAND = "command";
    public static final String ID = "id";
    public static final String CATE_ID = "cateid";

}
