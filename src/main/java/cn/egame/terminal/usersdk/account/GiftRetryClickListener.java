package cn.egame.terminal.usersdk.account;

import android.view.View;

/**
 * Click listener for retry state "search" button.
 * Retries gift request when clicked.
 */
class GiftRetryClickListener implements View.OnClickListener {

    /**
     * Always calls retryGift, which sends the request with type 1.
     */
    @Override
    public void onClick(View v) {
        adapter.retryGift(gift, holder);
    }

    final GiftListAdapter adapter;
    final GiftItem gift;
    final GiftViewHolder holder;

    GiftRetryClickListener(GiftListAdapter adapter, GiftItem gift, GiftViewHolder holder) {
        this.adapter = adapter;
        this.gift = gift;
        this.holder = holder;
    }
}
