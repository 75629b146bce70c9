/*
 * Turns detected gestures into float view moves: touch-down stops auto-hide, scrolls drag the view
 * so the grab point stays under the finger, flings place and snap it, and taps either peek a
 * hidden view or report a tap on a docked one. It writes the view's fields directly, so the view's
 * hidden, showingAnim and tapping flags decide each branch.
 */
package cn.egame.terminal.usersdk.account;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FloatViewGestureListener implements GestureDetector.OnGestureListener {

	final FloatView floatView;
	
	FloatViewGestureListener(FloatView floatView) {
		this.floatView = floatView;
		
	}
	
	@Override
	public boolean onDown(MotionEvent event) {
		// Cancels both task and timer so no pending hide fires mid-gesture; timer stays null until
		// scheduleHide makes a new one.
		floatView.autoHideEnabled.set(false);
		floatView.hideTask.cancel();
		if (floatView.timer != null) {
			floatView.timer.cancel();
			floatView.timer.purge();
			floatView.timer = null;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (!floatView.hidden.get() && !floatView.showingAnim.get()) {
			floatView.eventX = e1.getX();
			floatView.eventY = e1.getY();
			// Raw finger x minus the grab offset: finger at 400 grabbing 30 px into the view puts
			// the view at 370.
			floatView.posX =e2.getRawX()
					- floatView.eventX;
			floatView.posY = e2.getRawY()
					- floatView.eventY;
			Logger.logInfo("mindis","onFling------checkBound");
			floatView.clampPosition();
		}
		Logger.logInfo("mindis","速度"+velocityX);
		// Only a fast outward fling tucks: on the right it needs velocityX > 450, on the left
		// below -450.
		if (floatView.isAtEdge()) {
			Logger.logInfo("mindis","onFling------hideView");
			if (floatView.onRight && Math.abs(velocityX) > floatView.flingSpeed
					&& velocityX > 0) {
				floatView.tuckToEdge();
			} else if (!floatView.onRight
					&& Math.abs(velocityX) > floatView.flingSpeed
					&& velocityX < 0) {
				floatView.tuckToEdge();
			}
		}
		// Runs even after a tuck; snapToEdge then returns early because the view is docked or the
		// scroller is busy.
		floatView.snapToEdge();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (!floatView.hidden.get() && !floatView.showingAnim.get()) {
			floatView.eventX = e1.getX();
			floatView.eventY = e1.getY();
			floatView.posX =e2.getRawX()
					- floatView.eventX;
			floatView.posY =e2.getRawY()
					- floatView.eventY;
			floatView.clampPosition();
			Logger.logInfo("mindis","onScroll------updateViewPositon");
			floatView.updateViewPosition();
		} else if (floatView.hidden.get()) {
			Logger.logInfo("mindis","onScroll------showView");
			floatView.showingAnim.set(true);
			floatView.peekFromEdge();
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// 结束事件就是释放手指,单击视图
		if (floatView.hidden.get() && !floatView.tapping.get()) {
			floatView.peekFromEdge();
		} else if (floatView.isAtEdge() && !floatView.hidden.get()) {
			floatView.tapping.set(true);
			floatView.listener.onTap();
		}
		return false;
	}

}
