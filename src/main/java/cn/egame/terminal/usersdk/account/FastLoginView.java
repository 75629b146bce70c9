/*
 * Fast-login page that shows a progress dialog and then starts one of two flows. Type 2 fetches
 * extended info for the current session. Type 1 registers a guest account, and its token listener
 * chains on to the welcome page.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.text.TextUtils;

/** 快速登录界面 */
public class FastLoginView extends BaseLoginView {

	private LoginCallback tokenListener = new FastLoginTokenListener(this);

	WelcomeBackView loginView;

	private static FastLoginView instance;

	private FastLoginView(Activity activity) {
		super(activity);
		cancelable = false;
		viewName = "FastLoginView";
	}

	public static FastLoginView getInstance(Activity activity) {
		// currentActivity is the static field shared by all pages, so the instance is rebuilt
		// whenever the last page was built for another activity.
		if ((currentActivity != activity) || (instance == null)) {
			instance = new FastLoginView(activity);
		}
		return instance;
	}

	public void loginByType(int loginType) {
		LoginFloatManager
				.getInstance()
				.showProgressDialog(currentActivity, 10001, null, "正在读取用户信息，请稍后");

		// Any type other than 1 or 2 leaves the progress dialog showing with no request started.
		if (loginType == 2) {
			LoginFloatManager.getInstance().fetchExtInfo(new FastLoginAutoListener(this));
		}
		else {
			if (loginType == 1) {
				String imsi = DeviceUtils.getSubscriberId(currentActivity);
				int loginWay = TextUtils.isEmpty(imsi) ? 13
						: 6;
				UsernameRegisterTask task = new UsernameRegisterTask(currentActivity, "YOUR_CLIENT_ID",
						"YOUR_CLIENT_SECRET", "10070101", loginWay);
				task.register(tokenListener);
			}
		}
	}

	/** Called on every page change; the page keeps no state of its own. */
	public void reset() {
	}

	public void release() {
		instance = null;
		System.gc();
	}
}
