/*
 * A LinearLayout that holds the bound-account tip. The constructor inflates egame_bound_tip into
 * this view, sets the title and message, and listens on both buttons. onClick turns the right
 * button into the callback's onConfirm and the left button into onCancel.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells that the device's account is bound already: confirm goes on to log in with it, cancel
 * closes the popup (both through the InputCallback).
 */
public class BoundTipDialog extends LinearLayout implements View.OnClickListener {

	Activity activity;

	private InputCallback callback;

	public BoundTipDialog(Activity activity, InputCallback callback, String message){
		super(activity);
		this.activity = activity;
		this.callback = callback;
		// The layout is inflated with this view as its parent, so the layout's views become
		// children of this view.
		inflate(activity, ResourceUtils.getLayoutId("egame_bound_tip", activity), this);
		((TextView) findViewById(ResourceUtils.getIdId("egame_dialog_common_title", activity)))
				.setText(ResourceUtils.getStringId("egame_friendly_tip", activity));
		((TextView) findViewById(ResourceUtils.getIdId("egame_dialog_common_msg", activity))).setText(message);
		findViewById(ResourceUtils.getIdId("egame_dialog_common_left_btn", activity)).setOnClickListener(this);
		findViewById(ResourceUtils.getIdId("egame_dialog_common_right_btn", activity)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v){
		// Button ids are looked up by name on each click, the same way the constructor found the
		// buttons.
		if(v.getId() == ResourceUtils.getIdId("egame_dialog_common_right_btn", activity)){
			callback.onConfirm();
		}else if(v.getId() == ResourceUtils.getIdId("egame_dialog_common_left_btn", activity)){
			callback.onCancel();
		}
	}
}
