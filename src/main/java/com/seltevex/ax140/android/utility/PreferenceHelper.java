/*
 * Wraps one SharedPreferences file named PREFERENCE_NAME behind typed getters and setters for
 * login details, flags, delays, arm mode, phone numbers, event log and device type. The
 * preferences object is static and opened once by init; getInstance calls init and returns the
 * shared instance, whose methods all go through the static put and get helpers. Each write commits
 * synchronously. Int and boolean access falls back to defaults or skips the write before init has
 * run, while string access needs init first.
 */
package com.seltevex.ax140.android.utility;

import static com.seltevex.ax140.android.utility.CommConstant.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceHelper {
	
    public static final boolean DEFAULT_BOOLEAN = false;
    public static final int DEFAULT_NUMBER = 0;
    public static final String EVENT_LOG = "EVENT_LOG";
    public static String DEFAULT_STRING = "";
    /**
     * Created eagerly and has no fields of its own, so every caller shares the same state through
     * settingPreferences.
     */
    protected static PreferenceHelper instance = new PreferenceHelper();
    protected static SharedPreferences settingPreferences;


    public static PreferenceHelper getInstance(Context context){
        init(context);
        return instance;
    }

    public static void putString(String key, String value) {
        // Needs init to have run, because settingPreferences is used here without the null check
        // that the int and boolean helpers have.
        Editor editotr = settingPreferences.edit();
        editotr.putString(key, value);
        // commit writes synchronously; its boolean result is not checked.
        editotr.commit();
    }

    private static String getString(String key, String defaltValue) {
        return settingPreferences.getString(key, defaltValue);
    }

    public static void init(Context context) {
        // Only the first Context is used; later calls keep the preferences already opened.
        if (settingPreferences == null) {
            settingPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
        }
    }

    private static void putInteger(String key, int value) {
        // If init has not run, the write is skipped without notice.
        if (settingPreferences != null) {
            Editor editotr = settingPreferences.edit();
            editotr.putInt(key, value);
            editotr.commit();
        }
    }

    private static Integer getInteger(String key, int defaltValue) {
        // Returns defaltValue if init has not run.
        return settingPreferences != null ? settingPreferences.getInt(key, defaltValue) : defaltValue;
    }

    private static void putBoolean(String key, boolean value) {
        if (settingPreferences != null) {
            Editor editotr = settingPreferences.edit();
            editotr.putBoolean(key, value);
            editotr.commit();
        }
    }

    private static Boolean getBoolean(String key, boolean defaltValue) {
        return settingPreferences != null ? settingPreferences.getBoolean(key, defaltValue) : defaltValue;
    }

    public String getUsername(){
        return getString(USERNAME, DEFAULT_USERNAME);
    }
    public void setUsername(String username){
        putString(USERNAME, username);
    }
    public void setPassword(String password){
        putString(PASSWORD, password);
    }

    public String getPassword(){
        return getString(PASSWORD, DEFAULT_PASSWORD);
    }

    public boolean isFirsttime(){
        return getBoolean(FRISTTIME, DEFAULT_FIRSTTIME);
    }
    public void setFirsttime(boolean value){
        putBoolean(FRISTTIME, value);
    }

    public int getCurrentVerion(){
        // -1 means no version has been stored yet.
        return getInteger(VERSION, -1);
    }
    public void setCurrentVersion(int version){
        putInteger(VERSION, version);
    }

    public void setAddress(String address){
        putString(ADDRESS, address);
    }

    public String getAddress(){
        return getString(ADDRESS, DEFAULT_ADDRESS);
    }

    public boolean isOutApp(){
        return getBoolean(OUT_APP, false);
    }

    public void setOutApp(boolean input){
        putBoolean(OUT_APP, input);
    }

    public int getDelayTime(){
        // -1 means no entry delay is stored; getExitDelayTime uses the same -1 default.
        return getInteger(VALUE_DELAY_TIME, -1);
    }

    public void setDelayTime(int value){
        putInteger(VALUE_DELAY_TIME, value);
    }

    public void setExitDelayTime(int value){
        putInteger(VALUE_EXIT_DELAY_TIME, value);
    }

    public int getExitDelayTime(){
        return getInteger(VALUE_EXIT_DELAY_TIME, -1);
    }

    public void setArmDisarm(int value){
        putInteger(VALUE_ARM_DISARM, value);
    }

    public int getArmDisarm(){
        return getInteger(VALUE_ARM_DISARM, DEFAULT_VALUE_ARM_DISARM);
    }

    public void setCallNumber(String number, int position) {
        // The key is CALL plus the position, e.g. position 3 is stored under "call3"; nothing here
        // limits the range of position.
        putString(CALL + position, number);
    }

    public String getCallNumber(int position) {
        // An unset slot reads as an empty string.
        return getString(CALL + position, "");
    }

    public void setSmsNumber(String number, int position) {
        // SMS slots use "sms" plus the position, e.g. "sms1", so they never collide with call
        // slots.
        putString(SMS + position, number);
    }

    public String getSmsNumber(int position) {
        return getString(SMS + position, "");
    }

    public String getCurrentActivity(){
        return getString(CURRENT_ACTIVITY, "");
    }

    public void setCurrentAcitivity(String currentActivity){
        putString(CURRENT_ACTIVITY, currentActivity);
    }

    public void setEventLog(String eventLog) {
        putString(EVENT_LOG, eventLog);
    }

    public void clearEventLog() {
        // Clearing stores the empty default instead of removing the key, so getEventLog returns
        // the same value in both cases.
        putString(EVENT_LOG, DEFAULT_STRING);
    }

    public String getEventLog() {
        return getString(EVENT_LOG,DEFAULT_STRING);
    }

    public boolean isRememberMe() {
        return getBoolean(REMEMBER_ME, DEFAULT_BOOLEAN);
    }
    public void setRememberMe(boolean input){
        putBoolean(REMEMBER_ME, input);
    }

    public String getRememberUsername(){
        return getString(REMEMBER_USERNAME, "");
    }

    public void setRememberUsername(String input){
        putString(REMEMBER_USERNAME, input);
    }


    public void setDeviceStatus(String status){
        putString(STRING_DEVICE_STATUS, status);
    }
    public String getDeviceStatus(){
        return getString(STRING_DEVICE_STATUS, "");
    }

    public void setDevicetype(int type){
        putInteger(DEVICE_TYPE, type);
    }

    public int getDevicetype(){
        // Falls back to AX140 (0) when no type is stored or init has not run.
        return getInteger(DEVICE_TYPE, CommConstant.AX140);
    }
}
