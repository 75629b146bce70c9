/* Stand-in for the YL SDK's callback YLLoginCallBack (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface YLLoginCallBack {
	void onLoginSuccess(UserInfo userInfo);
	void onLoginFailed();
	void onLoginCanceled();
}
