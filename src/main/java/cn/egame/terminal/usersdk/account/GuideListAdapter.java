/*
 * Binds the guide's NewsItem list to rows of egame_strategies_item and reuses a recycled row when
 * the ListView passes one in. The list belongs to the caller, so rows added there show up after
 * notifyDataSetChanged.
 */
package cn.egame.terminal.usersdk.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the guide list: type image, title, date and description of each NewsItem.
 */
class GuideListAdapter extends BaseAdapter {
	final GuideView view;
	private final List items;

	GuideListAdapter(GuideView view, List items) {
		this.view = view;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					ResourceUtils.getLayoutId("egame_strategies_item", parent.getContext()), parent, false);
		}
		// Fills every field on each bind, so a recycled row shows none of its earlier item's text.
		NewsItem item = (NewsItem) items.get(position);
		((TextView) find(convertView, "title")).setText(item.title);
		((TextView) find(convertView, "tv_time")).setText(item.date);
		((TextView) find(convertView, "tv_des")).setText(item.description);
		// The item's imageType is handed to ImageLoader as the image source for iv_pic.
		ImageLoader.getInstance().displayImage(item.imageType, (ImageView) find(convertView, "iv_pic"));
		return convertView;
	}

	/**
	 * Looks up a child view by its resource name; nothing is cached, so each bind repeats the four
	 * lookups.
	 */
	private static View find(View row, String idName) {
		return row.findViewById(ResourceUtils.getIdId(idName, row.getContext()));
	}
}
