/*
 * Reports a cancelled login to the stored callback; notifyCancel posts it to the main-thread
 * handler.
 */
package cn.egame.terminal.usersdk.account;

final class CancelNotifier implements Runnable {
	public void run() {
		LoginFloatManager.callback.onCancel();
	}
}
