/*
 * Keeps the logged-in user's data as strings in the general cache under fixed keys, reading an
 * unset key as "" and writing null as "". saveUserInfo copies a user info answer into those keys.
 * clearUserInfo removes only the keys listed in USER_KEYS, so gender, the protocol links, the
 * captcha send times and any other key stay in place. Verification codes are rate-limited per code
 * type by storing "phone&millis" and checking it against CAPTCHA_INTERVAL.
 */
package com.dalsavel.reader.user.model;

import android.text.TextUtils;

import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.data.model.cache.ICacheManager;
import com.dalsavel.reader.user.model.response.UserInfoResponse;
import com.dalsavel.reader.util.CommonMethod;

/**
 * The logged-in user, kept in the general cache: token, account id, profile and statuses.
 */
public class UserModel {
    /**
     * These strings are the cache keys themselves, so renaming one leaves values saved under the
     * old name unread.
     */
    private static final String KEY_AUTHORIZATION = "AUTHORIZATION";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_PHONE = "KEY_USER_PHONE";
    private static final String KEY_NICKNAME = "KEY_USER_NICKNAME";
    private static final String KEY_WECHAT_NICKNAME = "KEY_USER_WECHAT_NICKNAME";
    private static final String KEY_AVATAR = "KEY_USER_AVATAR";
    /** Shared with the bookstore, which picks its channel by it. */
    private static final String KEY_GENDER = "local_gender";
    private static final String KEY_ACCOUNT_STATUS = "KEY_ACCOUNT_STATUS";
    private static final String KEY_DEVICE_STATUS = "KEY_DEVICE_STATUS";
    private static final String KEY_BONUS_AMOUNT = "KEY_NEW_BONUS_AMOUNT";
    private static final String KEY_BONUS_COINS = "KEY_NEW_BONUS_COINS";
    private static final String KEY_INVITE_URL = "KEY_INVITE_URL";
    /**
     * This is a prefix that gets the code type appended, so type 0 uses "KEY_SEND_CAPTCHA_0" and
     * each type is timed separately.
     */
    private static final String KEY_SEND_CAPTCHA = "KEY_SEND_CAPTCHA_";
    /** A code is sent again to the same phone only after this many ms. */
    private static final long CAPTCHA_INTERVAL = 60 * 1000;

    /**
     * These are the keys cleared on logout; a new per-user key must be added here or it survives
     * logout, and the captcha send times are deliberately not listed.
     */
    private static final String[] USER_KEYS = {KEY_AUTHORIZATION, KEY_USER_ID, KEY_PHONE, KEY_NICKNAME,
            KEY_WECHAT_NICKNAME, KEY_AVATAR, KEY_ACCOUNT_STATUS, KEY_DEVICE_STATUS, KEY_BONUS_AMOUNT,
            KEY_BONUS_COINS, KEY_INVITE_URL};

    private static ICacheManager cache() {
        return MainApplication.mApplicationComponent.getGeneralCache();
    }

    private static String get(String key) {
        return cache().getString(key, "");
    }

    private static void save(String key, String value) {
        // Because null is stored as "", get returns "" both for a value saved as null and for a
        // key never set.
        cache().saveString(key, value == null ? "" : value);
    }

    public static void saveUserAuthorization(String token) {
        save(KEY_AUTHORIZATION, token);
    }

    public static void updateUserAccountID(String id) {
        save(KEY_USER_ID, id);
    }

    public static String getUserAccountID() {
        return get(KEY_USER_ID);
    }

    public static void updateUserPhone(String phone) {
        save(KEY_PHONE, phone);
    }

    public static String getUserPhone() {
        return get(KEY_PHONE);
    }

    public static void updateNickname(String nickname) {
        save(KEY_NICKNAME, nickname);
    }

    public static String getNickname() {
        return get(KEY_NICKNAME);
    }

    public static void updateWechatNickname(String nickname) {
        save(KEY_WECHAT_NICKNAME, nickname);
    }

    public static String getWechatNickname() {
        return get(KEY_WECHAT_NICKNAME);
    }

    public static void updateAvatar(String avatar) {
        save(KEY_AVATAR, avatar);
    }

    public static String getAvatar() {
        return get(KEY_AVATAR);
    }

    /** "1" male, "2" female. */
    public static void updateGender(String gender) {
        save(KEY_GENDER, gender);
    }

