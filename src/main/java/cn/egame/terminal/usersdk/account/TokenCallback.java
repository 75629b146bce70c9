/*
 * Turns the token-check response from requestToken into a call on the caller's listener. Code 0
 * gives onSuccess and a request error gives onFailed(0). Any other code clears the stored token
 * and gives onFailed(0) when the SDK is initialized.
 */
package cn.egame.terminal.usersdk.account;

import egame.terminal.usersdk.CallBackListener;

import org.json.JSONObject;

/**
 * 服务器认证回调
 */
final class TokenCallback implements ResponseCallback {
	final CallBackListener listener;

	TokenCallback(CallBackListener listener) {
		this.listener = listener;
	}

	@Override
	public void onError(ResponseError error) {
		listener.onFailed(0);
	}

	@Override
	public void onSuccess(Object response) {
		handleTokenResult((JSONObject) response);
	}

	public JSONObject identity(JSONObject json) {
		return json;
	}

	@Override
	public Object parse(Object response) {
		return identity((JSONObject) response);
	}

	public void handleTokenResult(JSONObject json) {
		// A missing "code" reads as 0 from optInt, so it counts as a valid token.
		if (json.optInt("code") == 0) {
			listener.onSuccess("token未失效");
		} else if (SdkGlobals.initialized) {
			Logger.logInfo(LoginFloatManager.logTag, "清空了token");
			TokenStore.clearToken(LoginFloatManager.currentActivity);
			listener.onFailed(0);
		}
	}
}
