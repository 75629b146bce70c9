/* Stand-in for the ShouMeng SDK's login result (vendor jar, not in this build). */
package fly.fish.othersdk;

public class CallbackInfo {
	public String userId;
	public String name;
	public String token;
}
