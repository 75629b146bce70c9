/*
 * Timer task that posts the reposition message, making the handler move, snap and re-arm
 * auto-hide.
 */
package cn.egame.terminal.usersdk.account;

import java.util.TimerTask;

class PositionUpdateTask extends TimerTask {

	final FloatView floatView;
	
	PositionUpdateTask(FloatView floatView) {
		super();
		this.floatView = floatView;
	}
	
	@Override
	public void run() {
		floatView.handler.sendEmptyMessage(36191819);
	}

}
