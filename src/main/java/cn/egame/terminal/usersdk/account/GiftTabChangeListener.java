/*
 * Logs a page event for pager positions 0 to 2 and stores any position in GiftListView.tabIndex;
 * the positions follow the order in which GiftListView adds its pages.
 */
package cn.egame.terminal.usersdk.account;

class GiftTabChangeListener implements PageChangeListener {
	final GiftListView view;

	GiftTabChangeListener(GiftListView view) {
		this.view = view;
	}

	@Override
	public void onPageChanged(int position) {
		switch (position) {
		case 0:
			GiftEvents.trackGiftOutgivingPage(GiftListView.currentActivity);
			break;
		case 1:
			GiftEvents.trackGiftGotPage(GiftListView.currentActivity);
			break;
		case 2:
			GiftEvents.trackGiftExploredPage(GiftListView.currentActivity);
			break;
		default:
			break;
		}
		GiftListView.tabIndex = position;
	}
}
