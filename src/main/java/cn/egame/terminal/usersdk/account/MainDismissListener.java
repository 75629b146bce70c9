/*
 * Clears dialogShowing when the main login dialog closes, which lets showFloat add the float
 * again; unlike PageDismissListener, it schedules no redisplay.
 */
package cn.egame.terminal.usersdk.account;

import android.content.DialogInterface;

/**
 * 主界面消失监听
 */
class MainDismissListener implements DialogInterface.OnDismissListener {
	final LoginFloatManager manager;

	MainDismissListener(LoginFloatManager manager) {
		this.manager = manager;
	}

	public void onDismiss(DialogInterface dialog) {
		LoginFloatManager.dialogShowing = false;
	}
}
