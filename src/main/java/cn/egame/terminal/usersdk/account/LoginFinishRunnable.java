/*
 * Runs 2 seconds after a login success, posted by SdkPrefs.onLoginSuccess. It closes all dialogs
 * and, when sync is on, fetches messages using the stored last timestamp, with SyncCallback
 * handling the result.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;

final class LoginFinishRunnable implements Runnable {
    final boolean autoSync;
    final Activity activity;

    LoginFinishRunnable(boolean sync, Activity activity) {
        autoSync = sync;
        this.activity = activity;
    }

    public void run() {
        LoginFloatManager.getInstance().dismissAllDialogs();
        if (autoSync) {
            MessagePushDialog.fetchMessages(SdkGlobals.clientId, SdkPrefs.getLastTimeStamp(activity), new SyncCallback(this), activity, false);
        }
    }
}
