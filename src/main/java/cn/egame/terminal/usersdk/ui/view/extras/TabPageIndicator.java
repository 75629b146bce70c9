/*
 * Shows one equally weighted tab per adapter page inside a horizontally scrolling row and keeps
 * the selected tab in step with the pager. setViewPager rebuilds the tabs and installs this view
 * as the pager's page-change listener, so the pager's callbacks reach any other listener only
 * through the one set on this view. onMeasure recomputes maxTabWidth on every pass. The static
 * getters expose maxTabWidth, the pager and the tab listener to classes outside this one.
 */
package cn.egame.terminal.usersdk.ui.view.extras;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.egame.terminal.usersdk.account.OnTabSelectedListener;
import cn.egame.terminal.usersdk.account.TabClickListener;
import cn.egame.terminal.usersdk.account.TabView;

/**
 * A row of tabs, one per pager page titled by the adapter's getPageTitle. Tapping a tab moves the
 * pager; the pager's page events select the tab and are passed on to the listener set with
 * setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	/**
	 * Sole child of the scroll view; each tab's child index equals its page index, which selectTab
	 * relies on.
	 */
	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private OnTabSelectedListener tabSelectedListener;
	/**
	 * -1 means no cap and is chosen when there are fewer than two tabs or the width mode is
	 * UNSPECIFIED.
	 */
	private int maxTabWidth;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public static int getMaxTabWidth(TabPageIndicator indicator) {
		return indicator.maxTabWidth;
	}

	public static ViewPager getViewPager(TabPageIndicator indicator) {
		return indicator.viewPager;
	}

	public static OnTabSelectedListener getPageListener(TabPageIndicator indicator) {
		return indicator.tabSelectedListener;
	}

	/**
	 * With more than two tabs one tab may take at most 40% of the width, with two at most half;
	 * when the width is exact the tabs stretch to fill it.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an exact width the viewport is filled, so the weight-1 tabs spread across it
		// instead of shrinking to their content.
		boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);
		int childCount = tabLayout.getChildCount();
		// Example: AT_MOST 1000 px with three tabs gives 400; with two tabs gives 500; one tab or
		// UNSPECIFIED gives -1.
		if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			if (childCount > 2) {
				maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		} else {
			maxTabWidth = -1;
		}
		// Called last so the children are measured after maxTabWidth has been updated.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setViewPager(ViewPager view) {
		// Binding the same pager again returns at once, so the tabs are not rebuilt.
		if (viewPager == view) {
			return;
		}
		PagerAdapter adapter = view.getAdapter();
		if (adapter == null) {
			// Checked before viewPager is assigned, so a pager without an adapter leaves the
			// previous binding in place.
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		viewPager = view;
		// This replaces whatever listener the pager had; callers pass their own through this
		// view's setOnPageChangeListener.
		view.setOnPageChangeListener(this);
		// Clearing first keeps repeated bindings from piling up tabs.
		tabLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			TabView tabView = new TabView(this, getContext());
			TabView.setIndex(tabView, i);
			tabView.setFocusable(true);
			tabView.setOnClickListener(new TabClickListener(this));
			CharSequence title = adapter.getPageTitle(i);
			// A null title becomes empty text.
			tabView.setText(title == null ? "" : title);
			// Zero width with weight 1 splits the row equally between tabs.
			tabLayout.addView(tabView, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// Marks the pager's current page before any page event has arrived.
		selectTab(view.getCurrentItem());
		requestLayout();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private void selectTab(int item) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			// An index outside the range leaves every tab unselected.
			tabLayout.getChildAt(i).setSelected(i == item);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tabs are updated before forwarding, so the outer listener already sees the new
		// selection.
		selectTab(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
