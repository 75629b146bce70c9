/* Stand-in for the Kaopu SDK's callback KPPayCallBack (vendor jar, not in this build). */
package fly.fish.othersdk;

public interface KPPayCallBack {
	void onPaySuccess();
	void onPayFailed();
	void onPayCancel();
}
