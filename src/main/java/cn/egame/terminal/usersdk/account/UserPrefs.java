/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, with a typed save and load for
 * each value the account code keeps. Every save opens the file by name, writes one key and calls
 * commit, which writes to disk on the calling thread and returns a success flag that is ignored
 * here. Loads supply a default when the key is missing: empty strings, 0 for expiry and login
 * type, and -1 for auth state. TokenStore keeps its in-memory copies over these methods.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserPrefs {
    private static final String PREFS_NAME = "cn_egame_openapi_opt";
    /**
     * Keys are short fixed strings; changing one makes values saved under the old key unreadable.
     */
    private static final String KEY_IMSI = "i";
    private static final String KEY_TOKEN = "t";
    /**
     * Holds the token expiry as a long.
     */
    private static final String KEY_TOKEN_TIME = "tv";
    private static final String KEY_LOGIN_TYPE = "lt";
    private static final String KEY_APN = "apn";
    private static final String KEY_ACCOUNT_NAME = "aun";
    /**
     * Auth state is stored as an int; its load default of -1 doubles as TokenStore's not-loaded
     * marker.
     */
    private static final String KEY_AUTH_STATE = "as";
    private static final String KEY_CHANNEL_ID = "cid";
    /**
     * Global channel ID, written by SsoLogin.login with the client ID.
     */
    private static final String KEY_G_CHANNEL_ID = "g_cid";
    private static final String KEY_CLIENT_SECRET = "cs";
    private static final String KEY_NICKNAME = "nn";
    private static final String KEY_FROM_CHANNEL = "from";
    private static final String KEY_HIGH_LEVEL = "hi_lv";

    public static void saveImsi(Context context, String imsi) {
        // A null or empty IMSI is skipped, so an existing value is never overwritten with nothing.
        if (!TextUtils.isEmpty(imsi)) {
            SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(KEY_IMSI, imsi).commit();
        }
    }

    public static String getImsi(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(KEY_IMSI, "");
    }

    /**
     * No emptiness check here: TokenStore.saveToken passes an empty string to clear the token.
     */
    public static void saveToken(Context context, String token) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_TOKEN, token).commit();
    }

    public static String getToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(KEY_TOKEN, "");
    }

    public static void saveTokenExpiry(Context context, long tokenExpiry) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stored with putLong, so it must be read back with getLong; reading this key with getInt
        // throws ClassCastException.
        editor.putLong(KEY_TOKEN_TIME, tokenExpiry);
        editor.commit();
    }

    public static long getTokenExpiry(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getLong(KEY_TOKEN_TIME, 0L);
    }

    public static void saveLoginType(Context context, int loginType) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(KEY_LOGIN_TYPE, loginType);
        editor.commit();
    }

    public static int getLoginType(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // 0 when nothing is stored, the same value TokenStore.saveToken writes on a clear.
        return settings.getInt(KEY_LOGIN_TYPE, 0);
    }

    public static void saveAccessPointName(Context context, String name) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_APN, name);
        editor.commit();
    }

    public static String getAccessPointName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // TokenStore.getAccountName also reads this value, ahead of the account name.
        return settings.getString(KEY_APN, "");
    }

    public static void saveAccountName(Context context, String name) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_ACCOUNT_NAME, name);
        editor.commit();
    }

    public static String getAccountName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(KEY_ACCOUNT_NAME, "");
    }

    public static void saveAuthState(Context context, int state) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(KEY_AUTH_STATE, state);
        editor.commit();
    }

    public static int getAuthState(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The default of -1 means no state was ever saved.
        return settings.getInt(KEY_AUTH_STATE, -1);
    }

    public static void saveChannelId(Context context, String channelId) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_CHANNEL_ID, channelId);
        editor.commit();
    }

    public static void saveGlobalChannelId(Context context, String channelId) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_G_CHANNEL_ID, channelId);
        editor.commit();
    }

    public static void saveClientSecret(Context context, String secret) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_CLIENT_SECRET, secret);
        editor.commit();
    }

    public static String getUid(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The user ID key is the literal "uid" rather than a constant; saveUid must use the same
        // string.
        return settings.getString("uid", "");
    }

    public static void saveUid(Context context, String uid) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("uid", uid);
        editor.commit();
    }

    public static void saveNickName(Context context, String nickname) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_NICKNAME, nickname);
        editor.commit();
    }

    public static void saveFrom(Context context, String from) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_FROM_CHANNEL, from);
        editor.commit();
    }

    public static void saveHighLevel(Context context, boolean isHighLevel) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Written by TokenStore.setHighLevel; ResetPasswordCallback sets it to true after a reset.
        editor.putBoolean(KEY_HIGH_LEVEL, isHighLevel);
        editor.commit();
    }
}
