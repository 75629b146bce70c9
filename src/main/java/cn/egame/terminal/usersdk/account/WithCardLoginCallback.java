/*
 * Handles the SSO login that follows a with-card bind. Success tracks the login, clears guest mode
 * and passes the result to SdkPrefs.onLoginSuccess. Any error closes the progress dialog, remaps
 * five known codes for handleResultCode, shows a login-failed toast and reopens the main dialog
 * and ka page.
 */
package cn.egame.terminal.usersdk.account;

class WithCardLoginCallback implements LoginListener {

	final WithCardRegisterCallback owner;

	WithCardLoginCallback(WithCardRegisterCallback callback){

		owner = callback;
	}

	@Override
	public void onSuccess(String result){

		UserEvents.trackSsoLogin(owner.owner.activity);
		SdkPrefs.setGuest(owner.owner.activity, false);
		SdkPrefs.onLoginSuccess(owner.owner.activity, result, false, false, null);
	}

	@Override
	public void onError(int resultCode, String message){

		LoginFloatManager.getInstance().dismissProgressDialog();
		// For example, -10001 is reported as -10003; any other code is not passed to
		// handleResultCode.
		switch(resultCode) {
			case -10014:
				LoginFloatManager.handleResultCode(-10004);
				break;
			case -10013:
				LoginFloatManager.handleResultCode(-10002);
				break;
			case -10012:
				LoginFloatManager.handleResultCode(-10001);
				break;
			case -10003:
				LoginFloatManager.handleResultCode(-10000);
				break;
			case -10001:
				LoginFloatManager.handleResultCode(-10003);
				break;
			default:
				break;
		}
		Logger.logDebug("UpgradeBindPhoneWithCardView", "授权" + message);
		LoginFloatManager.getInstance().dismissProgressDialog();
		ToastUtil.show("登录失败，请重试！");
		LoginFloatManager.getInstance().showMainDialog(owner.owner.activity);
		LoginFloatManager.getInstance().showKaPage();
	}
}
