package cn.egame.terminal.usersdk.account;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for user gift list items.
 * Caches view references for efficient adapter scrolling.
 */
public class MyGiftViewHolder {
    /**
     * Fields are filled once in getView when the row is inflated, and reused on rebinds.
     */
    public LinearLayout gotShowLayout;
    public TextView randomGotShow;
    public ImageView icon;
    public TextView activeCode;
    public TextView gotPeriod;
    public TextView copyButton;
    public TextView title;

    /**
     * Back reference to the owning adapter.
     */
    final MyGiftAdapter adapter;

    public MyGiftViewHolder(MyGiftAdapter adapter) {
        this.adapter = adapter;
    }
}
