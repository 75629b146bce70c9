package cn.egame.terminal.usersdk.account;

import android.support.v4.app.FragmentActivity;

import egame.terminal.usersdk.customview.FloatViewActivity;

/**
 * Back pressed on the gift detail: when the countdown ends, the detail closes and the bottom bar and
 * the gift list come back, with the tabs reloaded.
 */
public class TimerListener implements CountdownListener {
	final FloatViewActivity activity;

	public TimerListener(FloatViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// All the work happens when the countdown ends; ticks are ignored.
		FragmentActivity context = FloatViewActivity.getActivity(activity);
		GiftDetailView.getInstance(context).hide();
		// Gift list becomes the current view before the bottom bar and list are shown again and
		// the tabs reloaded.
		SdkGlobals.currentView = "GameGiftView";
		GameBottomView.getInstance(context).showPage();
		GiftListView.getInstance(context).showPage();
		GiftListView.getInstance(context).refreshTabs();
	}

	@Override
	public void onTick(int remaining) {
	}
}
