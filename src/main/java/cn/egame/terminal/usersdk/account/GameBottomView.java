/*
 * Bottom tab bar of the in-game pages, cached per activity, that switches among the gift, guide,
 * bbs, account and help panes. Each show*Tab method records the pane name in
 * SdkGlobals.currentView, hides the other panes' singletons, brings up its own pane (mostly behind
 * LoadingView), shows this bar and logs a page event. Taps reach those methods through onClick,
 * and selectTab lets callers pick a tab by name and check its radio button. Guests are kept out of
 * the account pane twice: AccountTouchListener consumes their touch, and onClick opens the login
 * dialog instead.
 */
package cn.egame.terminal.usersdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

@SuppressLint("ResourceAsColor")
public class GameBottomView extends BaseLoginView implements View.OnClickListener {
	private RadioButton giftRadioButton;

	private RadioButton bbsRadioButton;
	private RadioButton accountRadioButton;
	private RadioButton guideRadioButton;
	private RadioButton customerRadioButton;
	private RadioGroup radioGroup;
	/**
	 * Cached view; getInstance replaces it whenever it is asked for an activity other than the
	 * static currentActivity.
	 */
	private static GameBottomView instance;

	protected GameBottomView(Activity activity) {
		super(activity);
	}

	public static GameBottomView getInstance(Activity context) {
		// A different activity gets a freshly built view instead of one whose widgets came from
		// the previous activity; the same activity gets the cached object back.
		if (instance == null || currentActivity != context) {
			instance = new GameBottomView(context);
		}
		return instance;
	}

	@Override
	public void onViewCreated(View view) {
		// Widgets are found by resource name, and every lookup must come before the visibility and
		// listener calls below, which dereference them.
		rootView = view;
		giftRadioButton = (RadioButton) findViewByName("egame_activity_rbgift");
		guideRadioButton = (RadioButton) findViewByName("egame_activity_rbguide");
		bbsRadioButton = (RadioButton) findViewByName("egame_activity_rbbbs");
		accountRadioButton = (RadioButton) findViewByName("egame_activity_rbaccount");
		customerRadioButton = (RadioButton) findViewByName("egame_activity_rbcustomer");
		radioGroup = (RadioGroup) findViewByName("main_radio");

		// Tabs for disabled features are set to GONE, which removes them from the layout; their
		// click listeners are still attached below.
		if (!SdkGlobals.bbsEnabled) {
			bbsRadioButton.setVisibility(View.GONE);
		}

		if (!SdkGlobals.giftEnabled) {
			giftRadioButton.setVisibility(View.GONE);
		}

		if (!SdkGlobals.guideEnabled) {
			guideRadioButton.setVisibility(View.GONE);
		}

		if (!SdkGlobals.helpEnabled) {
			customerRadioButton.setVisibility(View.GONE);
		}

		if (!SdkGlobals.guideEnabled && !SdkGlobals.giftEnabled && !SdkGlobals.bbsEnabled) {
		}

		// All five buttons share this view as click listener, and onClick tells them apart by view
		// id.
		giftRadioButton.setOnClickListener(this);
		guideRadioButton.setOnClickListener(this);
		bbsRadioButton.setOnClickListener(this);
		accountRadioButton.setOnClickListener(this);
		customerRadioButton.setOnClickListener(this);

		// The touch listener runs before the click; onClick still checks guest status for clicks
		// that skip the touch path, such as performClick.
		accountRadioButton.setOnTouchListener(new AccountTouchListener(this));
	}

	/**
	 * Maps gift, guide, bbs, account or help to checking that button and showing its pane; any
	 * other name, null included, does nothing. Unlike onClick, the account branch here skips the
	 * guest check and the token restore.
	 */
	public void selectTab(String tabName) {
		if ("gift".equals(tabName)) {
			giftRadioButton.setChecked(true);
			this.showGiftTab();
		} else if ("guide".equals(tabName)) {
			guideRadioButton.setChecked(true);
			this.showGuideTab();
		} else if ("bbs".equals(tabName)) {
			bbsRadioButton.setChecked(true);
			this.showBbsTab();
		} else if ("account".equals(tabName)) {
			accountRadioButton.setChecked(true);
			this.showAccountTab();
		} else if ("help".equals(tabName)) {
			customerRadioButton.setChecked(true);
			this.showHelpTab();
		}
	}

	@Override
	public void onDismissed() {

	}

	/**
	 * Gift pane: unlike the other tabs, LoadingView is hidden here rather than shown, together
	 * with the gift detail view and the remaining panes.
	 */
	public void showGiftTab() {
		Logger.logInfo("GameButtomView", "显示礼包");
		// The FragmentActivity casts require currentActivity to be one; any other Activity type
		// throws ClassCastException here.
		GiftDetailView.getInstance((FragmentActivity) currentActivity).hide();
		SdkGlobals.currentView = "GameGiftView";
		GuideView.getInstance(currentActivity).hide();
		AccountView.getInstance(currentActivity).hide();
		BbsView.getInstance(currentActivity).hide();
		ExtraPageView.getInstance(currentActivity).hide();
		LoadingView.getInstance(currentActivity).hide();
		CustomerView.getInstance(currentActivity).hide();
		// GiftListView.showPage does nothing when gifts are disabled.
		GiftListView.getInstance((FragmentActivity) currentActivity)
				.showPage();
		this.showPage();
		GiftEvents.trackGiftPage(currentActivity);
	}

