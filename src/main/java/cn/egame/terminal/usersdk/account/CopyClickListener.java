package cn.egame.terminal.usersdk.account;

import android.view.View;

/**
 * Click listener for copy active code button.
 * Copies the active code to clipboard and shows toast.
 */
class CopyClickListener implements View.OnClickListener {

    /**
     * Holds the adapter for its clipboard helper and its activity.
     */
    final MyGiftAdapter adapter;
    final GiftItem gift;

    CopyClickListener(MyGiftAdapter adapter, GiftItem gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        // Copies the active code, then always shows the success toast, whatever the copy did.
        adapter.copyToClipboard(gift.activeCode, adapter.activity);
        ToastUtil.show(ResourceUtils.getStringId("egame_copy_success", adapter.activity));
    }
}
