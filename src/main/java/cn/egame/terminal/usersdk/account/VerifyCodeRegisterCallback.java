/*
 * Receives the result of the code check from VerifyCodeView.submitRegister; success continues to
 * VerifyCodeSetPasswordCallback through the view's registrar.
 */
package cn.egame.terminal.usersdk.account;

/**
 * Runs after the code check; on success it sets the password the view stored.
 */
class VerifyCodeRegisterCallback implements BindCallback {

	final VerifyCodeView owner;

	VerifyCodeRegisterCallback(VerifyCodeView view){

		owner = view;
	}

	@Override
	public void onSuccess(int errorCode){

		// owner.password was stored by submitRegister before the code check, so this is the text
		// the user had typed at submit time.
		owner.api.register(owner.password, new VerifyCodeSetPasswordCallback(this));
	}

	@Override
	public void onFailure(int errorCode, String message){
		LoginFloatManager.getInstance().dismissProgressDialog();
		// Only -10007 writes the invalid-code text into the error tip; any other failure just
		// closes the dialog and logs.
		if(-10007 == errorCode){
			LoginFloatManager.getInstance().showText(owner.errorTip, owner.currentActivity.getResources().getString(ResourceUtils.getStringId(
					"egame_register_valide_error", owner.currentActivity)));
		}

		Logger.logDebug("VarifyCodeView", "注册验证验证码" + message);
	}

	@Override
	public void onResult(int mode){

	}
}
