package cn.egame.terminal.usersdk.account;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer to a guide page request: {"code":0,"ext":{"page_count":n,"list":[NewsItem...]}}. The
 * items are appended; a failed page is asked for again on the next pull.
 */
class GuideSearchCallback implements ResponseCallback {
	final GuideView view;

	GuideSearchCallback(GuideView view) {
		this.view = view;
	}

	@Override
	public Object parse(Object response) {
		return response;
	}

	@Override
	public void onSuccess(Object result) {
		JSONObject response = (JSONObject) result;
		JSONObject ext = response.optJSONObject("ext");
		if (response.optInt("code") != 0 || ext == null) {
			onFailed();
			return;
		}
		// page_count is taken from every answer, so the end check uses the latest count.
		view.pageCount = ext.optInt("page_count");
		JSONArray list = ext.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			view.items.add(new NewsItem(list.optJSONObject(i)));
		}
		view.adapter.notifyDataSetChanged();
		// Cleared only after the rows are in, so a pull during the request is ignored.
		view.loadingMore = false;
		view.listView.stopLoadMore();
		if (view.pageNum + 1 >= view.pageCount) {
			view.listView.showLoadEnd();
		}
		view.listView.setVisibility(View.VISIBLE);
		// A late answer does not cover another tab.
		if ("GameGuideView".equals(SdkGlobals.currentView)) {
			LoadingView.getInstance(GuideView.currentActivity).hide();
			view.showPage();
		}
	}

	@Override
	public void onError(ResponseError error) {
		onFailed();
	}

	private void onFailed() {
		// Only a failed next page is rolled back, so the next pull asks for it again; a failed
		// first page leaves pageNum as it is.
		if (view.loadingMore) {
			view.loadingMore = false;
			view.pageNum--;
		}
		view.listView.stopLoadMore();
		view.showError();
	}
}
