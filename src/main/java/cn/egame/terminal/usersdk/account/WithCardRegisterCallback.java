/*
 * Handles the SmsRegistration started by BindPhoneWithCardView. Success tracks the bind, closes
 * the page dialog, shows the auto-login dialog, loads the access token through TokenStore into
 * SdkGlobals, and starts an SSO login reported to WithCardLoginCallback. Failure closes the
 * progress dialog, turns the code into a result code or a toast, then notifies the view's
 * bindCompleteListener.
 */
package cn.egame.terminal.usersdk.account;

class WithCardRegisterCallback implements BindCallback {

	final BindPhoneWithCardView owner;

	WithCardRegisterCallback(BindPhoneWithCardView view){

		owner = view;
	}

	@Override
	public void onSuccess(int resultCode){

		Logger.logInfo("UpgradeBindPhoneWithCardView", "绑定成功，将要自动登录");
		UserEvents.trackBindUpSuccess(owner.activity);
		LoginFloatManager.getInstance().dismissPageDialog();
		LoginFloatManager.getInstance().showProgressDialog(owner.activity, 10000,
				TokenStore.readStoredHeader(owner.activity), "绑定成功，自动登录中...");
		// SsoLogin below reads SdkGlobals.accessToken, so this assignment must come first; unlike
		// the no-card path, the refresh token is left unchanged.
		SdkGlobals.accessToken = TokenStore.getTokenFileName(owner.activity);
		SsoLogin ssoLogin = new SsoLogin(owner.activity,
				String.valueOf(SdkGlobals.clientId), SdkGlobals.clientKey, "10070101", SdkGlobals.accessToken);
		ssoLogin.login(new WithCardLoginCallback(this));
	}

	@Override
	public void onFailure(int resultCode, String message){

		LoginFloatManager.getInstance().dismissProgressDialog();
		// -10001 becomes -10007, -10004 becomes -10006, -234 becomes -10015 and -5 becomes -10008.
		// -10005 is passed through unchanged and also logged as an error. -264 and -201 share the
		// already-registered toast.
		switch(resultCode){
			case -10005:
				Logger.logError("UpgradeBindPhoneWithCardView", "手机号运营商未知");
				LoginFloatManager.handleResultCode(-10005);
				break;
			case -10001:
			LoginFloatManager.handleResultCode(-10007);
				break;
			case -10004:
				LoginFloatManager.handleResultCode(-10006);
				break;
			case -264: // fall through
			case -201:
				ToastUtil.show("手机号已注册，请更换绑定的手机号");
				break;
			case -234:
			LoginFloatManager.handleResultCode(-10015);
				break;
			case -5:
				LoginFloatManager.handleResultCode(-10008);
				break;
			default:
				ToastUtil.show("绑定手机号失败");
				break;
		}
		// Runs for every failure code, after the report; bindCompleteListener must not be null or
		// this call throws.
		owner.bindCompleteListener.onBindComplete();
		Logger.logDebug("UpgradeBindPhoneWithCardView", "下行注册" + message);
	}

	@Override
	public void onResult(int mode){

	}
}
