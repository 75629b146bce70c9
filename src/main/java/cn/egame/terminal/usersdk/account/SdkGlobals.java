/*
 * Process-wide mutable state shared by the SDK classes. UserSdkLauncher.init writes the client id,
 * key and flags, autoLogin and the login listeners write the access token, and ApiUrls reads these
 * values when it builds URLs. Apart from the volatile loginInProgress, none of it is synchronized.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SdkGlobals {
    public static boolean initialized = false;
    public static String accessToken;
    public static String refreshToken;
    public static int gameId;
    public static String gameName;
    public static boolean loginSuccess = false;
    public static UserInfo userInfo;
    public static int clientId;
    public static String clientKey;
    public static int statusBarHeight;
    public static boolean logoutPending = false;
    public static boolean dialogEnabled = true;
    public static boolean bbsEnabled = false;
    public static boolean giftEnabled = false;
    public static boolean guideEnabled = false;
    public static boolean helpEnabled = false;
    public static volatile boolean loginInProgress = false;
    public static String currentView = "";

    /**
     * Returns a map with one "param" key. Its value is a query string holding the current token,
     * the fixed client_id 8888018, vc 242 and the device IMSI. Any exception is logged, and the
     * map is then returned without a "param" entry.
     */
    public static Map buildHeaderParams(Context context) {
        Map headerMap = null;
        try {
            headerMap = new HashMap();
            RequestParams params = new RequestParams();
            params.put("access_token", accessToken);
            params.put("client_id", 8888018);
            params.put("vc", 242);
            params.put("imsi", DeviceUtils.getSubscriberId(context));
            headerMap.put("param", params.toString());
        } catch (Exception ex) {
            Logger.logError("getHeaderParamsMap", ex.toString());
        }
        return headerMap;
    }
}
