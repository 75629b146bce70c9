/*
 * Maps the phone-code verification result to BindCallback. On success the interval goes to
 * onResult and then 0 is reported; -100005 becomes -10007, and any other failure becomes -10003.
 */
package cn.egame.terminal.usersdk.account;

class VerifyCodeListener implements ResultListener {
	final AccountRegistrar registrar;
	final BindCallback callback;

	VerifyCodeListener(AccountRegistrar registrar, BindCallback callback) {
		this.registrar = registrar;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int code, int interval) {
		callback.onResult(interval);
		callback.onSuccess(0);
	}

	@Override
	public void onFailed(int code) {
		if (code == -100005) {
			callback.onFailure(-10007, "VERIFY VALIDATE CODE ERROR.");
		} else {
			callback.onFailure(-10003, "Network error.");
		}
	}
}
