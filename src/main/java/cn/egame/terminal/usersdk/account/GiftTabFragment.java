/*
 * Shows one gift tab's list. The subclass's initTabParams sets tabType and listMode while the
 * object is built, and onCreateView uses tabType to pick the layout and the adapter. loadData then
 * sends a request through HttpRequestClient, and GiftListCallback passes the JSON answer to
 * onListResponse on the main thread, which rebuilds the rows. The fragment holds the adapter's own
 * item list, so filling or clearing that list changes the rows shown once notifyDataSetChanged is
 * called.
 */
package cn.egame.terminal.usersdk.account;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The list of one gift tab. Tab type 3 lists the claimable gifts from GiftListView.giftListUrl;
 * types 1 (received, list mode 0) and 2 (searched, list mode 1) list the user's own gifts.
 */
public abstract class GiftTabFragment extends TabFragment {
	protected int tabType;
	protected int listMode = 1;

	private BaseAdapter adapter;
	private List items;

	/**
	 * Runs from the constructor so that tabType and listMode are set before onCreateView or
	 * loadData read them.
	 */
	public GiftTabFragment() {
		initTabParams();
	}

	protected abstract void initTabParams();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentActivity activity = getActivity();
		View view;
		ListView listView;
		if (tabType == 3) {
			view = inflater.inflate(ResourceUtils.getLayoutId("egame_gift_get", activity), container, false);
			listView = (ListView) view.findViewById(ResourceUtils.getIdId("egame_gift_get_listView", activity));
			GiftListAdapter giftAdapter = new GiftListAdapter(activity, GiftListView.giftListUrl);
			items = giftAdapter.getItems();
			adapter = giftAdapter;
		} else {
			view = inflater.inflate(ResourceUtils.getLayoutId("egame_my_gift_fragment", activity), container, false);
			listView = (ListView) view.findViewById(ResourceUtils.getIdId("egame_my_gift_fragment_listView", activity));
			MyGiftAdapter myGiftAdapter = new MyGiftAdapter(activity, tabType);
			items = myGiftAdapter.getItems();
			adapter = myGiftAdapter;
		}
		listView.setAdapter(adapter);
		loadData();
		return view;
	}

	/**
	 * Requests the tab's list; the answer replaces the rows. Does nothing before the list exists.
	 */
	public void loadData() {
		if (adapter == null || getActivity() == null) {
			return;
		}
		// Type 3 uses the shared claimable-gift address; the other types add list_mode, so a
		// listMode of 1 appends "&list_mode=1".
		String url = tabType == 3 ? GiftListView.giftListUrl
				: ApiUrls.getMyGiftUrl() + "&list_mode=" + listMode;
		// A retry count of 2 gives fetch three tries on each candidate host, each with a 10000 ms
		// timeout, before GiftListCallback.onError logs the failure.
		RequestConfig config = new RequestConfigBuilder()
				.setHeaders(GiftHelper.buildHeaderParams(getActivity())).setMode(0)
				.setTimeout(10000).setRetryCount(2).build();
		HttpRequestClient.getInstance().request(url, config, new GiftListCallback(this));
	}

	public void reloadData() {
		clearData();
		loadData();
	}

	public void clearData() {
		if (adapter != null) {
			// Clears the adapter's own list, so the rows empty as soon as the adapter is notified.
			items.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fills the rows from {"code":0,"ext":{"gifts":[...]}}; another code leaves them as they are.
	 */
	void onListResponse(JSONObject response) {
		if (response.optInt("code") != 0 || adapter == null) {
			return;
		}
		// A response with no gifts array still clears the rows and leaves the list empty.
		JSONArray gifts = response.optJSONObject("ext").optJSONArray("gifts");
		items.clear();
		for (int i = 0; gifts != null && i < gifts.length(); i++) {
			items.add(new GiftItem(gifts.optJSONObject(i)));
		}
		adapter.notifyDataSetChanged();
	}
}
