/*
 * Receives the SSO login that follows a no-card bind. Success clears guest mode, tracks the login
 * and passes the result string to SdkPrefs.onLoginSuccess. An error dismisses the progress dialog,
 * brings back the main dialog and the ka page, and remaps known codes before handleResultCode.
 */
package cn.egame.terminal.usersdk.account;

class NoCardLoginCallback implements LoginListener {

	/**
	 * Reached through owner.owner to get the bind view's activity.
	 */
	final NoCardBindCallback owner;

	NoCardLoginCallback(NoCardBindCallback callback){

		owner = callback;
	}

	@Override
	public void onError(final int resultCode, String message){

		LoginFloatManager.getInstance().dismissProgressDialog();
		LoginFloatManager.getInstance().showMainDialog(owner.owner.activity);
		LoginFloatManager.getInstance().showKaPage();
		// For example, a login error of -10013 is reported as -10002. Any code outside the five
		// listed skips handleResultCode and only gets toasts.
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
				ToastUtil.show("网络繁忙，请重试");
				break;
		}
		Logger.logDebug("UpgradeBindPhoneNoCardView", "授权" + message);
		ToastUtil.show("服务器繁忙，请重试");
		LoginFloatManager.getInstance().dismissProgressDialog();
	}

	@Override
	public void onSuccess(String result){

		SdkPrefs.setGuest(owner.owner.activity, false);
		UserEvents.trackSsoLogin(owner.owner.activity);
		SdkPrefs.onLoginSuccess(owner.owner.activity, result, false, false, null);
	}
}
