/*
 * Result of the phone-format check for password reset. A valid number starts a code request, which
 * is stored in FindPasswordView.verifyRequest. An error closes the progress dialog, shows a toast
 * for two codes, and passes every code to handleResultCode.
 */
package cn.egame.terminal.usersdk.account;

class PhoneVerifyCallback implements PhoneValidListener {
	final FindPasswordView owner;
	final String phone;

	PhoneVerifyCallback(FindPasswordView owner, String phone) {
		this.owner = owner;
		this.phone = phone;
	}

	@Override
	public void onValid() {
		owner.verifyRequest = new PasswordReset(FindPasswordView.currentActivity, "YOUR_CLIENT_ID", phone, 103);
		owner.verifyRequest.getValidateCode(new ResetCodeCallback(this));
	}

	@Override
	public void onError(int code) {
		LoginFloatManager.getInstance().dismissProgressDialog();
		// -10013 and -10011 show the same message; other codes show no toast here.
		switch (code) {
		case -10013:
			ToastUtil.show(ResourceUtils.getStringId("egame_phone_not_incorrect",
					FindPasswordView.currentActivity));
			break;
		case -10011:
			ToastUtil.show(ResourceUtils.getStringId("egame_phone_not_incorrect",
					FindPasswordView.currentActivity));
			break;
		default:
			break;
		}
		LoginFloatManager.handleResultCode(code);
	}
}
