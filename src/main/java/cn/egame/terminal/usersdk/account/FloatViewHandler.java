/*
 * Runs the float view's timer messages on its handler thread: one code tucks the view if docked,
 * not tapping and auto-hide is on; the other applies the position, snaps and re-arms auto-hide.
 */
package cn.egame.terminal.usersdk.account;

import android.os.Handler;
import android.os.Message;

class FloatViewHandler extends Handler {

	final FloatView floatView;
	FloatViewHandler(FloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 28262473:
			if (floatView.isAtEdge() && !floatView.tapping.get() && floatView.autoHideEnabled.get()) {
				floatView.tuckToEdge();
			}
			break;
		case 36191819:
			floatView.updateViewPosition();
			floatView.snapToEdge();
			floatView.setAutoHideEnabled(true);
			break;
		}
	}
}
