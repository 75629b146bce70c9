/* Stand-in for a helper of the host app the Kaopu and ShouMeng wrappers were written for (not in this build). */
package fly.fish.othersdk;

import android.app.Activity;

public class Functions {
	public static String getAppName(Activity activity) {
		return String.valueOf(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
	}
}
