/*
 * Receives the guest-registration token when GuestLoginTipView has no phone. It stores both
 * tokens, signs in by SSO with the new access token through the page's guestLoginListener, and
 * fetches extended info, whose callback only logs.
 */
package cn.egame.terminal.usersdk.account;

class GuestTokenListener implements LoginCallback {
	final GuestLoginTipView owner;

	GuestTokenListener(GuestLoginTipView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(LoginResult loginResultBean) {
		if (loginResultBean != null) {
			SdkPrefs.setChangeAccountToken(GuestLoginTipView.currentActivity, "");
			SdkGlobals.accessToken = loginResultBean.getAccessToken();
			SdkGlobals.refreshToken = loginResultBean.getRefreshToken();
			SsoLogin login = new SsoLogin(GuestLoginTipView.currentActivity, String.valueOf(SdkGlobals.clientId), SdkGlobals.clientKey,
					"10070101", SdkGlobals.accessToken);
			// Page changes after this point come from GuestLoginListener, not from this class.
			login.login(owner.guestLoginListener);

			LoginFloatManager.getInstance().fetchExtInfo(new GuestUserInfoCallback(this));
		} else {
			// A null result falls back to the login page with no toast.
			LoginFloatManager.getInstance().dismissProgressDialog();
			LoginFloatManager.getInstance().showLoginPage();
		}
	}

	@Override
	public void onError(ErrorInfo reason, int code) {
		Logger.logInfo("FastLoginView", "获取游客token失败");
		ToastUtil.show("游客登录失败，转为手动登录");

		LoginFloatManager.getInstance().dismissProgressDialog();
		LoginFloatManager.getInstance().showLoginPage();
	}

}
