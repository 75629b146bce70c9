/*
 * Translates a ResultListener outcome from account checks and phone-code sends into BindCallback
 * calls. On success the second int goes to onResult and then 0 is reported; on failure server
 * codes are mapped to SDK codes.
 */
package cn.egame.terminal.usersdk.account;

class CheckAccountListener implements ResultListener {
	final AccountRegistrar registrar;
	private BindCallback callback;

	public CheckAccountListener(AccountRegistrar host, BindCallback callback) {
		this.registrar = host;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int fromer, int type) {
		this.callback.onResult(type);
		callback.onSuccess(0);
	}

	@Override
	public void onFailed(int code) {
		// For example, -100003 becomes -10006 (username exists) and -100002 becomes -10003;
		// unknown codes pass through unchanged.
		if (code == -5) {
			callback.onFailure(-5, "The username's format is wrong.");
		} else if (code == -100003) {
			callback.onFailure(-10006, "The username is exists.");
		} else if (code == -100002) {
			callback.onFailure(-10003, "Network Error.");
		} else {
			callback.onFailure(code, "Sth Others Error.");
		}
	}
}
