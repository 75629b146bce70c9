/* Stand-in for the logger of the host app the Kaopu and ShouMeng wrappers were written for (not in this build). */
package fly.fish.othersdk;

import android.util.Log;

public class CJPRT {
	public static void log(String msg) {
		Log.d("CJPRT", msg);
	}
}
