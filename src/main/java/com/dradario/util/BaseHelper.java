/*
 * Shows a one-button alert dialog from any thread.
 */
package com.dradario.util;

import android.app.Activity;
import android.app.AlertDialog;

public class BaseHelper {

	/**
	 * 显示提示框；网页脚本的回调不在主线程，所以转到主线程显示
	 */
	public static void showDialog(final Activity context, final String title, final String msg, final int iconRes) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The button has no listener, so tapping it just dismisses the dialog.
				new AlertDialog.Builder(context).setIcon(iconRes).setTitle(title).setMessage(msg)
						.setPositiveButton("确定", null).show();
			}
		});
	}
}
