/* Stand-in for the Kaopu SDK (vendor jar, not in this build). The SDK is absent: init reports onAuthFailed, login
   onLoginFailed; as a billing stand-in pay reports onPayFailed (unpaid). */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public class KPSuperSDK {
	private static final KPSuperSDK instance = new KPSuperSDK();

	public static void init(Context context) {
	}

	public static void onApplicationCreate() {
	}

	public static KPSuperSDK getInstance() {
		return instance;
	}

	public static void onConfigurationChanged(Configuration configuration) {
	}

	public void onCreate(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void init(Activity activity, KPAuthCallBack callBack) {
		callBack.onAuthFailed();
	}

	public void setLogoutListener(KPLogoutCallBack callBack) {
	}

	public void logout() {
	}

	public void login(Activity activity, KPLoginCallBack callBack) {
		callBack.onLoginFailed();
	}

	public String getLastLoginUid() {
		return null;
	}

	public void getCheckUrl(String lastLoginUid, String uid, String token, String serverName, String roleName,
			String url, KPGetCheckUrlCallBack callBack) {
		callBack.onGetCheckUrlFailed();
	}

	public void pay(PayParams params, KPPayCallBack callBack) {
		callBack.onPayFailed();
	}

	public void setGameUserData(UpLoadData data) {
	}

	public void exit(Activity activity, KPExitCallBack callBack) {
	}
}
