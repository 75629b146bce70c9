/*
 * Handles the SMS code request for BindPhoneView. The progress dialog closes on success or
 * failure, and onResult passes its value to the owning view's startCountdown.
 */
package cn.egame.terminal.usersdk.account;

/**
 * Result of the SMS code request on BindPhoneView; onResult starts the resend countdown with the
 * value the request supplies.
 */
class VerifyResultCallback implements BindCallback {

	final BindPhoneVerifyCodeCallback owner;

	VerifyResultCallback(BindPhoneVerifyCodeCallback callback){

		owner = callback;
	}

	@Override
	public void onSuccess(int mode){

		LoginFloatManager.getInstance().dismissProgressDialog();
	}

	@Override
	public void onFailure(int errorCode, String message){

		LoginFloatManager.getInstance().dismissProgressDialog();
		// Known codes are mapped onto LoginFloatManager result codes, and only the already-bound
		// case has its own toast. Any other code gets a general failure toast.
		switch(errorCode){
			case -10001:
			LoginFloatManager.handleResultCode(-10007);
				break;
			case -10003:
			LoginFloatManager.handleResultCode(-10010);
				break;
			case -10006:
				ToastUtil.show("该手机号已经被绑定，请更换绑定的手机号");
				break;
			case -5:
			LoginFloatManager.handleResultCode(-10008);
				break;
			default:
				ToastUtil.show("获取验证码失败！");
				break;
		}

		Logger.logDebug("BindPhoneView", "绑定检查手机号" + message);
	}

	@Override
	public void onResult(int mode){

		owner.view.startCountdown(mode);
	}
}
