/*
 * Callback for when the gift page closes. On dismiss it reloads the pages and refreshes the tabs
 * of the GiftListView for the stored activity. That activity must be a FragmentActivity, or the
 * cast fails.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

/**
 * 礼包页关闭时的回调
 */
final class ActivityRefresher implements ViewCloseListener {
    final Activity activity;

    ActivityRefresher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        GiftListView.getInstance((FragmentActivity)activity).reloadPages();
        GiftListView.getInstance((FragmentActivity)activity).refreshTabs();
    }
}
