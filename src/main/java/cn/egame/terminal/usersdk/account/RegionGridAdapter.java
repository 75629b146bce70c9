/*
 * Backs a grid of names. getView reuses or inflates a cell and writes the item's getSchoolName
 * into it, so every item must implement SchoolNameProvider, as RegionModel does.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Names of provinces, cities, school initials or schools, one a cell, for the pickers of the
 * profile editor.
 */
public class RegionGridAdapter extends BaseAdapter {
	final UserInfoEditPage page;
	final Activity activity;
	private List items;

	public RegionGridAdapter(UserInfoEditPage page, Activity activity, List items) {
		this.page = page;
		this.activity = activity;
		this.items = items;
	}

	public List getItems() {
		return items;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty grid, but getItem still needs a list.
		return items == null ? 0 : items.size();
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
		// Recycled cells are kept as they are; only their text is replaced.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					ResourceUtils.getLayoutId("egame_myinfo_city_item", activity), parent, false);
		}
		TextView nameText = (TextView) convertView.findViewById(ResourceUtils.getIdId("tv_city", activity));
		nameText.setText(((SchoolNameProvider) items.get(position)).getSchoolName());
		return convertView;
	}
}
