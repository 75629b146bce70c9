/*
 * Fades the indicator by lowering its paint alpha by fadeBy every 30 ms until it reaches zero,
 * redrawing at each step; with fading off it does nothing. Example: alpha 255 and fadeBy 51 give
 * 204, 153, 102, 51, 0, then stop.
 */
package cn.egame.terminal.usersdk.account;

import cn.egame.terminal.usersdk.ui.view.extras.UnderlinePageIndicator;

public class FadeOutRunnable implements Runnable {
		final UnderlinePageIndicator indicator;
		public FadeOutRunnable(UnderlinePageIndicator underlinePageIndicator) {
				this.indicator=underlinePageIndicator;
			}

			@Override
			public void run() {
				if (indicator.fadeEnabled) {
                    int alpha = Math.max(indicator.paint.getAlpha() - indicator.fadeBy, 0);
                    indicator.paint.setAlpha(alpha);
                    indicator.invalidate();
                    if (alpha > 0) {
                        indicator.postDelayed(this, 30L);
                    }
                }
			}
		}
