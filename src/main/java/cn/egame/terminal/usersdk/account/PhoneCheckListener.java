package cn.egame.terminal.usersdk.account;

/**
 * Gets the account check (1 = exists, 2 = does not exist) and sends the code when the account fits
 * the type: a password reset (type % 100 == 3) needs a registered account, every other type a new one.
 */
class PhoneCheckListener implements ResultListener {
	final int type;
	final String clientId;
	final String phone;
	final ResultListener next;

	PhoneCheckListener(int type, String clientId, String phone, ResultListener next) {
		this.type = type;
		this.clientId = clientId;
		this.phone = phone;
		this.next = next;
	}

	@Override
	public void onSuccess(int result, int value) {
		boolean exists = result == 1;
		// Only the last two digits of type count: 203 is a reset and needs an existing account
		// (else -100004), while 201 needs a new one (else -100003).
		if (type % 100 == 3 && !exists) {
			next.onFailed(-100004);
		} else if (type % 100 != 3 && exists) {
			next.onFailed(-100003);
		} else {
			ValidCodeApi.sendPhoneCode(clientId, phone, type, next);
		}
	}

	@Override
	public void onFailed(int code) {
		// A failed check goes straight to next; no code is sent.
		next.onFailed(code);
	}
}
