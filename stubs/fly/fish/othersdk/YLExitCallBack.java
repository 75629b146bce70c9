/* Stand-in for the YL SDK's callback YLExitCallBack (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface YLExitCallBack {
	void onExit();
}
