/*
 * Countdown listener for GiftDetailView's title tap: ticks are ignored, and on finish it hides the
 * detail view, shows the bottom bar and the gift list, and reloads all three gift tabs.
 */
package cn.egame.terminal.usersdk.account;

import android.support.v4.app.FragmentActivity;

class GiftListReturnCallback implements CountdownListener {
	final GiftDetailView view;

	GiftListReturnCallback(GiftDetailView view) {
		this.view = view;
	}

	@Override
	public void onFinish() {
		view.hide();
		GameBottomView.getInstance(GiftDetailView.currentActivity).showPage();
		GiftListView.getInstance((FragmentActivity) GiftDetailView.currentActivity).showPage();
		GiftListView.getInstance((FragmentActivity) GiftDetailView.currentActivity)
				.refreshTabs();
	}

	@Override
	public void onTick(int remaining) {
	}
}
