/* Stand-in for the ShouMeng SDK's listener (vendor jar, not in this build; its package name was lost, hence "unnamed"). */
package unnamed;

import fly.fish.othersdk.CallbackInfo;

public abstract class OnSDKListener {
	private String tag;

	public void setTag(String tag) {
		this.tag = tag;
	}

	public abstract void onInit(int code);

	public abstract void onLogin(CallbackInfo info, int code);

	public abstract void onLogout(int code);

	public abstract void onPay(int code);

	public abstract void onExit(int code);
}
