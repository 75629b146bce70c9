/*
 * Starts the fade by posting the indicator's fadeRunnable to its message queue when fading is
 * enabled; otherwise it does nothing.
 */
package cn.egame.terminal.usersdk.account;

import cn.egame.terminal.usersdk.ui.view.extras.UnderlinePageIndicatorEx;

public class RedrawExRunnable implements Runnable {
		final UnderlinePageIndicatorEx indicator;
		public RedrawExRunnable(UnderlinePageIndicatorEx underlinePageIndicatorEx) {
			this.indicator=underlinePageIndicatorEx;
		}
		@Override
		public void run() {
			if (indicator.fadeEnabled) {
                indicator.post(indicator.fadeRunnable);
            }
		}
}
