/*
 * Handles the token request that autoLogin starts when it finds a token left by an account switch.
 * Success logs the result and opens the main dialog on page code 2. Failure opens it on the KA
 * page and clears the global token. The behaviour matches AutoLoginListener.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;

import egame.terminal.usersdk.CallBackListener;

/**
 * Token request callback for the token left by an account switch
 */
final class InitLoginListener implements CallBackListener {
    final Activity activity;

    InitLoginListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailed(final int errorCode) {
        // request failed, show manual login
        LoginFloatManager.getInstance().showMainDialog(activity);
        LoginFloatManager.getInstance().showKaPage();
        // Clearing the token means a later autoLogin run does not reuse it from SdkGlobals.
        SdkGlobals.accessToken = null;
    }

    @Override
    public void onSuccess(final String result) {
        Logger.logInfo("EgameUser", result);
        LoginFloatManager.getInstance().showMainDialog(activity);
        LoginFloatManager.getInstance().showPageByCode(2);
    }
}
