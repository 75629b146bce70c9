package cn.egame.terminal.usersdk.account;

import android.app.Activity;

/**
 * The forum address of the float config (item 834). It outlives BbsView, which is released when
 * the user centre closes.
 */
public class BbsSettings {
	private static BbsSettings instance;
	/**
	 * Empty until the float config sets it.
	 */
	public String bbsUrl = "";

	private BbsSettings() {
	}

	/**
	 * One instance for the process. The activity does not change which one is returned.
	 */
	public static BbsSettings getInstance(Activity activity) {
		if (instance == null) {
			instance = new BbsSettings();
		}
		return instance;
	}
}
