/*
 * Drop target shown while the float view is dragged; FloatView switches its icon and text colour
 * as the drag enters or leaves it, and releasing inside removes the float.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HideFloatView extends LinearLayout {
	private WindowManager windowManager;

	private TextView textView;
	private ImageView iconView;

	public HideFloatView(Activity context) {
		super(context);
		initViews(context);
	}

	private void initViews(Activity context) {
		LayoutInflater.from(context).inflate(
				ResourceUtils.getLayoutId("egame_user_hidefloatview", context),
				this);
		textView = (TextView) findViewById(ResourceUtils.getIdId(
				"tv_hide_floatView", context));
		iconView = (ImageView) findViewById(ResourceUtils.getIdId(
				"iv_hide_icon", context));
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

	}

	@SuppressWarnings("deprecation")
	public void setDragActive() {
		iconView.setImageResource(ResourceUtils.getDrawableId(
				"egame_ico_drag_after", getContext()));
		textView.setTextColor(Color.WHITE);
	}

	@SuppressWarnings("deprecation")
	public void setDragInactive() {
		iconView.setImageResource(ResourceUtils.getDrawableId(
				"egame_ico_drag_normal", getContext()));
		textView.setTextColor(Color.BLACK);
	}
}
