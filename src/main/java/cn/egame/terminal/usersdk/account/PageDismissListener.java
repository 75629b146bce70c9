/*
 * When the account page dialog closes, clears dialogShowing and schedules showFloat on
 * currentActivity 2000 ms later, so the float returns once the dialog is gone.
 */
package cn.egame.terminal.usersdk.account;

import android.content.DialogInterface;

/**
 * 浮标中账户界面消失监听
 */
class PageDismissListener implements DialogInterface.OnDismissListener {
	final LoginFloatManager manager;

	PageDismissListener(LoginFloatManager manager) {
		this.manager = manager;
	}

	public void onDismiss(DialogInterface dialog) {
		LoginFloatManager.dialogShowing = false;
		LoginFloatManager.showFloatDelayed(LoginFloatManager.currentActivity, 2000);
	}
}
