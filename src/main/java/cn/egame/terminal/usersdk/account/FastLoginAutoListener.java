/*
 * Completes automatic fast login once extended user info has been fetched. On show it clears the
 * progress dialog, pushes the fast-login page, displays a type-2 WelcomeBackView and copies
 * extInfo.id into refreshToken. On hide it returns to the login page.
 */
package cn.egame.terminal.usersdk.account;

class FastLoginAutoListener implements VisibilityListener {
	final FastLoginView view;

	FastLoginAutoListener(FastLoginView view) {
		this.view = view;
	}

	@Override
	public void show() {
		LoginFloatManager.getInstance().dismissProgressDialog();
		LoginFloatManager.getInstance().pushPage(view);
		this.view.loginView = new WelcomeBackView(FastLoginView.currentActivity, 2);
		LoginFloatManager.getInstance().setMainView(this.view.loginView);

		SdkGlobals.refreshToken = String.valueOf(LoginFloatManager.getInstance().extInfo.id);
	}

	@Override
	public void hide() {
		Logger.logInfo("FastLoginView", "initUserInfo获取用户信息失败！");
		LoginFloatManager.getInstance().dismissProgressDialog();
		LoginFloatManager.getInstance().showLoginPage();
	}
}
