/* Stand-in for the session statics of the host app the Kaopu and ShouMeng wrappers were written for (not in this build). */
package fly.fish.othersdk;

public class KonBo {
	public static String kaopuChannel_;
	public static String kaopuUid;
	public static String userId_;
	public static boolean isEmergencyPayUI_;
	public static String shoumengChannel_;
	public static String shoumengUid;
}
