/*
 * Same as RedrawExRunnable, for UnderlinePageIndicator: posts fadeRunnable only while fading is
 * enabled, so it runs later on the UI thread.
 */
package cn.egame.terminal.usersdk.account;

import cn.egame.terminal.usersdk.ui.view.extras.UnderlinePageIndicator;

public class RedrawRunnable implements Runnable {
		final UnderlinePageIndicator indicator;
		public RedrawRunnable(UnderlinePageIndicator underlinePageIndicator) {
			this.indicator=underlinePageIndicator;
		}
		@Override
		public void run() {
			if (indicator.fadeEnabled) {
                indicator.post(indicator.fadeRunnable);
            }
		}
	}
