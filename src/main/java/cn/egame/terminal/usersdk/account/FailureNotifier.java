/*
 * Forwards a login failure code to the stored callback when the handler runs it.
 */
package cn.egame.terminal.usersdk.account;

final class FailureNotifier implements Runnable {
	final int code;

	FailureNotifier(int code) {
		this.code = code;
	}

	public void run() {
		LoginFloatManager.callback.onFailed(code);
	}
}
