/*
 * Sends the registration SMS to the chosen center number, waits three seconds, sets up three
 * retries, and starts the first status query on this same thread.
 */
package cn.egame.terminal.usersdk.account;

import android.telephony.SmsManager;

class SmsSendThread extends Thread {
	final SmsRegistration owner;
	final String centerNumber;
	final StringBuilder message;
	final BindCallback callback;

	SmsSendThread(SmsRegistration owner, String name, String centerNumber,
			StringBuilder msgBuilder, BindCallback callback) {
		super(name);
		this.owner = owner;
		this.centerNumber = centerNumber;
		this.message = msgBuilder;
		this.callback = callback;
	}

	@Override
	public void run() {
		SmsManager.getDefault().sendTextMessage(centerNumber, null, message.toString(), null, null);
		SmsRegistration.sleep(3000L);
		// retryCount is reset here, after sending, so each send starts with a fresh three retries.
		owner.retryCount = 3;
		owner.checkSmsStatus(callback);
	}
}
