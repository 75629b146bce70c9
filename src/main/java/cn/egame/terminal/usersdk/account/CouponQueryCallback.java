/*
 * Handles the coupon query from BaseLoginView.fetchCoupons. The body passes through parse
 * unchanged and errors are ignored. On code 0, the held counts are summed and passed to
 * onCouponsChanged.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponQueryCallback implements ResponseCallback {
	
	final BaseLoginView owner;

	CouponQueryCallback(BaseLoginView owner) {
		this.owner = owner;
	}

	@Override
	public Object parse(Object parsedResponse) {
		return passThrough((JSONObject) parsedResponse);
	}
	
	@Override
	public void onError(ResponseError error) {

	}

	@Override
	public void onSuccess(Object response) {
		onCouponsResponse((JSONObject) response);
	}

	public JSONObject passThrough(JSONObject body) {
		return body;
	}

	public void onCouponsResponse(JSONObject body) {
		int error = body.optInt("code");
		if (error == 0) {
			try {
				JSONArray array = body.getJSONArray("ext");
				// For example, ext entries with heldCount 2 and 3 report 5. An entry without
				// heldCount adds 0, and an empty array reports 0.
				int count = 0;
				for (int i = 0; i < array.length(); i++) {
					JSONObject joCoupons = array.getJSONObject(i);
					JSONObject userCouponObj = joCoupons.getJSONObject("userCoupon");
					count += userCouponObj.optInt("heldCount");
				}
				owner.onCouponsChanged(count);
			}
			catch (JSONException e1) {
				e1.printStackTrace();
				Logger.logError("PageManager", "错误信息是：" + e1);
			}
		}
	}
}
