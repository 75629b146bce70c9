/* Stand-in for the activity of the host app that holds the ShouMeng ids (not in this build). */
package fly.fish.othersdk;

public class ActorActivity {
	public static String mShouMengCpId_;
	public static String mShouMengChannelId_;
}
