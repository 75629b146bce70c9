/* Stand-in for the Kaopu SDK's callback KPAuthCallBack (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface KPAuthCallBack {
	void onAuthSuccess();
	void onAuthFailed();
}
