/*
 * Adds a page-selection callback and a custom redraw step to an underline page indicator.
 * setViewPager binds a pager once, rejects one without an adapter, then invalidates and posts a
 * RedrawExRunnable. onPageSelected runs the base handling first and then forwards the new position
 * to the PageChangeListener, so that listener must be set beforehand.
 */
package cn.egame.terminal.usersdk.ui.view.extras;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.egame.terminal.usersdk.account.PageChangeListener;
import cn.egame.terminal.usersdk.account.RedrawExRunnable;

public class UnderlinePageIndicatorEx extends UnderlinePageIndicator {

	private PageChangeListener changedInterface;

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public UnderlinePageIndicatorEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnderlinePageIndicatorEx(Context context) {
		super(context, null);
	}

	public PageChangeListener getChangedInterface() {
		return changedInterface;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// Has no null check, so setChangedInterface must be called before any page is selected, or
		// this throws NullPointerException.
		changedInterface.onPageChanged(position);
	}

	public void setChangedInterface(PageChangeListener changedInterface) {
		this.changedInterface = changedInterface;
	}

	/**
	 * Bind the indicator to a ViewPager.
	 */
	@Override
	public void setViewPager(ViewPager view) {
		// Passing the pager already bound does nothing, so repeated calls do not queue extra
		// redraws.
		if (viewPager != view) {
			// The adapter check runs before viewPager is assigned, so a rejected pager leaves the
			// previous binding in place.
			if (view.getAdapter() == null) {
				throw new IllegalStateException(
						"ViewPager does not have adapter instance.");
			}

			viewPager = view;
			invalidate();
			// The runnable goes onto the view's message queue and runs after the current call
			// returns, not inline.
			post(new RedrawExRunnable(this));
		}
	}

}
