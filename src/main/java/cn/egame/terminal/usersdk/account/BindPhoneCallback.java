package cn.egame.terminal.usersdk.account;

import android.app.Activity;

/**
 * Runs after the SMS code check on BindPhoneView; on success it binds the phone to the current
 * access token, and the same callback then gets the bind result.
 */
class BindPhoneCallback implements BindCallback {

	final BindPhoneView owner;
	final AccountRegistrar request;
	final String phone;
	final Activity activity;
	private boolean binding;

	BindPhoneCallback(BindPhoneView view, AccountRegistrar codeRequest, String phone, Activity activity){

		owner = view;
		request = codeRequest;
		this.phone = phone;
		this.activity = activity;
	}

	@Override
	public void onSuccess(int result){

		// The first success is the code check. It starts the bind with this same callback, so the
		// second success is the bind result.
		if(!binding){
			binding = true;
			request.bindAccount(null, SdkGlobals.accessToken, this);
			return;
		}
		LoginFloatManager.getInstance().dismissProgressDialog();
		LoginFloatManager.getInstance().dismissPageDialog();
		ToastUtil.show("手机号绑定成功");
	}

	@Override
	public void onFailure(int errorCode, String message){

		LoginFloatManager.getInstance().dismissProgressDialog();
		// -10007 shows the invalid-code text. -264 and -201 say the phone is already registered.
		if(-10007 == errorCode){
			ToastUtil.show(ResourceUtils.getStringId("egame_register_valide_error", activity));
		}else if(-264 == errorCode || -201 == errorCode){
			ToastUtil.show("手机号已注册，请更换绑定的手机号");
		}else{
			ToastUtil.show("手机号绑定失败");
		}
		// Reset so the next success on this callback counts as a code check again.
		binding = false;
		Logger.logDebug("BindPhoneView", "绑定手机号" + message + "  errorCode=" + errorCode);
	}

	@Override
	public void onResult(int mode){

	}
}
