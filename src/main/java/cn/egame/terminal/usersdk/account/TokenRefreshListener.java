/*
 * Handles the token request that autoLogin starts after a guest's saved user id matches the
 * current user. Success logs the result and shows page code 2 in the main dialog. Failure shows
 * the KA page and clears the global token.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;

import egame.terminal.usersdk.CallBackListener;

/**
 * Token request callback used when the saved account matches the guest user
 */
final class TokenRefreshListener implements CallBackListener {
    final Activity activity;

    TokenRefreshListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailed(final int errorCode) {
        LoginFloatManager.getInstance().showMainDialog(activity);
        LoginFloatManager.getInstance().showKaPage();
        SdkGlobals.accessToken = null;
    }

    @Override
    public void onSuccess(final String result) {
        Logger.logInfo("EgameUser", result);
        LoginFloatManager.getInstance().showMainDialog(activity);
        LoginFloatManager.getInstance().showPageByCode(2);
    }
}
