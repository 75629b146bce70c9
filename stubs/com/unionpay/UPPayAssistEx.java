/* Stand-in for the UnionPay payment plugin entry point (vendor jar, not in this build).
   Billing stand-in: the plugin is never installed, so startPay always answers PLUGIN_NOT_FOUND (nothing is paid). */
package com.unionpay;

import android.content.BroadcastReceiver;
import android.content.Context;

public class UPPayAssistEx {
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_FOUND = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;
	public static final String BC_BACK_UPPLUGIN = "com.unionpay.uppay.BC_BACK_UPPLUGIN";

	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		return PLUGIN_NOT_FOUND;
	}

	public static BroadcastReceiver getBroadcastReceiver(BroadcastReceiver receiver) {
		return receiver;
	}
}
