/*
 * Background retry of the SMS status query: waits three seconds, uses up one retry, then queries
 * again with the same callback.
 */
package cn.egame.terminal.usersdk.account;

class RecheckThread extends Thread {
	final SmsCheckHandler handler;

	RecheckThread(SmsCheckHandler handler, String name) {
		super(name);
		this.handler = handler;
	}

	@Override
	public void run() {
		SmsRegistration.sleep(3000L);
		handler.owner.retryCount--;
		handler.owner.checkSmsStatus(handler.callback);
	}
}
