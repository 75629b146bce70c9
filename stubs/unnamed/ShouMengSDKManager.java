/* Stand-in for the ShouMeng SDK (vendor jar, not in this build; its package name was lost, hence "unnamed").
   The SDK is absent: init reports FAIL; as a billing stand-in pay reports PAY_FAIL (unpaid). */
package unnamed;

import android.app.Activity;

import fly.fish.othersdk.GainGameGold;
import fly.fish.othersdk.GameRoleInfo;
import fly.fish.othersdk.SDKInitInfo;
import fly.fish.othersdk.SDKLoginInfo;
import fly.fish.othersdk.SDKPaymentInfo;
import fly.fish.othersdk.StateCodes;

public class ShouMengSDKManager {
	private static final ShouMengSDKManager instance = new ShouMengSDKManager();
	private OnSDKListener listener;

	public static ShouMengSDKManager getInstance() {
		return instance;
	}

	public void init(Activity activity, SDKInitInfo info, OnSDKListener listener) {
		this.listener = listener;
		listener.onInit(StateCodes.FAIL);
	}

	public void login(Activity activity, SDKLoginInfo info) {
		listener.onLogin(null, StateCodes.FAIL);
	}

	public void pay(Activity activity, SDKPaymentInfo info) {
		listener.onPay(StateCodes.PAY_FAIL);
	}

	public void submitGameRoleData(int type, GameRoleInfo info) {
	}

	public void gainGameGold(Activity activity, GainGameGold gold) {
	}

	public void exitGame(Activity activity) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
