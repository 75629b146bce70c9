package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

/**
 * Answer to a gift tab's list request; a failed request leaves the rows as they are.
 */
class GiftListCallback implements ResponseCallback {
	final GiftTabFragment tab;

	GiftListCallback(GiftTabFragment tab) {
		this.tab = tab;
	}

	@Override
	public Object parse(Object response) {
		// Passes the client's JSONObject through, so onSuccess can cast it.
		return response;
	}

	@Override
	public void onSuccess(Object result) {
		tab.onListResponse((JSONObject) result);
	}

	@Override
	public void onError(ResponseError error) {
		// String.valueOf logs a null message instead of failing on it.
		Logger.logError("GiftListCallback", String.valueOf(error.getMessage()));
	}
}
