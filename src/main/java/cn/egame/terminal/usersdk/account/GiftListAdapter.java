/*
 * Backs the gift list, where each row shows a GiftItem in one of three states kept in gift.state:
 * 0 shows the remaining stock with a get button, 1 shows a get-times counter with a search button,
 * and 2 shows a disabled already-got button. The buttons call GiftHelper.requestGift with type 0
 * or 1. Their callbacks move the item to another state and redraw the same holder directly, so the
 * state lives in the GiftItem and survives row recycling. Callers fill the list returned by
 * getItems.
 */
package cn.egame.terminal.usersdk.account;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends BaseAdapter {

    /**
     * These labels are static, so all adapters share them, and each constructor call reloads them
     * from its own context.
     */
    private static String getNumText;
    private static String searchNumText;
    private static String gotText;

    private void initTexts(Context context) {
        getNumText = context.getString(ResourceUtils.getStringId("egame_get_num", context));
        searchNumText = context.getString(ResourceUtils.getStringId("egame_search_num", context));
        gotText = context.getString(ResourceUtils.getStringId("egame_got_already", context));
    }

    /**
     * Rebinds every widget on each call, because a recycled row may still show another gift.
     */
    private void bindItem(GiftItem gift, GiftViewHolder holder) {
        imageLoader.displayImage(gift.iconUrl, holder.icon, SdkPrefs.gameIconOptions);
        holder.title.setText(gift.title);
        holder.content.setText(gift.content);
        bindState(gift, holder);
    }

    /**
     * Receives the result count after a successful get: a count of 1 sends the row to the retry
     * state with its counter reset, and any other count marks it as got (state 2).
     */
    final void handleGetResult(GiftItem gift, GiftViewHolder holder, int count) {
        if (count == 1) {
            setRetryState(gift, holder);
        } else {
            gift.state = 2;
            showWaitState(holder);
        }
    }

    /**
     * Shows the detail text, hides the remain and get-times areas, and disables the button with
     * the got label.
     */
    private void showWaitState(GiftViewHolder holder) {
        holder.detail.setVisibility(View.VISIBLE);
        holder.getNumLayout.setVisibility(View.GONE);
        holder.remainLayout.setVisibility(View.GONE);
        holder.getButton.setText(gotText);
        holder.getButton.setEnabled(false);
        holder.getButton.setBackgroundResource(ResourceUtils.getDrawableId("egame_list_wait_selector", activity));
        holder.getButton.setEnabled(false);
    }

    // state: 0 = can get, 1 = can search numbers, 2 = already got
    private void bindState(GiftItem gift, GiftViewHolder holder) {
        // Any other state changes nothing, so a recycled row keeps the widgets of the gift it last
        // showed.
        switch (gift.state) {
            case 0:
                showRunState(gift, holder);
                break;
            case 1:
                showRetryState(gift, holder);
                break;
            case 2:
                showWaitState(holder);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the remaining share. The bar takes the truncated percentage and the label takes the
     * rounded one, so a remainRatio of 0.456 gives progress 45 and the text 46. A new get listener
     * is attached on each bind so the button acts on this gift and holder.
     */
    private void showRunState(GiftItem gift, GiftViewHolder holder) {
        holder.detail.setVisibility(View.GONE);
        holder.getNumLayout.setVisibility(View.GONE);
        holder.remainLayout.setVisibility(View.VISIBLE);
        holder.getButton.setText(getNumText);
        holder.getButton.setEnabled(true);
        holder.getButton.setBackgroundResource(ResourceUtils.getDrawableId("egame_list_run_selector", activity));
        holder.progressBar.setMax(100);
        holder.progressBar.setProgress((int) (gift.remainRatio * 100.0F));
        holder.remain.setText(String.format(remainFormat, String.valueOf(Math.round(gift.remainRatio * 100.0F))));
        holder.getButton.setOnClickListener(new GiftGetClickListener(this, gift, holder));
    }

    /**
     * Sends a type 0 request. Its GiftGetCallback moves this row to retry on code -14, or hands
     * the count to handleGetResult on success.
     */
    final void requestGift(GiftItem gift, GiftViewHolder holder) {
        GiftHelper.requestGift(activity, gift.id, 0, new GiftGetCallback(this, gift, holder));
    }

    /**
     * Updates the model first so a later rebind shows the same retry state, then redraws the
     * holder.
     */
    final void setRetryState(GiftItem gift, GiftViewHolder holder) {
        gift.state = 1;
        gift.getTimes = 0;
        showRetryState(gift, holder);
    }

    /**
     * The counter label starts from gift.getTimes; after each successful retry, GiftRetryCallback
     * increments both the field and the label.
     */
    private void showRetryState(GiftItem gift, GiftViewHolder holder) {
        holder.detail.setVisibility(View.GONE);
        holder.getNumLayout.setVisibility(View.VISIBLE);
        holder.remainLayout.setVisibility(View.GONE);
        holder.getButton.setText(searchNumText);
        holder.getButton.setEnabled(true);
        holder.getButton.setBackgroundResource(ResourceUtils.getDrawableId("egame_list_retry_selector", activity));
        holder.getTimes.setText(String.valueOf(gift.getTimes));
        holder.getButton.setOnClickListener(new GiftRetryClickListener(this, gift, holder));
    }

    /**
     * Sends a type 1 request; error codes leave the row unchanged because GiftRetryCallback
     * ignores onCount.
     */
    final void retryGift(GiftItem gift, GiftViewHolder holder) {
        GiftHelper.requestGift(activity, gift.id, 1, new GiftRetryCallback(this, gift, holder));
    }

    /**
     * Loads the labels and the gift_remain format string once; the item list starts empty.
     */
    public GiftListAdapter(FragmentActivity ctx, String params) {
        initTexts(ctx);
        this.activity = ctx;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        remainFormat = this.activity.getResources().getString(ResourceUtils.getStringId("gift_remain", ctx));
        items = new ArrayList();
    }

    FragmentActivity activity;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private List items;
    private String remainFormat;

    public List getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        return (items != null && !items.isEmpty()) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list; otherwise an out-of-range position throws as List.get
        // does.
        return (items != null && !items.isEmpty()) ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder viewHolder;
        // A new row is inflated and its views are looked up once and cached in the tag; a recycled
        // row reuses the cached holder.
        if (convertView == null) {
            viewHolder = new GiftViewHolder(this);
            convertView = inflater.inflate(ResourceUtils.getLayoutId("egame_gift_get_item", this.activity), null);
            viewHolder.icon = (ImageView) convertView.findViewById(ResourceUtils.getIdId("egame_gift_item_img", this.activity));
            viewHolder.title = (TextView) convertView.findViewById(ResourceUtils.getIdId("egame_gift_item_title_textView", this.activity));
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(ResourceUtils.getIdId("egame_gift_item_progressbar", this.activity));
            viewHolder.remain = (TextView) convertView.findViewById(ResourceUtils.getIdId("egame_gift_item_remain_textView", this.activity));
            viewHolder.content = (TextView) convertView.findViewById(ResourceUtils.getIdId("egame_gift_item_content_textView", this.activity));
            viewHolder.getButton = (TextView) convertView.findViewById(ResourceUtils.getIdId("egame_gift_item_get_textView", this.activity));
            viewHolder.getTimes = (TextView) convertView.findViewById(ResourceUtils.getIdId("egame_gift_item_get_times_textView", this.activity));
            viewHolder.remainLayout = (LinearLayout) convertView.findViewById(ResourceUtils.getIdId("egame_gift_item_remain_ll", this.activity));
            viewHolder.getNumLayout = (LinearLayout) convertView.findViewById(ResourceUtils.getIdId("egame_gift_item_get_num_ll", this.activity));
            viewHolder.detail = (TextView) convertView.findViewById(ResourceUtils.getIdId("egame_gift_item_detail", this.activity));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GiftViewHolder) convertView.getTag();
        }
        GiftItem item = (GiftItem) this.items.get(position);
        bindItem(item, viewHolder);
        // The row listener is replaced each time so a recycled row opens the detail of its current
        // gift.
        convertView.setOnClickListener(new GiftItemClickListener(this, item));
        return convertView;
    }
}
