/*
 * Back-button handler used by the login pages. It drops the current page from LoginFloatManager's
 * page stack, then pops the page below it and reopens that page by its name.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;

/** 返回按钮点击监听 */
class BackClickListener implements View.OnClickListener {

	final BaseLoginView owner;

	BackClickListener(BaseLoginView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		LoginFloatManager.getInstance().pageStack.pop();// 弹出当前页面
		// FindPasswordView and GuestLoginTipView push themselves back onto the stack in showView.
		// Any name not listed here, such as FastLoginView, closes all dialogs instead.
		String topViewName = (String) LoginFloatManager.getInstance().pageStack.pop();
		if (topViewName == "LoginView")
			LoginFloatManager.getInstance().showLoginPage();
		else if (topViewName == "FindPasswordView")
			LoginFloatManager.getInstance().showFindPasswordPage();
		else if (topViewName == "GuestLoginTipView")
			LoginFloatManager.getInstance().showPageWithTag(null);
		else if (topViewName == "RegistView")
			LoginFloatManager.getInstance().showRegisterPage();
		else
			LoginFloatManager.getInstance().dismissAllDialogs();
	}

}
