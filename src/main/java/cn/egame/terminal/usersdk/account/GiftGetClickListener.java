package cn.egame.terminal.usersdk.account;

import android.view.View;

/**
 * Click listener for running state "get" button.
 * Triggers gift request when clicked.
 */
class GiftGetClickListener implements View.OnClickListener {

    /**
     * The holder is captured at bind time, and the listener is replaced on each rebind.
     */
    final GiftListAdapter adapter;
    final GiftItem gift;
    final GiftViewHolder holder;

    GiftGetClickListener(GiftListAdapter adapter, GiftItem gift, GiftViewHolder holder) {
        this.adapter = adapter;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Starts the network claim. The callback later updates this same holder.
        adapter.requestGift(gift, holder);
    }
}
