/* Stand-in for the YL SDK's callback YLAuthCallBack (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface YLAuthCallBack {
	void onAuthSuccess();
	void onAuthFailed();
}
