package cn.egame.terminal.usersdk.account;

import android.app.Activity;

/**
 * The user centre as a whole. A new login forgets the page it was on.
 */
public class UserCenterView {
	private static UserCenterView instance;

	private UserCenterView() {
	}

	public static UserCenterView getInstance(Activity activity) {
		// One instance for all activities; the activity argument is not used.
		if (instance == null) {
			instance = new UserCenterView();
		}
		return instance;
	}

	public void resetState() {
		SdkGlobals.currentView = "";
	}
}
