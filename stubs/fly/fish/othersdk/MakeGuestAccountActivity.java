/* Stand-in for the login screen of the host app the Kaopu and ShouMeng wrappers report to (not in this build). */
package fly.fish.othersdk;

import android.content.Intent;

public class MakeGuestAccountActivity {
	public static void onLogin(int code, Intent data) {
	}

	public static void onLogout(int code, Intent data) {
	}
}
