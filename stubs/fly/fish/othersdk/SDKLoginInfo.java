/* Stand-in for the ShouMeng SDK's login parameters (vendor jar, not in this build). */
package fly.fish.othersdk;

public class SDKLoginInfo {
	public String objectId;
	public boolean showParams;
	public int screenOrientation;
}
