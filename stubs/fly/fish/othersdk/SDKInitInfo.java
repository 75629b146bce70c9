/* Stand-in for the ShouMeng SDK's init parameters (vendor jar, not in this build). */
package fly.fish.othersdk;

public class SDKInitInfo {
	public String cpId;
	public String channelId;
	public boolean showLog;
	public int screenOrientation;
}
