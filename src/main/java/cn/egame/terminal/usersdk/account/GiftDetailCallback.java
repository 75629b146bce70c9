/*
 * Response handler for the gift detail request sent by GiftDetailView.loadGiftDetail. parse passes
 * the JSON through unchanged and onSuccess hands it to onDetailResponse, which stores giftInfo and
 * gameInfo on the view, reveals its scroll and detail layouts and calls bindGiftDetail. Request
 * errors and nonzero codes show LoadingView's error state instead.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;

import org.json.JSONObject;

class GiftDetailCallback implements ResponseCallback {
	final GiftDetailView view;

	GiftDetailCallback(GiftDetailView view) {
		this.view = view;
	}

	public JSONObject identity(JSONObject response) {
		return response;
	}

	@Override
	public void onError(ResponseError error) {
		LoadingView.getInstance(GiftDetailView.currentActivity).showError();
	}

	@Override
	public void onSuccess(Object response) {
		onDetailResponse((JSONObject)response);
	}

	@Override
	public Object parse(Object response) {
		return identity((JSONObject)response);
	}

	public void onDetailResponse(JSONObject response) {
		
		// A missing code reads as 0 through optInt, so only an explicit nonzero code counts as
		// failure; with code 0 the response must hold ext and ext.gift_detail, because a missing
		// one yields null and the next call on it throws.
		if (response.optInt("code") == 0) {
			JSONObject ext = response.optJSONObject("ext");
			JSONObject giftDetail = ext.optJSONObject("gift_detail");
			view.giftInfo = GiftInfoParser.parse(giftDetail);
			view.gameInfo = new GameInfo(GiftDetailView.currentActivity,
					giftDetail.optJSONObject("game_base_info"), null, null,
					null);
			view.scrollView.setVisibility(View.VISIBLE);
			view.detailLayout.setVisibility(View.VISIBLE);
			view.bindGiftDetail();
		} else {
			LoadingView.getInstance(GiftDetailView.currentActivity).showError();
		}
	}
}
