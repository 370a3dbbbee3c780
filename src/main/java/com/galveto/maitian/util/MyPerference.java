/*
 * Wraps one SharedPreferences file, maitian_preference, for generic key-value access and for the
 * login state of users and brokers. Every accessor goes through sp(), which reloads the
 * preferences from the application context whenever App.getContext() is available. getInstance is
 * therefore needed first only when that context is null. Login methods write account fields,
 * clearUserInfo removes the USER_KEYS set on logout, and a few flags record onboarding and guide
 * choices. Writes use apply, so they return before the data reaches disk.
 */
package com.galveto.maitian.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.galveto.maitian.App;

import java.util.Set;
import java.util.UUID;

/**
 * SharedPreferences存取，以及登录用户信息的保存与清除
 */
public class MyPerference {

    public static final String PREFERENCE_NAME = "maitian_preference";

    /**
     * Shared by every instance and by the static helpers; each init call points it at the same
     * named file again.
     */
    private static SharedPreferences sp;
    private static MyPerference instance;

    // 登录信息的key
    protected static final String UID = "uid";
    private static final String WHO = "user";
    protected static final String PHONE = "phoneNum";
    private static final String PASSWORD = "passWord";
    private static final String SEX = "userSex";
    private static final String NAME = "userName";
    protected static final String NICK_NAME = "userNickName";
    protected static final String HEAD_IMAGE = "userHeadImage";
    protected static final String ICON = "uIconUrl";
    private static final String BROKER_LEVEL = "brokerLevel";
    /**
     * BROKER_CITY is not in USER_KEYS, so logout leaves it in place.
     */
    private static final String BROKER_CITY = "broker_city";
    protected static final String HX_USERNAME = "hxusername";
    protected static final String HX_PASSWORD = "hxpassword";
    private static final String INVITER = "inviter";
    /**
     * LAST_ACCOUNT is not in USER_KEYS, so the last phone number survives logout.
     */
    protected static final String LAST_ACCOUNT = "usr_last_account";
    /**
     * The device id and the onboarding and guide keys below are also kept across logout.
     */
    private static final String DEVICE_ID = "deviceID";
    private static final String IS_FIRST_BAND = "isFirstBand";
    private static final String GUIDE_DATA = "guideData";
    private static final String FIRST_IN = "firstIn";
    private static final String FROM_TIP_OFF = "isFromTipOff";
    /** 退出登录时清除的数据 */
    private static final String[] USER_KEYS = {UID, WHO, PHONE, PASSWORD, SEX, NAME, NICK_NAME, HEAD_IMAGE, ICON,
            BROKER_LEVEL, HX_USERNAME, HX_PASSWORD, INVITER, "brokerinfo", "secondhouse", "renthouse", "sellcount",
            "lookvalue", "timeValue", "workValue"};

    public MyPerference(Context context) {
        init(context);
    }

    /**
     * Refreshes the preferences on every call but creates the instance only once; the instance
     * holds no state of its own.
     */
    public static MyPerference getInstance(Context context) {
        init(context);
        if (instance == null) {
            instance = new MyPerference(context);
        }
        return instance;
    }

