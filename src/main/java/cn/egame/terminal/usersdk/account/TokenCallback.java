package cn.egame.terminal.usersdk.account;

import egame.terminal.usersdk.CallBackListener;

import org.json.JSONObject;

/**
 * 服务器认证回调
 */
final class TokenCallback implements ResponseCallback {
	final CallBackListener listener;

	TokenCallback(CallBackListener callbacklistener) {
		listener = callbacklistener;
	}

	@Override
	public void onError(ResponseError responseerror) {
		// Any transport error reports code 0 and the error detail is dropped.
		listener.onFailed(0);
	}

	@Override
	public void onSuccess(Object obj) {
		handleTokenResult((JSONObject) obj);
	}

	public JSONObject identity(JSONObject jsonobject) {
		return jsonobject;
	}

	@Override
	public Object parse(Object obj) {
		return identity((JSONObject) obj);
	}

	public void handleTokenResult(JSONObject jsonobject) {
		// A missing code reads as 0 through optInt, so it counts as a valid token.
		if (jsonobject.optInt("code") == 0) {
			listener.onSuccess("token未失效");
		} else if (SdkGlobals.initialized) {
			Logger.logInfo(LoginFloatManager.logTag, "清空了token");
			TokenStore.hasTokenDir(LoginFloatManager.currentActivity);
			listener.onFailed(0);
		}
	}
}
