/* Stand-in for the YXF SDK (vendor jar, not in this build; its package name was lost, hence "unnamed").
   The SDK is absent: login reports a login error; as a billing stand-in pay reports a pay error (unpaid). */
package unnamed;

import android.app.Activity;

import fly.fish.othersdk.LoginErrorMsg;
import fly.fish.othersdk.OnLoginListener;
import fly.fish.othersdk.OnPaymentListener;
import fly.fish.othersdk.PaymentCallback;
import fly.fish.othersdk.PaymentErrorMsg;
import fly.fish.othersdk.RoleInfo;
import fly.fish.othersdk.onRoleListener;

public class YXFSDKManager {
	private static final YXFSDKManager instance = new YXFSDKManager();

	public static YXFSDKManager getInstance() {
		return instance;
	}

	public void init(Activity activity) {
	}

	public void onStop() {
	}

	public void onResume(Activity activity) {
	}

	public void doSubmitGameExitInfo(RoleInfo info) {
	}

	public void exit(Activity activity, onRoleListener listener) {
		listener.RolecallBack("sdk absent");
	}

	public void login(Activity activity, OnLoginListener listener) {
		listener.callBack(new LoginErrorMsg());
	}

	public void pay(boolean a, boolean b, String c, String d, String info, Activity activity, OnPaymentListener listener,
			PaymentCallback callback) {
		listener.callBack(new PaymentErrorMsg());
	}
}
