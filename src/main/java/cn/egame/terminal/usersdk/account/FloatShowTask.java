/*
 * Runnable that calls showFloat for the captured activity; showFloatDelayed posts it to the
 * main-thread handler.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;

/**
 * 显示浮标任务
 */
final class FloatShowTask implements Runnable {
	final Activity activity;

	FloatShowTask(Activity activity) {
		this.activity = activity;
	}

	public void run() {
		LoginFloatManager.showFloat(activity);
	}
}
