/* Stand-in for the shell of the host app the ShouMeng wrapper was written for (not in this build). */
package fly.fish.othersdk;

public class MainShell {
	public static String getUrl() {
		return "";
	}
}
