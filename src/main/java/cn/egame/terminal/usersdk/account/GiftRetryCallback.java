package cn.egame.terminal.usersdk.account;

/**
 * Callback for gift retry request.
 * Increments retry count on success.
 */
class GiftRetryCallback implements ResultCallback {

    /**
     * Fields are shared with the row that set this callback up.
     */
    final GiftListAdapter adapter;
    final GiftItem gift;
    final GiftViewHolder holder;

    GiftRetryCallback(GiftListAdapter adapter, GiftItem gift, GiftViewHolder holder) {
        this.adapter = adapter;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public void onCount(int count) {
        // No action on count error during retry
    }

    @Override
    public void onData(GiftResult result) {
        // The model counter and the label are each incremented on their own. The label must hold
        // an integer, or parseInt throws.
        gift.getTimes++;
        holder.getTimes.setText(String.valueOf(Integer.parseInt(String.valueOf(holder.getTimes.getText())) + 1));
    }
}
