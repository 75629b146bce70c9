package cn.egame.terminal.usersdk.account;

import android.view.View;

/**
 * Click listener for gift items in my gift list.
 * Navigates to detail view for the clicked gift.
 */
class MyGiftItemClickListener implements View.OnClickListener {

    /**
     * Holds the adapter only to reach its activity.
     */
    final MyGiftAdapter adapter;
    final GiftItem gift;

    MyGiftItemClickListener(MyGiftAdapter adapter, GiftItem gift) {
        this.adapter = adapter;
        this.gift = gift;
    }

    @Override
    public void onClick(View v) {
        // Written before the views are switched, the same way as in GiftItemClickListener.
        SdkGlobals.currentView = "GameGiftDetails";

        GiftListView.getInstance(adapter.activity).dismiss();
        PageManager.getInstance(adapter.activity).hide();
        PageManager.getInstance(adapter.activity).clear();
        GameBottomView.getInstance(adapter.activity).dismiss();

        // Builds the detail URL from the gift id instead of using detailUrl.
        String detailUrl = ApiUrls.getGiftDetailUrl(gift.id);
        GiftDetailView.getInstance(adapter.activity).loadGiftDetail(detailUrl);
    }
}
