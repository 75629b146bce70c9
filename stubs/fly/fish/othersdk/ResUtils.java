/* Stand-in for the Kaopu SDK's resource helper (vendor jar, not in this build). */
package fly.fish.othersdk;

import android.app.Activity;

public class ResUtils {
	private static final ResUtils instance = new ResUtils();

	public static ResUtils getInstance() {
		return instance;
	}

	public void init(Activity activity) {
	}
}
