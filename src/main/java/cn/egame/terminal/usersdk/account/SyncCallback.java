/*
 * Handles the message fetch after login. A null or empty list, or a failure, closes all dialogs,
 * clears dialogShowing and brings the float view back after 2000 ms. Otherwise the push dialog is
 * shown and given the messages with their request time.
 */
package cn.egame.terminal.usersdk.account;

import java.util.List;

class SyncCallback implements MessageListCallback {
    final LoginFinishRunnable runnable;

    SyncCallback(LoginFinishRunnable loginFinishRunnable) {
        this.runnable = loginFinishRunnable;
    }

    public void onSuccess(List list, String requestTime) {
        if (list == null || list.isEmpty()) {
            LoginFloatManager.getInstance().dismissAllDialogs();
            LoginFloatManager.dialogShowing = false;
            LoginFloatManager.showFloatDelayed(runnable.activity, 2000);
            return;
        }
        MessagePushDialog.getInstance(runnable.activity).show(null,false);
        MessagePushDialog.getInstance(runnable.activity).showMessages(list, requestTime);
    }

    public void onFailure() {
        LoginFloatManager.getInstance().dismissAllDialogs();
        LoginFloatManager.dialogShowing = false;
        LoginFloatManager.showFloatDelayed(runnable.activity, 2000);
    }
}
