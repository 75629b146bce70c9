package cn.egame.terminal.usersdk.account;

import java.util.List;

/**
 * Message list callback — shows pending messages, otherwise continues with auto-login
 */
class LocalListCallback implements MessageListCallback {
    final UserStatusCallback parent;

    LocalListCallback(final UserStatusCallback userStatusCallback) {
        this.parent = userStatusCallback;
    }

    @Override
    public void onFailure() {
        // A failed message fetch does not block login; auto-login runs anyway.
        UserSdkLauncher.autoLogin(parent.activity);
    }

    @Override
    public void onSuccess(final List messages, final String dateStamp) {
        if (messages == null || messages.isEmpty()) {
            // no messages, proceed with auto-login
            UserSdkLauncher.autoLogin(parent.activity);
        } else {
            // show messages first
            MessagePushDialog.getInstance(parent.activity).show(null, true);
            // Auto-login is not started on this path; only the message dialog is shown.
            MessagePushDialog.getInstance(parent.activity).showMessages(messages, dateStamp);
        }
    }

}
