/* Stand-in for the Egame pay SDK (vendor jar, not in this build): billing, and the channel's exit box.
   Billing stand-in: pay charges nothing and answers payFailed. Only a test may set paidByTest, which makes the next
   pay answer paySuccess. exit shows a plain box with exit and cancel. */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class EgamePay {
	/** the billing service is not reachable from this build */
	public static final int PAY_UNAVAILABLE = -1;

	/** set only by a test's own call: the next pay succeeds */
	public static boolean paidByTest = false;

	/** the parameters of the last pay call */
	public static Map<String, String> lastPay;

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, HashMap<String, String> params, final EgamePayListener listener) {
		final Map<String, String> order = new HashMap<String, String>(params);
		lastPay = order;
		final boolean paid = paidByTest;
		paidByTest = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					listener.paySuccess(order);
				} else {
					listener.payFailed(order, PAY_UNAVAILABLE);
				}
			}
		});
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).setCancelable(false).show();
	}
}
