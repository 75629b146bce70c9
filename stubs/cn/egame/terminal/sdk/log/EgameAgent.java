/* Stand-in for the analytics SDK's EgameAgent (cn.egame.terminal.sdk.log), a vendor library outside this build.
   It uploads nothing: events and page visits go to the log (tag "EgameAgent") and nowhere else. */
package cn.egame.terminal.sdk.log;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EgameAgent {

	public static void onEvent(Context context, String event, Map attributes, String module, String clientId, String extra) {
		Log.d("EgameAgent", module + " " + clientId + " " + event + " " + attributes + " -> " + BaseLog.hostUrl);
	}

	public static void onResume(Activity activity) {
		Log.d("EgameAgent", "resume " + activity.getClass().getName());
	}

	public static void onPause(Activity activity) {
		Log.d("EgameAgent", "pause " + activity.getClass().getName());
	}
}
