package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 账号信息: user name, phone and email of the account. A missing user name or phone opens the
 * binding popup. A new instance is built whenever the activity changes.
 */
public class AccountInfoView extends BaseLoginView implements View.OnClickListener {
	/**
	 * One static instance per activity; it is replaced whenever a different activity asks for it.
	 */
	private static AccountInfoView instance;

	private TextView usernameText;
	private TextView phoneText;
	private TextView emailText;
	private View usernameRow;
	private View phoneRow;
	private UserProfile profile;

	protected AccountInfoView(Activity activity) {
		super(activity);
	}

	public static AccountInfoView getInstance(Activity activity) {
		// Rebuilt when the activity is not the current one, so the views it holds are not carried
		// across activities.
		if (instance == null || currentActivity != activity) {
			instance = new AccountInfoView(activity);
		}
		return instance;
	}

	@Override
	public void onViewCreated(View view) {
		rootView = view;
		titleView = (TextView) findViewByName("egame_account_details_titile");
		usernameText = (TextView) findViewByName("egame_account_info_username");
		phoneText = (TextView) findViewByName("egame_account_info_phone");
		emailText = (TextView) findViewByName("egame_account_info_email");
		usernameRow = findViewByName("egame_account_info_username_rl");
		phoneRow = findViewByName("egame_account_info_phone_rl");

		titleView.setOnClickListener(this);
		usernameRow.setOnClickListener(this);
		phoneRow.setOnClickListener(this);
	}

	/**
	 * Shows the account of the profile the account tab loaded.
	 */
	public void show(UserProfile prof) {
		profile = prof;
		// A null profile leaves the fields with their earlier text but still shows the page, and
		// the rows then open nothing.
		if (prof != null) {
			usernameText.setText(prof.name);
			phoneText.setText(prof.phone);
			emailText.setText(prof.email);
		}
		showPage();
	}

	/** Back to the account tab. */
	public void onBack() {
		hide();
		GameBottomView.getInstance(currentActivity).showAccountTab();
	}

	@Override
	public void onClick(View v) {
		if (v == titleView) {
			onBack();
		} else if (v == usernameRow) {
			// Only an empty user name opens the binding popup at step 1. A row that already has a
			// name ignores the click.
			if (profile != null && TextUtils.isEmpty(profile.name)) {
				UserEvents.trackEvent(currentActivity, ClickEvents.accountInfoBindNameClick);
				LoginFloatManager.getInstance().showAccountDialog(currentActivity, 1, null);
			}
		} else if (v == phoneRow) {
			// Same rule for the phone: the popup opens only while no phone is bound.
			if (profile != null && TextUtils.isEmpty(profile.phone)) {
				UserEvents.trackEvent(currentActivity, ClickEvents.accountInfoBindPhoneClick);
				// With a SIM the phone is bound by an SMS sent up, otherwise by a code sent down.
				int step = TextUtils.isEmpty(DeviceUtils.getSubscriberId(currentActivity)) ? 3 : 4;
				LoginFloatManager.getInstance().showAccountDialog(currentActivity, step, null);
			}
		}
	}
}
