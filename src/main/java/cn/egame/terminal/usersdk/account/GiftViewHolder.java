/*
 * Holds the views of one gift list row. GiftListAdapter.getView looks them up once and stores the
 * holder in the row's tag, then writes to these public fields on every bind.
 */
package cn.egame.terminal.usersdk.account;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View holder for gift list items.
 * Caches view references for efficient adapter scrolling.
 */
public class GiftViewHolder {
    public TextView title;
    public ProgressBar progressBar;
    public ImageView icon;
    public TextView remain;
    public TextView content;
    public TextView getTimes;
    public TextView getButton;
    public LinearLayout remainLayout;
    public LinearLayout getNumLayout;
    public TextView detail;

    /**
     * The owning adapter, set once at construction.
     */
    final GiftListAdapter adapter;

    public GiftViewHolder(GiftListAdapter adapter) {
        this.adapter = adapter;
    }
}
