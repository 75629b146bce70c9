/* Stand-in for the Kaopu SDK's callback KPLoginCallBack (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface KPLoginCallBack {
	void onLoginSuccess(UserInfo userInfo);
	void onLoginFailed();
	void onLoginCanceled();
}
