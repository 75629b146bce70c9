package cn.egame.terminal.usersdk.account;

/**
 * Outcome of the reset-code request. onCodeSent stores the countdown seconds. onError closes the
 * progress dialog and shows a toast chosen by the error code. onResult hides the find-password
 * page and opens the reset page for the same phone.
 */
class ResetCodeCallback implements VerifyCallback {
	final PhoneVerifyCallback owner;

	ResetCodeCallback(PhoneVerifyCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onCodeSent(int seconds) {
		FindPasswordView.countdownSeconds = seconds;
	}

	@Override
	public void onError(int errorCode, String msg) {
		LoginFloatManager.getInstance().dismissProgressDialog();
		if (errorCode == -10004) {
			ToastUtil.show(ResourceUtils.getStringId("egame_phone_no_register", FindPasswordView.currentActivity));
		} else if (errorCode == -10003) {
			ToastUtil.show("服务器忙，请稍后再试");
		} else {
			ToastUtil.show("参数异常");
		}
		Logger.logDebug("FindPasswordView", "重置密码获取验证码" + msg);
	}

	@Override
	public void onResult(int statusCode) {
		LoginFloatManager.getInstance().dismissProgressDialog();
		// owner.owner is the FindPasswordView that started the request.
		this.owner.owner.hide();
		LoginFloatManager.getInstance().showResetPasswordPage(owner.phone);
	}
}
