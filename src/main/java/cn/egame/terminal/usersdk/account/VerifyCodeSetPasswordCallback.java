/*
 * Reads the phone, password, error tip and activity from the view two levels up through
 * VerifyCodeRegisterCallback. A failure passes errorCode to handleResultCode before it closes the
 * dialog and shows the password error.
 */
package cn.egame.terminal.usersdk.account;

/**
 * Final step of registration: on success it opens the account page with phone and password.
 */
class VerifyCodeSetPasswordCallback implements BindCallback {

	final VerifyCodeRegisterCallback owner;

	VerifyCodeSetPasswordCallback(VerifyCodeRegisterCallback callback){

		owner = callback;
	}

	@Override
	public void onSuccess(int errorCode){
		// The dialog is closed before the account page opens.
		LoginFloatManager.getInstance().dismissProgressDialog();
		LoginFloatManager.getInstance().showAccountPage(owner.owner.phone, owner.owner.password);
	}

	@Override
	public void onFailure(int errorCode, String message){

		LoginFloatManager.handleResultCode(errorCode);
		LoginFloatManager.getInstance().dismissProgressDialog();
		LoginFloatManager.getInstance().showText(owner.owner.errorTip, owner.owner.currentActivity.getResources().getString(
				ResourceUtils.getStringId("egame_register_pwd_error", owner.owner.currentActivity)));
		Logger.logDebug("VarifyCodeView", "注册设置密码" + message);
	}

	@Override
	public void onResult(int mode){

	}
}
