/* Stand-in for the YL SDK's callback YLPayCallBack (vendor jar, not in this build). */
package fly.fish.othersdk;

import android.content.Intent;

public interface YLPayCallBack {
	void onPaySuccess(String msg);
	void onPayFailed(int code);
	void onPayChecking(Intent data);
	void onPayCancel();
}
