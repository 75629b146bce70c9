/*
 * Popup that shows one step of the account flow at a time: each step swaps the title and tip text
 * and puts a single step view in the shared container. Steps lead to one another through
 * callbacks. Step 2's bind tip runs the account check, whose BindStateCallback fills userName and
 * may move to step 5. Step 4's bind completion moves to step 3. The close button dismisses the
 * page dialog.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GameAccountInfoView extends LinearLayout implements View.OnClickListener {
	/**
	 * Package-visible so the account-check callbacks can reach the activity and userName.
	 */
	Activity activity;
	private TextView tipView;
	String userName;
	private ViewCloseListener closeListener;
	private int state;
	private LinearLayout container;
	private ImageView closeButton;
	private TextView titleView;

	public GameAccountInfoView(Activity activity, int state, ViewCloseListener closeListener) {
		super(activity);
		this.activity = activity;
		this.closeListener = closeListener;
		inflate(activity, ResourceUtils.getLayoutId("egame_no_back_popview_layout", activity), this);
		container = (LinearLayout) findViewById(ResourceUtils.getIdId("ll_container", activity));
		closeButton = (ImageView) findViewById(ResourceUtils.getIdId("bt_close", activity));
		titleView = (TextView) findViewById(ResourceUtils.getIdId("egame_tv_title", activity));
		tipView = (TextView) findViewById(ResourceUtils.getIdId("egame_tv_tip", activity));
		closeButton.setOnClickListener(this);
		// Runs last because showStep uses the views found above.
		showStep(state);
	}

	final void showStep(int state) {
		// Kept for onClick, which reports close clicks only for steps 2 to 4.
		this.state = state;
		// Clearing first keeps exactly one step view in the container.
		container.removeAllViews();
		// Reset here because step 5 hides the tip. An unknown state leaves the container empty,
		// with the previous title and tip text.
		tipView.setVisibility(View.VISIBLE);
		switch (state) {
		case 1: // 输入用户名
			UserEvents.trackShowView(activity, PageNames.usernameBindPage);
			titleView.setText(ResourceUtils.getStringId("egame_set_username", activity));
			container.addView(new UsernameInputView(activity));
			break;
		case 2: // check account
			UserEvents.trackShowView(activity, PageNames.bindTipPage);
			titleView.setText(ResourceUtils.getStringId("egame_friendly_tip", activity));
			tipView.setText(ResourceUtils.getStringId("egame_guest_bind_tip", activity));
			container.addView(new BindPhoneTipView(activity, new AccountCheckListener(this)));
			break;
		case 3: // 无卡用户绑定手机号
			UserEvents.trackShowView(activity, PageNames.smsDownBindPhonePage);
			tipView.setText(ResourceUtils.getStringId("egame_no_card_bind_tip", activity));
			titleView.setText(ResourceUtils.getStringId("egame_bind_phone", activity));
			container.addView(new BindPhoneNoCardView(activity));
			break;
		case 4: // 有卡用户绑定手机号
			UserEvents.trackShowView(activity, PageNames.smsUpBindPhonePage);
			titleView.setText(ResourceUtils.getStringId("egame_bind_phone", activity));
			tipView.setText(ResourceUtils.getStringId("egame_with_card_bind_tip", activity));
			container.addView(new BindPhoneWithCardView(activity, new PopupBindCompleteListener(this)));
			break;
		case 5: // 用户登录
			titleView.setText(ResourceUtils.getStringId("egame_login_title", activity));
			tipView.setVisibility(View.GONE);
			// Uses the userName in effect at the time of the call. BindStateCallback fills it
			// before step 5 is reached from the bound-tip dialog.
			container.addView(new LoginOnlyView(activity, userName, closeListener));
			break;
		case 6: // 绑定手机号
			tipView.setText(ResourceUtils.getStringId("egame_no_card_bind_tip", activity));
			titleView.setText(ResourceUtils.getStringId("egame_bind_phone", activity));
			container.addView(new BindPhoneView(activity));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The ID is looked up by name at click time, the same way the close button was found.
		if (v.getId() == ResourceUtils.getIdId("bt_close", activity)) {
			if (state == 3||state==4||state==2) {
				UserEvents.trackEvent(activity,ClickEvents.closeBindViewClick);
			}
			LoginFloatManager.getInstance().dismissPageDialog();
		}
	}
}
