package cn.egame.terminal.usersdk.account;

import android.support.v4.app.FragmentActivity;

/**
 * The pages of the user centre other than the gift list and its detail: hide takes them off
 * screen, clear drops what they had loaded.
 */
public class PageManager {
	private static PageManager instance;
	private FragmentActivity activity;

	private PageManager(FragmentActivity activity) {
		this.activity = activity;
	}

	public static PageManager getInstance(FragmentActivity activity) {
		// Replaced when the activity changes, so pages() asks for instances of the current
		// activity.
		if (instance == null || instance.activity != activity) {
			instance = new PageManager(activity);
		}
		return instance;
	}

	private BaseLoginView[] pages() {
		// The array is built on each call, so it holds the instances getInstance gives now,
		// LoadingView included.
		return new BaseLoginView[] { AccountView.getInstance(activity), AccountInfoView.getInstance(activity),
				AccountMessageView.getInstance(activity), UserInfoEditPage.getInstance(activity),
				GoldWebPage.getInstance(activity), CouponWebPage.getInstance(activity),
				CustomerView.getInstance(activity), BbsView.getInstance(activity), GuideView.getInstance(activity),
				ExtraPageView.getInstance(activity), LoadingView.getInstance(activity) };
	}

	/**
	 * Only takes the pages off screen; what they loaded stays.
	 */
	public void hide() {
		for (BaseLoginView page : pages()) {
			page.hide();
		}
	}

	/**
	 * Drops what each page loaded, via onDismissed.
	 */
	public void clear() {
		for (BaseLoginView page : pages()) {
			page.onDismissed();
		}
	}
}
