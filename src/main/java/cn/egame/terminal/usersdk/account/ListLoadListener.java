package cn.egame.terminal.usersdk.account;

/**
 * Told by CustomListView when the user asks for more rows.
 */
public interface ListLoadListener {
	/**
	 * Called each time CustomListView gets a request for more rows.
	 */
	void onLoadMore();
}
