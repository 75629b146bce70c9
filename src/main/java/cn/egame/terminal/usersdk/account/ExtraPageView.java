package cn.egame.terminal.usersdk.account;

import android.app.Activity;

/**
 * A page of the user centre that the tabs hide; no layout is bound to it, so it never shows.
 */
public class ExtraPageView extends BaseLoginView {
	private static ExtraPageView instance;

	protected ExtraPageView(Activity activity) {
		super(activity);
	}

	/**
	 * One page per activity: a new one replaces the old whenever the activity differs from
	 * currentActivity.
	 */
	public static ExtraPageView getInstance(Activity activity) {
		if (instance == null || currentActivity != activity) {
			instance = new ExtraPageView(activity);
		}
		return instance;
	}
}
