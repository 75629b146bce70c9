package fly.fish.tools;

import android.util.Log;

public class MLog {
	/**
	 * One tag for every SDK line, so one logcat filter on it shows them all.
	 */
	private static final String TAG = "fly.fish";

	/** set by OutFace.setDebug: the SDK's log lines are printed only in debug mode */
	public static boolean debug = false;

	public static void s(String msg) {
		if (debug) {
			Log.i(TAG, msg);
		}
	}
}