    public static String getGender() {
        return get(KEY_GENDER);
    }

    public static String getGenderText(String gender) {
        if ("1".equals(gender)) {
            return MainApplication.getContext().getString(R.string.setting_base_info_male);
        }
        // Any other value, including "" and null, gives an empty string.
        return "2".equals(gender) ? MainApplication.getContext().getString(R.string.setting_base_info_female) : "";
    }

    public static void updateAccountStatus(String status) {
        save(KEY_ACCOUNT_STATUS, status);
    }

    public static void updateDeviceStatus(String status) {
        save(KEY_DEVICE_STATUS, status);
    }

    /** Account status then device status, e.g. "00" for a new account on a new device. */
    public static String getAccountDeviceStatus() {
        // An unset part reads as "", so an account status of "1" with no device status gives just
        // "1".
        return get(KEY_ACCOUNT_STATUS) + get(KEY_DEVICE_STATUS);
    }

    public static void saveNewBonusAmount(String amount) {
        save(KEY_BONUS_AMOUNT, amount);
    }

    public static void saveNewBonusCoins(String coins) {
        save(KEY_BONUS_COINS, coins);
    }

    public static void saveInviteUrl(String url) {
        save(KEY_INVITE_URL, url);
    }

    /** The profile of a user info answer; the token is saved by the login flows themselves. */
    public static void saveUserInfo(UserInfoResponse response) {
        UserInfoResponse.Data data = response.data;
        // An answer with no data leaves every stored value as it was.
        if (data == null) {
            return;
        }
        // These five fields are overwritten even when the answer holds null, which is stored as
        // "".
        updateUserAccountID(data.id);
        updateUserPhone(data.phone);
        updateNickname(data.nickname);
        updateWechatNickname(data.wechat_name);
        updateAvatar(data.avatar);
        // An empty gender in the answer keeps the stored one rather than wiping it.
        if (!TextUtils.isEmpty(data.gender)) {
            updateGender(data.gender);
        }
        // Device status is written only together with account status: an empty account status
        // keeps both old values, and a null device status beside a set account status is stored as
        // "".
        if (!TextUtils.isEmpty(data.account_status)) {
            updateAccountStatus(data.account_status);
            updateDeviceStatus(data.device_status);
        }
    }

    /** Logs out: the token and the profile are dropped (the gender stays for the bookstore). */
    public static void clearUserInfo() {
        // Each listed key is removed one at a time, and no other key is touched.
        for (String key : USER_KEYS) {
            cache().remove(key);
        }
    }

    public static String getUserProtocolUrl() {
        return get("KEY_USER_PROTOCOL_URL");
    }

    public static String getPrivacyProtocolUrl() {
        return get("KEY_PRIVACY_PROTOCOL_URL");
    }

    /** type 0 login, other bind phone. False while a code sent to this phone is under a minute old. */
    public static boolean sendCaptchaEnable(int type, String phone) {
        // The stored value is "phone&millis"; an unset key reads as "", which splits into one part
        // and so allows sending.
        String[] sent = get(KEY_SEND_CAPTCHA + type).split("&");
        // A different phone is allowed at once, so only a resend to the same phone is held back.
        if (sent.length < 2 || !sent[0].equals(phone)) {
            return true;
        }
        try {
            // For example, with "p&100000" saved, sending to p at time 130000 gives 30000, which
            // is below 60000, so the result is false; at 160000 it is true, and an unreadable time
            // also allows sending.
            return System.currentTimeMillis() - Long.parseLong(sent[1]) >= CAPTCHA_INTERVAL;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static void saveSendCaptchaTime(int type, String phone) {
        // This pairs with sendCaptchaEnable: the limit applies only if this is called after a code
        // is sent, and each call replaces the phone stored for that type.
        save(KEY_SEND_CAPTCHA + type, phone + "&" + System.currentTimeMillis());
    }

    public static void saveShumeiDeviceId(String deviceId) {
        save("USER_SHUMEI_DEVICE_ID", deviceId);
    }

    public static void updateDailyOpenDate() {
        // The stored value is whatever CommonMethod.getDailyDateKey returns at the time of the
        // call.
        save("KEY_DAILY_OPEN_DATE", CommonMethod.getDailyDateKey());
    }
}