	/**
	 * Guide pane: LoadingView is shown with its spinner before loadGuide, which either starts a
	 * search request or loads the web page, and which sets the same currentView again.
	 */
	public void showGuideTab() {
		Logger.logInfo("GameButtomView", "显示攻略");
		SdkGlobals.currentView = "GameGuideView";
		GiftListView.getInstance((FragmentActivity) currentActivity).hide();
		AccountView.getInstance(currentActivity).hide();
		BbsView.getInstance(currentActivity).hide();
		ExtraPageView.getInstance(currentActivity).hide();
		CustomerView.getInstance(currentActivity).hide();
		LoadingView.getInstance(currentActivity).showPage();
		LoadingView.getInstance(currentActivity).showLoading();
		GuideView.getInstance(currentActivity).loadGuide();
		this.showPage();
		FightEvents.trackFightPage(currentActivity);
	}

	/**
	 * Bbs pane: the loading spinner comes up first, then the other panes are hidden and BbsView is
	 * shown; currentView is set midway, after the account pane is hidden.
	 */
	public void showBbsTab() {
		Logger.logInfo("GameButtomView", "显示论坛");
		LoadingView.getInstance(currentActivity).showPage();
		LoadingView.getInstance(currentActivity).showLoading();
		GiftListView.getInstance((FragmentActivity) currentActivity).hide();
		GuideView.getInstance(currentActivity).hide();
		AccountView.getInstance(currentActivity).hide();
		SdkGlobals.currentView = "GameBBsView";
		ExtraPageView.getInstance(currentActivity).hide();
		CustomerView.getInstance(currentActivity).hide();
		BbsView.getInstance(currentActivity).showPage();
		this.showPage();
		BbsEvents.trackBbsPage(currentActivity);
	}

	/**
	 * Account pane: AccountView is refreshed rather than shown directly, and LoadingView's page
	 * and spinner are shown after it.
	 */
	public void showAccountTab() {
		Logger.logInfo("GameButtomView", "显示账户");
		SdkGlobals.currentView = "GameAccountView";
		GiftListView.getInstance((FragmentActivity) currentActivity).hide();
		GuideView.getInstance(currentActivity).hide();
		BbsView.getInstance(currentActivity).hide();
		AccountView.getInstance(currentActivity).refresh();
		CustomerView.getInstance(currentActivity).hide();
		LoadingView.getInstance(currentActivity).showPage();
		LoadingView.getInstance(currentActivity).showLoading();
		this.showPage();
		AccountEvents.trackAccountPage(currentActivity);
	}

	/**
	 * Help pane: CustomerView is shown and refreshed, then LoadingView's page and spinner are
	 * shown.
	 */
	public void showHelpTab() {
		Logger.logInfo("GameButtomView", "显示帮助");
		SdkGlobals.currentView = "GameHelpView";
		GiftListView.getInstance((FragmentActivity) currentActivity).hide();
		GuideView.getInstance(currentActivity).hide();
		BbsView.getInstance(currentActivity).hide();
		AccountView.getInstance(currentActivity).hide();
		CustomerView.getInstance(currentActivity).showPage();
		CustomerView.getInstance(currentActivity).refresh();
		LoadingView.getInstance(currentActivity).showPage();
		LoadingView.getInstance(currentActivity).showLoading();
		this.showPage();
		HelpEvents.trackHelpPage(currentActivity);
	}

	@Override
	public void onClick(View view) {
		// Each radio button opens its own tab; the account button first handles guests and the
		// restore of a saved token.
		int viewId = view.getId();
		if (viewId == giftRadioButton.getId()) {
			showGiftTab();
		} else if (viewId == bbsRadioButton.getId()) {
			showBbsTab();
		} else if (viewId == accountRadioButton.getId()) {
			if (SdkPrefs.isGuest(currentActivity)) {
				// 跳出登录的dialog
				LoginFloatManager.getInstance().showAccountDialog(
						currentActivity, 2, null);
			} else {
				// defaultType is the login type a saved token must match: simLoginType when
				// DeviceUtils.getSubscriberId returns a non-empty id, else defaultLoginType; it
				// stays 0 when no userInfo is loaded.
				int defaultType = 0;
				if (SdkGlobals.userInfo != null) {
					if (!TextUtils.isEmpty(DeviceUtils
							.getSubscriberId(currentActivity))) {
						defaultType = SdkGlobals.userInfo.simLoginType;
					} else {
						defaultType = SdkGlobals.userInfo.defaultLoginType;
					}
				}
				// A saved token is adopted only when its account type string equals defaultType
				// (type 3 matches "3"); it then becomes SdkGlobals.accessToken and the guest flag
				// is cleared, otherwise the pane opens with the current token state.
				if (TokenStore.hasToken(currentActivity)
						&& TokenStore.readTokenFile(currentActivity).getAccountType()
								.equals(String.valueOf(defaultType))) {
					SdkGlobals.accessToken = TokenStore.readTokenFile(currentActivity)
							.getToken();
					SdkPrefs.setGuest(currentActivity, false);
				}
				showAccountTab();
			}
		} else if (viewId == guideRadioButton.getId()) {
			showGuideTab();
		} else if (viewId == customerRadioButton.getId()) {
			showHelpTab();
		}
	}

	/**
	 * Only checks the bbs radio button; setChecked fires no click, so showBbsTab is not run and
	 * the panes stay as they are.
	 */
	public void checkBbsTab() {
		bbsRadioButton.setChecked(true);
	}

	/** Leaves the inbox for the account tab. */
	public void closeAccountMessage() {
		// currentView is reset to the account pane's name so later checks against it see that pane
		// as current.
		AccountMessageView.getInstance(currentActivity).hide();
		SdkGlobals.currentView = "GameAccountView";
		AccountView.getInstance(currentActivity).show();
		this.show();
	}
}
