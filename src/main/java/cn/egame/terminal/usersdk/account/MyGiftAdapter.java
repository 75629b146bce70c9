/*
 * Lists the user's gifts with their active codes. The type given to the constructor applies to
 * every row: 1 shows the got-period row, 2 shows the random-got label, and any other value leaves
 * both as the layout defines them. Each row's copy button copies its code through copyToClipboard;
 * when gift.overdue is 1 the button is gray and disabled instead. Tapping the row itself opens the
 * gift's detail view, and callers fill the list from getItems.
 */
package cn.egame.terminal.usersdk.account;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MyGiftAdapter extends BaseAdapter {

    /**
     * The copy listener is attached before the overdue check; for an overdue gift the disabled
     * button does not deliver the click.
     */
    private void bindItem(MyGiftViewHolder holder, GiftItem gift) {
        holder.title.setText(gift.title);
        imageLoader.displayImage(gift.iconUrl, holder.icon, SdkPrefs.gameIconOptions);
        holder.activeCode.setText(gift.activeCode);
        bindType(holder, gift);
        holder.copyButton.setOnClickListener(new CopyClickListener(this, gift));

        // Both branches set enabled, text and background, so a recycled row never keeps the look
        // of a previous gift.
        if (gift.overdue == 1) {
            holder.copyButton.setEnabled(false);
            holder.copyButton.setText(ResourceUtils.getStringId("egame_over_due", activity));
            holder.copyButton.setBackgroundResource(ResourceUtils.getDrawableId("egame_online_button_gray", activity));
        } else {
            holder.copyButton.setEnabled(true);
            holder.copyButton.setText(ResourceUtils.getStringId("egame_copy", activity));
            holder.copyButton.setBackgroundResource(ResourceUtils.getDrawableId("egame_gift_btn_green_selector", activity));
        }
    }

    /**
     * Switches on the adapter's type rather than the gift's, so every row in one adapter takes the
     * same branch.
     */
    private void bindType(MyGiftViewHolder holder, GiftItem gift) {
        switch (this.type) {
            case 1:
                holder.gotShowLayout.setVisibility(View.VISIBLE);
                holder.randomGotShow.setVisibility(View.GONE);
                holder.gotPeriod.setText(gift.gotPeriod);
                break;
            case 2:
                holder.gotShowLayout.setVisibility(View.GONE);
                holder.randomGotShow.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public List getItems() {
        return this.items;
    }

    /**
     * CopyClickListener calls this with the adapter's activity to put an active code on the
     * clipboard.
     */
    public void copyToClipboard(String text, Context ctx) {
        ((ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
    }

    /**
     * Fixed at construction; bindType uses it to choose the row variant.
     */
    private int type;

    public MyGiftAdapter(FragmentActivity activity, int type) {
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
        items = new ArrayList();
        imageLoader = ImageLoader.getInstance();
    }

    FragmentActivity activity;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private List items;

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
        MyGiftViewHolder viewHolder;
        // A new row is inflated and its views are cached in the tag once; recycled rows reuse that
        // holder.
        if (convertView == null) {
            viewHolder = new MyGiftViewHolder(this);
            convertView = inflater.inflate(ResourceUtils.getLayoutId("egame_my_gift_common_item", this.activity), null);
            viewHolder.title = (TextView) convertView.findViewById(ResourceUtils.getIdId("my_gift_title_textView", this.activity));
            viewHolder.gotShowLayout = (LinearLayout) convertView.findViewById(ResourceUtils.getIdId("my_gift_got_show_ll", this.activity));
            viewHolder.randomGotShow = (TextView) convertView.findViewById(ResourceUtils.getIdId("my_gift_random_got_show_textView", this.activity));
            viewHolder.icon = (ImageView) convertView.findViewById(ResourceUtils.getIdId("my_gift_icon_imageView", this.activity));
            viewHolder.activeCode = (TextView) convertView.findViewById(ResourceUtils.getIdId("my_gift_activecode_textView", this.activity));
            viewHolder.gotPeriod = (TextView) convertView.findViewById(ResourceUtils.getIdId("my_gift_got_period_textView", this.activity));
            viewHolder.copyButton = (TextView) convertView.findViewById(ResourceUtils.getIdId("my_gift_copy_textView", this.activity));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyGiftViewHolder) convertView.getTag();
        }
        GiftItem item = (GiftItem) this.items.get(position);
        bindItem(viewHolder, item);
        // Rebound each time so a recycled row opens the detail of its current gift, which
        // MyGiftItemClickListener builds from gift.id.
        convertView.setOnClickListener(new MyGiftItemClickListener(this, item));
        return convertView;
    }
}
