/* Stand-in for the YL SDK's callback YLLogoutCallBack (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface YLLogoutCallBack {
	void onSwitch();
	void onLogoutSuccess();
	void onLogoutFail();
}
