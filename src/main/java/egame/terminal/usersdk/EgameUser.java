/*
 * Static entry points that a host game calls. start checks its arguments and passes them to
 * UserSdkLauncher, and the coupon request goes to LoginView. The resume and pause pair removes the
 * floating entry, and once a login has succeeded it shows the entry again after 2000 ms.
 */
package egame.terminal.usersdk;

import android.app.Activity;

import cn.egame.terminal.usersdk.EgameKeep;
import cn.egame.terminal.usersdk.account.UserSdkLauncher;
import cn.egame.terminal.usersdk.account.SdkGlobals;
import cn.egame.terminal.usersdk.account.LoginFloatManager;
import cn.egame.terminal.usersdk.account.LoginView;

public class EgameUser implements EgameKeep {

	public static void start(Activity activity, int appId, CallBackListener listener) {
		// A null activity, or an appId of zero or less, is rejected before any setup runs.
		if (activity == null || appId <= 0) {
			throw new IllegalArgumentException("Egame@参数异常,请检查参数设置.");
		}
		UserSdkLauncher.init(activity, appId, "", listener);
	}
	
	/**
	 * 获取优惠券
	 * @param activity
	 * @param orderPrice
	 * @param listener
	 */
	public static void getCouponCode(Activity activity, int orderPrice, CallBackListener listener){
		LoginView.requestSsoToken(activity, orderPrice, listener);
	}
	
	public static void onResume(Activity activity) {
		if(SdkGlobals.loginSuccess){
			LoginFloatManager.showFloatDelayed(activity, 2000);	
		}
	}

	public static void onPause(Activity activity) {
		LoginFloatManager.removeFloat(activity);
	}
	
	public static boolean getLoginWindowState() {
			return LoginFloatManager.isShowing();
	}
}
