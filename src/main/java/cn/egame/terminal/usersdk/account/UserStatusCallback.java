package cn.egame.terminal.usersdk.account;

import android.app.Activity;

/**
 * User Info Callback — handles the user status response fetched with the SIM identifiers
 *
 * - If onSuccess: checks for messages, then auto-login
 * - If onFailure: shows manual login dialog with KA page
 */
final class UserStatusCallback implements UserInfoListener {
    final Activity activity;

    UserStatusCallback(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        Logger.logDebug("EgameUserImpl", "获取用户状态信息失败");
        // Closes the progress dialog opened in UserSdkLauncher.init. On success it stays open past
        // this callback.
        LoginFloatManager.getInstance().dismissProgressDialog();
        LoginFloatManager.getInstance().showMainDialog(activity);
        LoginFloatManager.getInstance().showKaPage();
    }

    @Override
    public void onException(final Exception e) {
        Logger.logVerbose("EgameUserImpl", e.getMessage());
        // The exception is only logged; the flow then matches a plain failure.
        onFailure();
    }

    @Override
    public void onSuccess(final Object result) {
        // userInfo must be stored before the message fetch, because autoLogin later reads it to
        // match a guest's user id.
        SdkGlobals.userInfo = (UserInfo) result;
        // Check for messages before auto-login
        MessagePushDialog.fetchMessages(SdkGlobals.clientId, SdkPrefs.getLastTimeStamp(activity), new LocalListCallback(this), activity, true);
    }
}
