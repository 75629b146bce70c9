/* Stand-in for the YL SDK (vendor jar, not in this build). The SDK is absent: init reports onAuthFailed, login
   onLoginFailed; as a billing stand-in pay reports onPayFailed (unpaid). */
package fly.fish.othersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Keeps no state: every lifecycle and report method is empty, and exit never calls its callback,
 * so nothing waiting for onExit gets an answer.
 */
public class YLSuperSDK {
	public static final int PAY_UNAVAILABLE = -1;
	private static final YLSuperSDK instance = new YLSuperSDK();

	public static YLSuperSDK getInstance() {
		return instance;
	}

	public void initialize(Application application, Context context) {
	}

	public void onCreate(Application application) {
	}

	public void onConfigurationChanged(Application application, Configuration configuration) {
	}

	public void onCreated(Activity activity) {
	}

	public void initSDK(Activity activity, YLAuthCallBack callBack) {
		callBack.onAuthFailed();
	}

	public void setLogoutCallBack(YLLogoutCallBack callBack) {
	}

	public void login(Activity activity, YLLoginCallBack callBack) {
		callBack.onLoginFailed();
	}

	public void onProgress(boolean show) {
	}

	public void pay(Activity activity, PayParams params, YLPayCallBack callBack) {
		callBack.onPayFailed(PAY_UNAVAILABLE);
	}

	public void exit(Activity activity, YLExitCallBack callBack) {
	}

	public void submitExtendData(Bundle data) {
	}

	public void onStop() {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onStart() {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onRestart(Activity activity) {
	}
}
