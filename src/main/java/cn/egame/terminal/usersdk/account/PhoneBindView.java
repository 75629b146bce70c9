package cn.egame.terminal.usersdk.account;

import android.app.Activity;

/** 绑定手机页面（登录对话框中） */
public class PhoneBindView extends BaseLoginView {

	private static PhoneBindView instance;

	private PhoneBindView(Activity activity) {
		super(activity);
		// Unlike the login page, this page may be cancelled.
		cancelable = true;
		viewName = "PhoneBindView";
	}

	public static PhoneBindView getInstance(Activity activity) {
		if ((currentActivity != activity) || (instance == null)) {
			instance = new PhoneBindView(activity);
		}
		return instance;
	}

	/** Called on every page change; the page keeps no state of its own. */
	public void reset() {
	}
}
