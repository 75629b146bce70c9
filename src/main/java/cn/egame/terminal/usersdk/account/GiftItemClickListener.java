/*
 * Opens the detail view for a tapped gift row, after closing the gift list, hiding and clearing
 * PageManager and dismissing the bottom view.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;

/**
 * Click listener for gift list items.
 * Navigates to gift detail view for the clicked gift.
 */
class GiftItemClickListener implements View.OnClickListener {

    final GiftListAdapter adapter;
    final GiftItem gift;

    GiftItemClickListener(GiftListAdapter adapter, GiftItem gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        // The current-view marker is set before any view changes, and the detail loads from the
        // item's own detailUrl.
        SdkGlobals.currentView = "GameGiftDetails";

        GiftListView.getInstance(adapter.activity).dismiss();
        PageManager.getInstance(adapter.activity).hide();
        PageManager.getInstance(adapter.activity).clear();
        GameBottomView.getInstance(adapter.activity).dismiss();
        GiftDetailView.getInstance(adapter.activity).loadGiftDetail(gift.detailUrl);
    }
}
