/* Stand-in for the Kaopu SDK's callback KPLogoutCallBack (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface KPLogoutCallBack {
	void onLogout(boolean isStart);
}
