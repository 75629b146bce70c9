/*
 * Handles the SMS code check started by BindPhoneNoCardView.bindPhone. On success it binds the
 * password on the same registrar with the current access token and passes itself to
 * NoCardRegisterPasswordCallback, which reads the phone and password back from it. On failure it
 * dismisses the progress dialog and toasts either the invalid-code text for -10007 or a generic
 * bind failure.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;

class NoCardBindVerifyCallback implements BindCallback {

	final BindPhoneNoCardView owner;
	final AccountRegistrar request;
	final String password;
	final String phone;
	final Activity activity;

	NoCardBindVerifyCallback(BindPhoneNoCardView view, AccountRegistrar codeRequest, String password, String phone,
			Activity activity){

		owner = view;
		request = codeRequest;
		this.password = password;
		this.phone = phone;
		this.activity = activity;
	}

	@Override
	public void onSuccess(int result){

		// SdkGlobals.accessToken is read now, when the code check succeeds, not when the bind was
		// started.
		request.bindAccount(password, SdkGlobals.accessToken, new NoCardRegisterPasswordCallback(this));
	}

	@Override
	public void onFailure(int errorCode, String message){

		LoginFloatManager.getInstance().dismissProgressDialog();
		if(-10007 == errorCode){
			ToastUtil.show(ResourceUtils.getStringId("egame_register_valide_error", activity));
		}else{
			ToastUtil.show("手机号绑定失败");
		}
		Logger.logDebug("UpgradeBindPhoneNoCardView", "绑定验证验证码" + message + "  errorCode=" + errorCode);
	}

	/**
	 * Left empty, so no result value from the code check is used.
	 */
	@Override
	public void onResult(int mode){

	}
}
