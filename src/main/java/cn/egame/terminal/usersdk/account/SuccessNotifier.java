/*
 * Saves the stored token again, sets loginSuccess (which showFloat requires) and passes the
 * message to the callback; notifySuccess runs it on the main thread.
 */
package cn.egame.terminal.usersdk.account;

final class SuccessNotifier implements Runnable {
	final String message;

	SuccessNotifier(String message) {
		this.message = message;
	}

	public void run() {
		TokenStore.saveToken(LoginFloatManager.currentActivity, TokenStore.getToken(LoginFloatManager.currentActivity));
		SdkGlobals.loginSuccess = true;
		LoginFloatManager.callback.onSuccess(message);
	}
}
