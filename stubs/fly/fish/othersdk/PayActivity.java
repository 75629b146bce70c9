/* Stand-in for the pay screen of the host app the Kaopu and ShouMeng wrappers report to (not in this build). */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Intent;

public class PayActivity {
	private static Activity instance;

	public static void onPayResult(int code, Intent data) {
	}

	public static Activity getInstance() {
		return instance;
	}
}
