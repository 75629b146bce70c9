package cn.egame.terminal.usersdk.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.egame.terminal.usersdk.account.ListLoadListener;
import cn.egame.terminal.usersdk.account.LoadingFooterView;

/**
 * A list that loads more rows when it is pulled up at its end or its footer is tapped. The footer
 * shows tap to load (1), loading (2) and end of list (4).
 */
public class CustomListView extends ListView implements View.OnClickListener {
	/** How far, in dp, the list must be pulled up at its end to load more. */
	private static final float PULL_DISTANCE = 30f;

	private final LoadingFooterView footerView;
	private ListLoadListener listener;
	private boolean pullLoadEnabled;
	private boolean loadingMore;
	private boolean loadEnded;
	/**
	 * -1 means no touch down has been seen. An up without a down then measures a negative pull and
	 * loads nothing.
	 */
	private float downY = -1;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerView = new LoadingFooterView(context);
		footerView.setOnClickListener(this);
		footerView.hideFooter();
		// The footer is added as a non-selectable footer, so it counts in getCount() and the last
		// position is the footer itself.
		addFooterView(footerView, null, false);
	}

	/**
	 * This list has no pull-down header, so refreshing by pulling down stays off.
	 */
	public void setPullRefreshEnable(boolean enable) {
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		if (enable) {
			footerView.showFooter();
			footerView.setState(1);
		} else {
			footerView.hideFooter();
		}
	}

	public void setFooterProgressBarDrawable(Drawable drawable) {
		footerView.setProgressDrawable(drawable);
	}

	public void setListViewListener(ListLoadListener listener) {
		this.listener = listener;
	}

	/**
	 * Ends a load: the footer offers to load more again.
	 */
	public void stopLoadMore() {
		loadingMore = false;
		// Clearing loadEnded here reopens loading after showLoadEnd.
		loadEnded = false;
		footerView.setState(1);
	}

	/**
	 * The last page is in: the footer says so and pulling up loads nothing.
	 */
	public void showLoadEnd() {
		loadingMore = false;
		loadEnded = true;
		footerView.setState(4);
	}

	private void startLoadMore() {
		// Blocks a second load while one runs, after the end, or with no listener. The next load
		// needs stopLoadMore or showLoadEnd first.
		if (!pullLoadEnabled || loadingMore || loadEnded || listener == null) {
			return;
		}
		loadingMore = true;
		footerView.setState(2);
		listener.onLoadMore();
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// Positive when the finger moved up.
			float pulled = downY - ev.getRawY();
			downY = -1;
			// The pull is measured in raw pixels, so the dp threshold is scaled: at density 2 the
			// finger must rise more than 60 px. The footer must also be the last visible row.
			if (pulled > PULL_DISTANCE * getResources().getDisplayMetrics().density
					&& getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		default:
			break;
		}
		// The event still reaches ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}
}
