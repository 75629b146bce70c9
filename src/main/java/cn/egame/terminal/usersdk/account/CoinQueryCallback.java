/*
 * Handles the coin-count query from BaseLoginView.fetchCoins. parse returns the JSON body
 * unchanged, onSuccess reads it, and errors are ignored.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

/** 蝌蚪响应 */
class CoinQueryCallback implements ResponseCallback {

	final BaseLoginView owner;

	CoinQueryCallback(BaseLoginView owner) {
		this.owner = owner;
	}

	@Override
	public Object parse(Object parsedResponse) {
		return passThrough((JSONObject) parsedResponse);
	}

	@Override
	public void onError(ResponseError e) {
	}

	@Override
	public void onSuccess(Object response) {
		onCoinsResponse((JSONObject) response);
	}
	
	public JSONObject passThrough(JSONObject body) {
		return body;
	}

	/** 返回蝌蚪数量 */
	public void onCoinsResponse(JSONObject body) {
		// optInt returns 0 when code is absent, so a body without code is treated as success.
		int error = body.optInt("code");
		if (error == 0) {
			try {
				// A missing ext object throws and is only logged, leaving onCoinsChanged uncalled.
				// A missing coin field reads as 0.
				JSONObject extObject = body.getJSONObject("ext");
				int coins = extObject.optInt("coin");
				owner.onCoinsChanged(coins);
			}
			catch (Exception e1) {
				e1.printStackTrace();
				Logger.logError("PageManager", "错误信息是：" + e1);
			}
		}
	}
}
