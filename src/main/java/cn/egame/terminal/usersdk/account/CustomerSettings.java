package cn.egame.terminal.usersdk.account;

import android.app.Activity;

/**
 * The customer-service entry of the float config (item 835). It outlives CustomerView, which is
 * released when the user centre closes.
 */
public class CustomerSettings {
	private static CustomerSettings instance;
	/**
	 * Both strings are empty until the float config fills them.
	 */
	public String serviceUrl = "";
	public String customerServiceInfo = "";

	private CustomerSettings() {
	}

	/**
	 * One instance for the process. The activity does not change which one is returned.
	 */
	public static CustomerSettings getInstance(Activity activity) {
		if (instance == null) {
			instance = new CustomerSettings();
		}
		return instance;
	}
}
