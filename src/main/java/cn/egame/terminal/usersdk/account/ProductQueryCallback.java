/*
 * Handles the user-info query from fetchProducts. On code 0, each ext entry becomes a UserProfile
 * that is passed to onUserInfoLoaded. A failed request or a nonzero code shows LoadingView's error
 * state.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductQueryCallback implements ResponseCallback {
	
	final BaseLoginView owner;

	ProductQueryCallback(BaseLoginView owner) {
		this.owner = owner;
	}

	@Override
	public Object parse(Object parsedResponse) {
		return passThrough((JSONObject) parsedResponse);
	}
	
	@Override
	public void onError(ResponseError error) {
		LoadingView.getInstance(BaseLoginView.currentActivity).showError();

	}

	@Override
	public void onSuccess(Object response) {
		onProductsResponse((JSONObject) response);
	}
	public JSONObject passThrough(JSONObject body) {
		return body;
	}

	public void onProductsResponse(JSONObject body) {
		// A missing code reads as 0 and counts as success.
		int code = body.optInt("code");
		if (code == 0) {
			try {
				JSONArray array = body.getJSONArray("ext");
				for (int i = 0; i < array.length(); i++) {
					UserProfile profile = new UserProfile(array.optJSONObject(i));
					owner.onUserInfoLoaded(profile);
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
				Logger.logError("PageManager", "错误信息是：" + e);
			}
		} else {
			LoadingView.getInstance(BaseLoginView.currentActivity).showError();
		}
	}
}
