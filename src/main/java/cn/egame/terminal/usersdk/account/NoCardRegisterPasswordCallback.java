/*
 * Handles the password bind that follows a verified code. On success it tracks the bind, closes
 * the page dialog and registers the phone as a username with the stored password, sending the
 * result to the view's loginCallback. On failure it maps the code to a toast, a result code or a
 * log line, then dismisses the progress dialog.
 */
package cn.egame.terminal.usersdk.account;

class NoCardRegisterPasswordCallback implements BindCallback {

	final NoCardBindVerifyCallback owner;

	NoCardRegisterPasswordCallback(NoCardBindVerifyCallback callback){

		owner = callback;
	}

	@Override
	public void onSuccess(int mode){

		UserEvents.trackBindDownSuccess(owner.owner.activity);
		LoginFloatManager.getInstance().dismissPageDialog();
		UsernameRegisterTask registerTask = new UsernameRegisterTask(
				owner.owner.activity,
				String.valueOf(8888018),
				"YOUR_APP_KEY",
				owner.phone,
				owner.password, "");

		// loginCallback is the view's NoCardBindCallback, which goes on to the SSO login.
		registerTask.register(owner.owner.loginCallback);
	}

	@Override
	public void onFailure(int errorCode, String message){

		switch(errorCode){
			// -264 and -201 share the already-registered toast; -10003 becomes -10014 for
			// handleResultCode; -5 is only logged, with no toast.
			case -264: // fall through
			case -201:
				ToastUtil.show("手机号已注册，请更换绑定的手机号");
				break;
			case -10003:
				LoginFloatManager.handleResultCode(-10014);
				break;
			case -5:
				Logger.logInfo("BindPhoneNoCardView", "绑定参数异常");
				break;
			default:
				ToastUtil.show("手机号绑定失败");
				break;
		}

		LoginFloatManager.getInstance().dismissProgressDialog();
		Logger.logDebug("UpgradeBindPhoneNoCardView", "注册设置密码" + message);
	}

	@Override
	public void onResult(int mode){

	}
}
