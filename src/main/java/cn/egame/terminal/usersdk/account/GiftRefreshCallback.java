/*
 * Refreshes the gift list when a closable view reports that it was dismissed; GiftHelper passes it
 * to the account dialog after result code -11.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

/**
 * Reloads the gift list pages and tabs when called back.
 */
final class GiftRefreshCallback implements ViewCloseListener {
    final Activity activity;

    GiftRefreshCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * The stored activity must be a FragmentActivity for both casts to succeed.
     */
    @Override
    public void dismiss() {
        GiftListView.getInstance((FragmentActivity)activity).reloadPages();
        GiftListView.getInstance((FragmentActivity)activity).refreshTabs();
    }
}
