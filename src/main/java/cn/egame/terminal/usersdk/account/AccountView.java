/*
 * Builds the account tab of the user centre. show inflates the layout into the login dialog, binds
 * it through onViewCreated and calls refresh, which sets the auto-login box and starts the
 * product, coin and coupon fetches. The results come back through onUserInfoLoaded, onCoinsChanged
 * and onCouponsChanged, which fill the widgets. Each row click hides this tab and the bottom bar
 * before it opens its sub-page. The loaded profile is kept so that the info page can be shown from
 * it.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The account tab of the user centre: avatar, nickname, coin and coupon counts, rows to the account
 * info, the inbox, the profile editor and the gold and coupon pages, change account and the
 * auto-login switch. A new instance is built whenever the activity changes.
 */
public class AccountView extends BaseLoginView implements View.OnClickListener {
	private static AccountView instance;

	private ImageView avatarView;
	private TextView nicknameText;
	private TextView goldText;
	private TextView couponText;
	private View infoRow;
	private View messageRow;
	private View userInfoRow;
	private View goldRow;
	private View couponRow;
	private View changeAccountButton;
	private CheckBox autoLoginBox;
	/**
	 * Set by onUserInfoLoaded and cleared by reset; the info row hands it to AccountInfoView,
	 * which gets null if the profile has not arrived yet.
	 */
	UserProfile profile;

	protected AccountView(Activity activity) {
		super(activity);
	}

	public static AccountView getInstance(Activity activity) {
		// A new view is built when there is none yet or the given activity is not currentActivity.
		if (instance == null || currentActivity != activity) {
			instance = new AccountView(activity);
		}
		return instance;
	}

	@Override
	public void onViewCreated(View view) {
		rootView = view;
		avatarView = (ImageView) findViewByName("egame_account_titltpc");
		nicknameText = (TextView) findViewByName("egame_account_nickname");
		goldText = (TextView) findViewByName("egame_account_gold_num");
		couponText = (TextView) findViewByName("egame_account_coupon_num");
		infoRow = findViewByName("egame_account_info_rl");
		messageRow = findViewByName("egame_account_message_rl");
		userInfoRow = findViewByName("egame_account_userinfo_rl");
		goldRow = findViewByName("egame_account_gold_rl");
		couponRow = findViewByName("egame_account_coupon_rl");
		changeAccountButton = findViewByName("egame_btn_change_account");
		autoLoginBox = (CheckBox) findViewByName("egame_account_autologin");

		infoRow.setOnClickListener(this);
		messageRow.setOnClickListener(this);
		userInfoRow.setOnClickListener(this);
		goldRow.setOnClickListener(this);
		couponRow.setOnClickListener(this);
		changeAccountButton.setOnClickListener(this);
		autoLoginBox.setOnClickListener(this);
	}

	/**
	 * Reloads the profile, coins and coupons; the loading overlay stays up until the profile arrives.
	 */
	public void refresh() {
		// The box shows the saved auto-login setting of the account name that TokenStore holds.
		autoLoginBox.setChecked(SdkPrefs.isAutoLogin(currentActivity, TokenStore.getAccountName(currentActivity)));
		fetchProducts();
		fetchCoins();
		fetchCoupons();
	}

	/**
	 * Forgets the profile of the previous account.
	 */
	public void reset() {
		profile = null;
	}

	/**
	 * Shows this page in the login dialog.
	 */
	public void show(CommonDialog dialog) {
		// The layout is inflated afresh on each call and bound by onViewCreated before it goes
		// into the dialog, so the later callbacks write to the widgets now on screen.
		View view = currentActivity.getLayoutInflater().inflate(
				ResourceUtils.getLayoutId("egame_user_sdk_account", currentActivity), null);
		onViewCreated(view);
		dialog.setContentView(view);
		refresh();
	}

	@Override
	protected void onUserInfoLoaded(UserProfile prof) {
		profile = prof;
		// An empty nickname falls back to the account name: for example, nickname "" with name
		// "abc" shows "abc".
		nicknameText.setText(TextUtils.isEmpty(prof.nickname) ? prof.name : prof.nickname);
		config.displayImage(prof.headUrl, avatarView, SdkPrefs.avatarOptions);
		LoadingView.getInstance(currentActivity).hide();
		// The page is shown only while the account tab is still the current view, so a profile
		// that arrives after the user has moved on does not bring the tab back over the other
		// page.
		if ("GameAccountView".equals(SdkGlobals.currentView)) {
			showPage();
		}
	}

	@Override
	protected void onCoinsChanged(int coins) {
		goldText.setText(String.valueOf(coins));
	}

	@Override
	protected void onCouponsChanged(int count) {
		couponText.setText(String.valueOf(count));
	}

	/** Takes the account tab and the bottom bar off screen before a sub-page opens. */
	private void leave() {
		hide();
		GameBottomView.getInstance(currentActivity).hide();
	}

	@Override
	public void onClick(View v) {
		if (v == infoRow) {
			// Each sub-page hides this tab and the bottom bar first, then shows itself and records
			// the page visit.
			leave();
			AccountInfoView.getInstance(currentActivity).show(profile);
			AccountEvents.trackInfoBindPage(currentActivity);
		} else if (v == messageRow) {
			leave();
			AccountMessageView.getInstance(currentActivity).showPage();
			AccountEvents.trackInboxPage(currentActivity);
		} else if (v == userInfoRow) {
			leave();
			UserInfoEditPage.getInstance(currentActivity).returnToDetails();
			AccountEvents.trackAccountInfoEditPage(currentActivity);
		} else if (v == goldRow) {
			leave();
			// showPage comes before loadWebPage, so the page is on screen while its content loads.
			GoldWebPage.getInstance(currentActivity).showPage();
			GoldWebPage.getInstance(currentActivity).loadWebPage();
			AccountEvents.trackGoldPage(currentActivity);
		} else if (v == couponRow) {
			leave();
			CouponWebPage.getInstance(currentActivity).showPage();
			CouponWebPage.getInstance(currentActivity).loadWebPage();
			AccountEvents.trackCouponPage(currentActivity);
		} else if (v == changeAccountButton) {
			UserEvents.trackEvent(currentActivity, ClickEvents.changeAccountClick);
			// The user centre's activity is finished first; the main dialog then opens at the
			// login page on LoginFloatManager's own activity.
			currentActivity.finish();
			LoginFloatManager.getInstance().showMainDialog(LoginFloatManager.currentActivity);
			LoginFloatManager.getInstance().showLoginPage();
		} else if (v == autoLoginBox) {
			// A CheckBox click listener runs after the box has toggled, so isChecked gives the new
			// setting.
			SdkPrefs.setAutoLogin(currentActivity, autoLoginBox.isChecked());
		}
	}
}
