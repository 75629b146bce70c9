/* Stand-in for the YL SDK's toast helper (vendor jar, not in this build); it only logs. */
package fly.fish.othersdk;

import android.util.Log;

public class ToastShow {
	private static final ToastShow instance = new ToastShow();

	public static ToastShow getInstance() {
		return instance;
	}

	public void showToastOnce(String text) {
		Log.d("ToastShow", text);
	}
}