    private static void init(Context context) {
        // Prefers the application context and falls back to the given one when that returns null.
        Context app = context.getApplicationContext();
        sp = (app != null ? app : context).getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The running application's preferences (the system keeps one instance per name).
     */
    protected static SharedPreferences sp() {
        // When App.getContext() is null, the last loaded sp is returned, and it stays null until
        // some init has run.
        if (App.getContext() != null) {
            init(App.getContext());
        }
        return sp;
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // Instance savers write through sp() with apply, so the value is readable at once but
        // saved to disk later.
        sp().edit().putString(key, value).apply();
    }

    public void save(String key, String value) {
        // Same as saveString.
        saveString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void saveLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public Set<String> getSetString(String key, Set<String> defValues) {
        // Android asks callers not to modify the set that getStringSet returns.
        return sp().getStringSet(key, defValues);
    }

    public void saveStringSet(String key, Set<String> values) {
        sp().edit().putStringSet(key, values).apply();
    }

    public void clear(String key) {
        sp().edit().remove(key).apply();
    }

    /**
     * 经纪人的业绩信息
     */
    public void setOthersInfo(int secondHouse, int rentHouse, int sellCount, int lookValue, int timeValue, String workValue) {
        // All six keys are listed in USER_KEYS, so logout clears them.
        sp().edit().putInt("secondhouse", secondHouse).putInt("renthouse", rentHouse).putInt("sellcount", sellCount)
                .putInt("lookvalue", lookValue).putInt("timeValue", timeValue).putString("workValue", workValue).apply();
    }

    public static String getUserId() {
        // Returns an empty string, not null, when no user is stored.
        return sp().getString(UID, "");
    }

    /**
     * 当前登录角色：user 或 broker
     */
    public static String getWhoLogin() {
        // Defaults to "user" when nothing is stored.
        return sp().getString(WHO, "user");
    }

    public static String getUserPhone() {
        return sp().getString(PHONE, "");
    }

    public static String getUserSex() {
        return sp().getString(SEX, "");
    }

    public static void setUserSex(String sex) {
        sp().edit().putString(SEX, sex).apply();
    }

    public static String getUserNickName() {
        return sp().getString(NICK_NAME, "");
    }

    public static void setUserNickName(String nickName) {
        sp().edit().putString(NICK_NAME, nickName).apply();
    }

    /**
     * 设备id，第一次取时生成并保存
     */
    public static String getDeviceID() {
        // A stored id wins. Otherwise ANDROID_ID is tried, and if that is empty a random UUID
        // without dashes (32 hex characters) is used. The chosen value is saved, so later calls
        // return the same id.
        String id = sp().getString(DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            sp().edit().putString(DEVICE_ID, id).apply();
        }
        return id;
    }

    /**
     * 用户登录信息。登录密码和聊天密码不存到设备上（没有地方读取它们）
     */
    public static void setUserInfoSave(String uid, String phone, String password, String sex, String who,
                                       String hxUserName, String hxPassword, String inviter, String nickName, String headImage) {
        // headImage is written to both HEAD_IMAGE and ICON, and the phone number is also written
        // to LAST_ACCOUNT.
        sp().edit().putString(UID, uid).putString(PHONE, phone).putString(SEX, sex)
                .putString(WHO, who).putString(HX_USERNAME, hxUserName)
                .putString(INVITER, inviter).putString(NICK_NAME, nickName).putString(HEAD_IMAGE, headImage)
                .putString(ICON, headImage).putString(LAST_ACCOUNT, phone).apply();
    }

    public static void setUserInfoSave(String uid, String phone, String password, String who,
                                       String hxUserName, String hxPassword) {
        // Writes only uid, phone, role, chat name and last account; values from an earlier login,
        // such as sex or nickname, stay as they were.
        sp().edit().putString(UID, uid).putString(PHONE, phone).putString(WHO, who)
                .putString(HX_USERNAME, hxUserName)
                .putString(LAST_ACCOUNT, phone).apply();
    }

    /**
     * 经纪人登录信息
     */
    public static void setBrokerInfoSave(String brokerId, String phone, String name, String who, String icon) {
        sp().edit().putString(UID, brokerId).putString(PHONE, phone).putString(NAME, name).putString(WHO, who)
                .putString(ICON, icon).apply();
    }

    public static void setBrokerInfoSave(String brokerId, String phone, String name, String who, String icon,
                                         String level, String hxUserName, String hxPassword) {
        // Builds on the five-argument overload, then stores level and chat name in a second apply;
        // hxPassword is not written.
        setBrokerInfoSave(brokerId, phone, name, who, icon);
        sp().edit().putString(BROKER_LEVEL, level).putString(HX_USERNAME, hxUserName).apply();
    }

    public static void setBrokerInfoSave(String brokerId, String phone, String name, String who, String icon,
                                         String level, String hxUserName, String hxPassword, String city, String password) {
        // Chains to the eight-argument overload and then stores the city; password is not written.
        setBrokerInfoSave(brokerId, phone, name, who, icon, level, hxUserName, hxPassword);
        sp().edit().putString(BROKER_CITY, city).apply();
    }

    /**
     * 退出登录，清除用户信息
     */
    public static void clearUserInfo() {
        // All removals go into one editor and one apply, so they land together.
        SharedPreferences.Editor editor = sp().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * 登录后第几次绑定："0"/""没有，"1"第一次，"2"以后
     */
    public static String getIsFirst() {
        return sp().getString(IS_FIRST_BAND, "");
    }

    public static void setIsFirstSave(String isFirst) {
        sp().edit().putString(IS_FIRST_BAND, isFirst).apply();
    }

    /**
     * 引导页的筛选条件，保存为 "1,类型,区域,价格,房型,房龄(租房为装修)"，见 IsFirstBand
     *
     * @param type 1购房 2租房
     */
    public static void setGuiDeSave(String type, String area, String price, String houseType, String houseYear, String decorate) {
        // An empty houseYear lets decorate fill the last slot, e.g. ("2", "A", "P", "T", "", "D")
        // stores "1,2,A,P,T,D"; a null argument is written as the text "null".
        String last = TextUtils.isEmpty(houseYear) ? decorate : houseYear;
        sp().edit().putString(GUIDE_DATA, "1," + type + "," + area + "," + price + "," + houseType + "," + last).apply();
    }

    public static String getGuiDeData() {
        return sp().getString(GUIDE_DATA, "");
    }

    public static void setFirstIn(boolean firstIn) {
        // FIRST_IN and FROM_TIP_OFF are written here as booleans and are not among the keys
        // cleared on logout.
        sp().edit().putBoolean(FIRST_IN, firstIn).apply();
    }

    public static void setLoginIsFromTipOff(boolean fromTipOff) {
        sp().edit().putBoolean(FROM_TIP_OFF, fromTipOff).apply();
    }
}
