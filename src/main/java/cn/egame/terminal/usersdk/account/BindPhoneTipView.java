/*
 * Tip banner that inflates the bind-phone layout into itself and wires that layout's button to
 * this view. A tap on the button records a bindPhoneClick event and calls the listener supplied at
 * construction.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** 绑定手机号提醒 */
public class BindPhoneTipView extends LinearLayout implements View.OnClickListener {

	private Context context;

	private BindPhoneListener listener;

	private Button bindButton;

	public BindPhoneTipView(Context context, BindPhoneListener listener) {
		super(context);

		this.context = context;
		this.listener = listener;

		int layoutId = ResourceUtils.getLayoutId("egame_bind_phone_tip_layout", context);
		inflate(context, layoutId, this);

		bindViews();
	}

	private void bindViews() {
		bindButton = (Button) findViewById(ResourceUtils.getIdId("egame_bt_bind_phone_tip", context));
		bindButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The button id is resolved by resource name on each click; a click from any other view
		// does nothing.
		int viewId = v.getId();
		if (viewId == ResourceUtils.getIdId("egame_bt_bind_phone_tip", context)) {
			UserEvents.trackEvent(context, ClickEvents.bindPhoneClick);
			listener.onBindPhone();
		}
	}

}
