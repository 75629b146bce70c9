package cn.egame.terminal.usersdk.account;

class FastLoginUserInfoListener implements VisibilityListener {
	final FastLoginTokenListener tokenListener;

	FastLoginUserInfoListener(FastLoginTokenListener tokenListener) {
		this.tokenListener = tokenListener;
	}

	@Override
	public void show() {
		// The progress dialog is closed before the page is pushed and the account view is shown.
		LoginFloatManager.getInstance().dismissProgressDialog();
		LoginFloatManager.getInstance().pushPage(this.tokenListener.view);
		// The new WelcomeBackView is kept on the view and set as the main view; type 1 here.
		LoginFloatManager.getInstance().setMainView(this.tokenListener.view.loginView = new WelcomeBackView(
				FastLoginView.currentActivity, 1));
	}

	@Override
	public void hide() {
		Logger.logInfo("FastLoginView", "initUserInfo获取用户信息失败！");
		LoginFloatManager.getInstance().dismissProgressDialog();
		LoginFloatManager.getInstance().showLoginPage();
	}
}
