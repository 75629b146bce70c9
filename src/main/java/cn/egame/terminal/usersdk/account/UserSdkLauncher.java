/*
 * The SDK entry point. init resets the login state, stores the client credentials, configures the
 * hosts and HTTP client, and asks the server for the user's status by SIM identifiers. That reply
 * reaches UserStatusCallback, which fetches messages, and LocalListCallback then calls autoLogin.
 * autoLogin picks a token source and the login listener to use, or opens the login dialog on a
 * page for manual login.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.text.TextUtils;

import cn.egame.terminal.sdk.log.BaseLog;

import egame.terminal.usersdk.CallBackListener;

public class UserSdkLauncher {

    public static void init(final Activity context, int clientId, String clientKey, final CallBackListener listener) {
        // A second init while the login float is showing does nothing, so an active login flow is
        // not reset.
        if (LoginFloatManager.isShowing()) {
            return;
        }
        SdkGlobals.dialogEnabled = true;
        SdkGlobals.loginSuccess = false;
        // The old float is removed before init, so each call starts from a fresh float bound to
        // this activity.
        LoginFloatManager.removeFloat(context);
        LoginFloatManager.init(context, listener);
        SdkGlobals.clientId = clientId;
        SdkGlobals.clientKey = clientKey;
        ApiConfig.setAccountHost(ApiUrls.accountHost);
        BaseLog.setHostUrl(ApiUrls.accountHost);
        HttpRequestClient.getInstance().setConfig(new HttpClientBuilder().build());

        SdkPrefs.fetchHostUrls();

        // The flag keeps the image loader and message store to one setup per process; every other
        // step runs again on each init.
        if (!SdkGlobals.initialized) {
            SdkPrefs.initImageLoader(context);
            SdkPrefs.initMessageStore(context);
            SdkGlobals.initialized = true;
        }

        // fetch the user status with the SIM identifiers
        if (DeviceUtils.isNetworkConnected(context)) {
            LoginFloatManager.getInstance().showProgressDialog(context, 10001, null, "正在获取数据，请稍后");
            final String imsi = DeviceUtils.getSubscriberId(context);
            final String imei = DeviceUtils.getDeviceId(context);
            // The UserStatusCallback dismisses the progress dialog on failure. On success it
            // continues to the message fetch and then autoLogin.
            SdkPrefs.checkAccount("10070101", imsi, imei, 1, new UserStatusCallback(context));
        }
    }

    /**
     * 自动登陆
     */
    public static void autoLogin(Activity context) {
        // A token left by an account switch takes priority and overwrites any access token already
        // in SdkGlobals.
        SdkGlobals.accessToken = SdkPrefs.getChangeAccountToken(context);

        if (!TextUtils.isEmpty(SdkGlobals.accessToken)) {
            // token left by an account switch
            LoginFloatManager.requestToken(context, new InitLoginListener(context));
            return;
        }

        final String userId;
        if (TokenStore.hasToken(context)) {
            // has saved token
            final LoginResult loginResult = TokenStore.readTokenFile(context);
            boolean isGuest = SdkPrefs.isGuest(context);
            if (isGuest) {
                userId = loginResult.getUserId();
                // If no user info has been loaded, currentUserId stays 0, so only a stored id of
                // "0" can match.
                int currentUserId = 0;
                if (SdkGlobals.userInfo != null) {
                    final String imsi = DeviceUtils.getSubscriberId(context);
                    // Without an IMSI the plain userId is compared; otherwise the IMSI-based id is
                    // used.
                    if (TextUtils.isEmpty(imsi)) {
                        currentUserId = SdkGlobals.userInfo.userId;
                    } else {
                        currentUserId = SdkGlobals.userInfo.userIdByImsi;
                    }
                }

                // The stored user id must be a decimal integer string; parseInt throws otherwise,
                // and nothing here catches it.
                if (currentUserId == Integer.parseInt(userId)) {
                    SdkGlobals.accessToken = loginResult.getAccessToken();
                    // The guest flag is cleared before the token request, whatever the outcome of
                    // that request.
                    SdkPrefs.setGuest(context, false);
                    LoginFloatManager.requestToken(context, new TokenRefreshListener(context));
                } else {
                    LoginFloatManager.getInstance().showMainDialog(context);
                    LoginFloatManager.getInstance().showPageByCode(1);
                }
            } else {
                SdkGlobals.accessToken = loginResult.getAccessToken();
                LoginFloatManager.requestToken(context, new AutoLoginListener(context));
            }
        } else if (SdkPrefs.isGuest(context)) {
            LoginFloatManager.getInstance().showMainDialog(context);
            LoginFloatManager.getInstance().showPageByCode(1);
        } else {
            LoginFloatManager.getInstance().showMainDialog(context);
            LoginFloatManager.getInstance().showKaPage();
        }
    }
}
