/*
 * Receives the guest token for FastLoginView's type-1 login. A non-null result has its tokens
 * stored in SdkGlobals, and extended info is then fetched through FastLoginUserInfoListener, which
 * shows a type-1 WelcomeBackView.
 */
package cn.egame.terminal.usersdk.account;

class FastLoginTokenListener implements LoginCallback {
	final FastLoginView view;

	FastLoginTokenListener(FastLoginView view) {
		this.view = view;
	}

	@Override
	public void onError(ErrorInfo reason, int code) {
		Logger.logInfo("FastLoginView", "获取游客token失败");
		LoginFloatManager.getInstance().dismissProgressDialog();
		ToastUtil.show("快速进入失败，转为手动登录");
		LoginFloatManager.getInstance().showLoginPage();
	}

	@Override
	public void onSuccess(LoginResult loginResultBean) {
		if (loginResultBean != null) {
			// 获取游客token成功
			SdkPrefs.setChangeAccountToken(FastLoginView.currentActivity, "");
			SdkGlobals.accessToken = loginResultBean.getAccessToken();
			SdkGlobals.refreshToken = loginResultBean.getRefreshToken();
			// 获取游客基本信息
			LoginFloatManager.getInstance().fetchExtInfo(new FastLoginUserInfoListener(this));
		} else {
			// A null result returns to the login page without the toast that onError shows.
			LoginFloatManager.getInstance().dismissProgressDialog();
			LoginFloatManager.getInstance().showLoginPage();
		}
	}
}
