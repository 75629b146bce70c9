/*
 * Keeps the logged-in user's token and account details in three layers: static fields in memory,
 * the preferences in UserPrefs, and a token file on external storage. Getters return the static
 * field when it holds a value and otherwise load it from UserPrefs, so a setter must write both
 * for later reads to agree. The token file sits in tokenDir, is named after the token, and holds a
 * header, user ID, expiry and userAuth field written with DataOutputStream. The readers open only
 * the first name the directory lists.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TokenStore {
    /**
     * Computed once when the class loads, from the external storage root plus egame/open/tk.
     */
    private static final String tokenDir = Environment.getExternalStorageDirectory() + File.separator + "egame/open/tk";
    /**
     * Set only by saveToken; while it is null, getToken rebuilds a result from preferences.
     */
    private static LoginResult cachedToken = null;
    private static String imsi = "";
    private static String channelId = "";
    private static String accountName = "";
    private static String accessPointName = "";
    private static String userId = "";
    private static String nickName = "";
    /**
     * -1 means not yet loaded; getAuthState reads preferences, whose default is also -1, so with
     * nothing stored it rereads on each call.
     */
    private static int authState = -1;

    /**
     * A null token clears the saved values to an empty token, expiry 0, an empty user ID and login
     * type 0, and empties the cache; otherwise each value is written and the token cached.
     */
    public static void saveToken(Context context, LoginResult token) {
        if (token == null) {
            cachedToken = token;
            UserPrefs.saveToken(context, "");
            UserPrefs.saveTokenExpiry(context, 0L);
            setUserId(context, "");
            UserPrefs.saveLoginType(context, 0);
        } else {
            UserPrefs.saveToken(context, token.getToken());
            UserPrefs.saveTokenExpiry(context, token.getExpiry());
            setUserId(context, token.getUserId());
            UserPrefs.saveLoginType(context, token.getLoginType());
            cachedToken = token;
        }
    }

    /**
     * Never returns null: after a clear it builds a LoginResult with an empty token and expiry 0,
     * and without a cache it builds a new object on every call.
     */
    public static LoginResult getToken(Context context) {
        LoginResult result;
        if (cachedToken != null) {
            result = cachedToken;
        } else {
            String tokenStr = UserPrefs.getToken(context);
            long expiry = UserPrefs.getTokenExpiry(context);
            String uid = UserPrefs.getUid(context);
            result = new LoginResult(tokenStr, expiry, uid);
            result.setLoginType(UserPrefs.getLoginType(context));
        }
        return result;
    }

    /**
     * Needs the first file to read fully: a file saved with an empty header has no bytes, readUTF
     * hits end of file, and the answer is false.
     */
    public static boolean hasToken(Context context) {
        return readTokenFile(context) != null;
    }

    // the token file is named after the token and replaces any earlier one
    public static boolean saveTokenFile(Context context, LoginResult token, String userAuth, String header) {
        boolean success = false;
        FileOutputStream fos = null;
        try {
            File tokenDirFile = new File(tokenDir);
            File tokenFile = new File(tokenDir + File.separator + token.getToken());
            File oldFile = null;
            File dirTmp = null;
            // The result of mkdirs is not checked; if the directory still doesn't exist, list
            // returns null and the method returns false.
            if (!tokenDirFile.isDirectory()) {
                tokenDirFile.mkdirs();
            }
            String[] fileNames = tokenDirFile.list();
            if (fileNames != null) {
                // Only the first listed file is treated as the old token; File.list gives no
                // order, so with several files any one may be picked.
                if (fileNames.length > 0) {
                    oldFile = new File(tokenDirFile + File.separator + fileNames[0]);
                    // A sibling path made by appending the current milliseconds to the directory
                    // path, i.e. egame/open/tk followed by digits, not a path inside the
                    // directory.
                    dirTmp = new File(tokenDirFile.getAbsolutePath() + System.currentTimeMillis());
                }
                // createNewFile returns false when a file with this token's name already exists,
                // which leaves everything as is and returns false.
                if (tokenFile.createNewFile()) {
                    if ((fileNames.length > 0) && (!dirTmp.isDirectory())) {
                        // Moves the old token file out of the directory to the temporary path and
                        // deletes it there, so only the new file remains under tokenDir.
                        oldFile.renameTo(dirTmp);
                        dirTmp.delete();
                    }
                    // With an empty header the file is created but left empty, and success is
                    // still true.
                    if (!TextUtils.isEmpty(header)) {
                        fos = new FileOutputStream(tokenFile);
                        DataOutputStream dos = new DataOutputStream(fos);
                        // Field order here must match readTokenFile and readStoredHeader: header,
                        // user ID, expiry, userAuth.
                        dos.writeUTF(header);
                        dos.writeUTF(token.getUserId());
                        dos.writeLong(token.getExpiry());
                        dos.writeUTF(userAuth);
                        dos.flush();
                        dos.close();
                        fos.close();
                    }
                    success = true;
                }
            }
        } catch (IOException e) {
            Logger.logDebug("dev.user", e.getLocalizedMessage());
        } finally {
            IoUtils.closeSilently(fos);
        }
        return success;
    }

    /**
     * Returns the first listed name, which is the token string; null when the directory is missing
     * or empty.
     */
    public static String getTokenFileName(Context context) {
        File tokenDirFile = new File(tokenDir);
        String[] fileNames = tokenDirFile.list();
        String result = null;
        if ((fileNames != null) && (fileNames.length != 0)) {
            result = fileNames[0];
        }
        return result;
    }

    public static LoginResult readTokenFile(Context context) {
        File tokenDirFile = new File(tokenDir);
        String[] fileNames = tokenDirFile.list();
        LoginResult result = null;
        if ((fileNames != null) && (fileNames.length > 0)) {
            String file = tokenDirFile + File.separator + fileNames[0];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                DataInputStream dis = new DataInputStream(fis);
                // Skips the header; the token comes from the file name, and the login type is not
                // in the file, so it is not set.
                dis.readUTF();
                String uid = dis.readUTF();
                long expTime = dis.readLong();
                // Skips the userAuth field.
                dis.readUTF();
                dis.close();
                fis.close();
                result = new LoginResult(fileNames[0], expTime, uid);
            } catch (IOException e) {
                Logger.logDebug("dev.user", e.getLocalizedMessage());
            } finally {
                IoUtils.closeSilently(fis);
            }
        }
        return result;
    }

    public static String readStoredHeader(Context context) {
        File tokenDirFile = new File(tokenDir);
        String[] fileNames = tokenDirFile.list();
        String header = null;
        if ((fileNames != null) && (fileNames.length > 0)) {
            String file = tokenDirFile + File.separator + fileNames[0];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                DataInputStream dis = new DataInputStream(fis);
                header = dis.readUTF();
                dis.close();
                fis.close();
                // An empty header is reported as null, the same as a missing or unreadable file.
                if (!TextUtils.isEmpty(header)) {
                    return header;
                }
            } catch (IOException e) {
                Logger.logDebug("dev.user", e.getLocalizedMessage());
            } finally {
                IoUtils.closeSilently(fis);
            }
        }
        return null;
    }

    // clears the token: the cached and saved one, and the token file
    public static boolean clearToken(Context context) {
        saveToken(context, null);
        // Preferences and the cache are cleared first; the result is true only if FileUtils
        // reports that the directory existed and that deleting it succeeded.
        return FileUtils.exists(tokenDir) && FileUtils.delete(tokenDir);
    }

    /**
     * Looks in memory, then preferences, then the device; an empty device answer is not saved by
     * UserPrefs.saveImsi, so the lookup repeats on the next call.
     */
    public static String getImsi(Context context) {
        if (TextUtils.isEmpty(imsi)) {
            imsi = UserPrefs.getImsi(context);
            if (TextUtils.isEmpty(imsi)) {
                imsi = DeviceUtils.getSubscriberId(context);
                setImsi(context, imsi);
            }
        }
        return imsi;
    }

    /**
     * Reads TelephonyManager directly, which needs the phone-state permission; the platform
     * returns null when the value is unavailable.
     */
    public static String getSubscriberId(Context context) {
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return phoneManager.getSubscriberId();
    }

    public static String getDeviceId(Context context) {
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return phoneManager.getDeviceId();
    }

    public static void setImsi(Context context, String imsi) {
        TokenStore.imsi = imsi;
        UserPrefs.saveImsi(context, imsi);
    }

    public static String getAccessPointName(Context context) {
        if (TextUtils.isEmpty(accessPointName)) {
            accessPointName = UserPrefs.getAccessPointName(context);
        }
        return accessPointName;
    }

    public static void setAccessPointName(Context context, String apn) {
        accessPointName = apn;
        UserPrefs.saveAccessPointName(context, apn);
        // Clearing the access point name while the auth state is 2 drops it to 0, so
        // setAccessPointName with "" after a reset login marks the user logged out.
        if (TextUtils.isEmpty(apn) && isLoggedIn(context)) {
            setAuthState(context, 0);
        }
    }

    public static int getAuthState(Context context) {
        if (authState == -1) {
            authState = UserPrefs.getAuthState(context);
        }
        return authState;
    }

    public static void setAuthState(Context context, int state) {
        authState = state;
        UserPrefs.saveAuthState(context, state);
    }

    /**
     * 2 is the logged-in state that ResetPasswordCallback sets.
     */
    public static boolean isLoggedIn(Context context) {
        return getAuthState(context) == 2;
    }

    /**
     * The stored access point name is tried first, and the account name only when it is empty;
     * ResetPasswordCallback sets both to the username.
     */
    public static String getAccountName(Context context) {
        if (TextUtils.isEmpty(accountName)) {
            accountName = UserPrefs.getAccessPointName(context);
        }
        if (TextUtils.isEmpty(accountName)) {
            accountName = UserPrefs.getAccountName(context);
        }
        return accountName;
    }

    public static void setAccountName(Context context, String account) {
        accountName = account;
        UserPrefs.saveAccountName(context, account);
    }

    /**
     * An empty ID is looked up in preferences again on each call.
     */
    public static String getUserId(Context context) {
        if (TextUtils.isEmpty(userId)) {
            userId = UserPrefs.getUid(context);
        }
        return userId;
    }

    public static void setUserId(Context context, String uid) {
        userId = uid;
        UserPrefs.saveUid(context, uid);
    }

    public static void setNickName(Context context, String nickname) {
        nickName = nickname;
        UserPrefs.saveNickName(context, nickname);
    }

    public static void setHighLevel(Context context, boolean isHighLevel) {
        UserPrefs.saveHighLevel(context, isHighLevel);
    }
}
