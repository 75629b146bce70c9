/* Stand-in for the Kaopu SDK's callback KPGetCheckUrlCallBack (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface KPGetCheckUrlCallBack {
	void onGetCheckUrlSuccess(String checkUrl);
	void onGetCheckUrlFailed();
}
