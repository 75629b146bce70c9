/*
 * Outcome of the guest SSO login. Failure shows a toast, closes the progress dialog and opens the
 * login page. Success records a guest fast-login event, marks the session as logged in, and saves
 * the login and the guest flag. It then checks the account through GuestStatusCallback.
 */
package cn.egame.terminal.usersdk.account;

class GuestLoginListener implements LoginListener {

	final GuestLoginTipView owner;

	GuestLoginListener(GuestLoginTipView owner) {
		this.owner = owner;
	}

	@Override
	public void onError(int statusCode, String msg) {
		ToastUtil.show("快速进入失败，转为手动登录！");

		LoginFloatManager.getInstance().dismissProgressDialog();
		LoginFloatManager.getInstance().showLoginPage();
	}

	@Override
	public void onSuccess(String msg) {
		UserEvents.trackFastLogin(GuestLoginTipView.currentActivity, FastLoginTypes.guestFastLogin);

		SdkGlobals.loginSuccess = true;
		SdkPrefs.onLoginSuccess(GuestLoginTipView.currentActivity, msg, true, true, null);
		//游客
		SdkPrefs.setGuest(GuestLoginTipView.currentActivity, true);
		SdkPrefs.checkAccount("10070101", DeviceUtils.getSubscriberId(GuestLoginTipView.currentActivity),
				DeviceUtils.getDeviceId(GuestLoginTipView.currentActivity),
				1, new GuestStatusCallback(this));
	}
}
