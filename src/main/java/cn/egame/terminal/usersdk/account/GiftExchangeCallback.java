/*
 * Routes the answer to a gift request back to GiftDetailView: result code -14 reloads the detail,
 * and data goes to handleSearchResult when giftInfo.status is 1, else to handleGotResult.
 */
package cn.egame.terminal.usersdk.account;

class GiftExchangeCallback implements ResultCallback {
	final GiftDetailView view;

	GiftExchangeCallback(GiftDetailView view) {
		this.view = view;
	}

	@Override
	public void onCount(int resultCode) {
		if (resultCode == -14) {
			view.loadGiftDetail(view.detailUrl);
		}
	}

	@Override
	public void onData(GiftResult result) {
		if (view.giftInfo.status == 1) {
			view.handleSearchResult(result);
		} else {
			view.handleGotResult(result);
		}
	}
}
