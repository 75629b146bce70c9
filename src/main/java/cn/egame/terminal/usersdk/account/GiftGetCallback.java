package cn.egame.terminal.usersdk.account;

/**
 * Callback for gift get request from the list running state.
 * Switches the item to the retry state when no numbers are left,
 * and passes the result count to the adapter on success.
 */
class GiftGetCallback implements ResultCallback {

    final GiftListAdapter adapter;
    final GiftItem gift;
    final GiftViewHolder holder;

    GiftGetCallback(GiftListAdapter adapter, GiftItem gift, GiftViewHolder holder) {
        this.adapter = adapter;
        this.gift = gift;
        this.holder = holder;
    }

    @Override
    public void onCount(int count) {
        // Only -14, meaning no numbers are left, changes state. Other error codes leave the row
        // unchanged, and the helper shows their toasts.
        if (count == -14) {
            adapter.setRetryState(gift, holder);
        }
    }

    @Override
    public void onData(GiftResult result) {
        // Reached only when the result code is 0. The parsed count decides the next state.
        adapter.handleGetResult(gift, holder, result.count);
    }
}
