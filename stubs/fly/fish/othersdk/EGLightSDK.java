/* Stand-in for the EGLight SDK the Xwan2 wrapper reports to (vendor jar, not in this build). */
package fly.fish.othersdk;

import android.content.Context;

public class EGLightSDK {
	public static void onInit(Context context) {
	}

	public static void onCreateRole(String roleId, String roleName, String serverName, String serverId) {
	}
}
