/*
 * Binds saved account entries to rows that each have a name label and a delete button, for an
 * AccountPopup. Rows reuse their views through an AccountViewHolder kept in the row tag. Each
 * delete button gets an AccountDeleteListener that edits the shared list, refreshes the adapter
 * and saves the remaining entries.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
	Context context;
	List accounts;
	AccountPopup dialog;

	public AccountAdapter(Context context, List data,
			AccountPopup dialog) {
		this.context = context;
		this.accounts = data;
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		// At most three rows are shown: five accounts give a count of 3, two give 2.
		return this.accounts.size() <= 3 ? this.accounts.size() : 3;
	}

	@Override
	public Object getItem(int position) {
		return this.accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountViewHolder holder = null;
		if (convertView == null) {
			holder = new AccountViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(
					ResourceUtils.getLayoutId("egame_item_account", context),
					null);
			holder.accountText = (TextView) convertView.findViewById(ResourceUtils.getIdId("tv_account", context));
			holder.deleteButton = (Button) convertView.findViewById(ResourceUtils.getIdId("bt_delete", context));
			convertView.setTag(holder);
		}else{
			holder = (AccountViewHolder) convertView.getTag();
		}
		String name = (String) accounts.get(position);
		// Shows the text before the first colon, so "alice:x" displays "alice". Each entry must
		// contain ':'; otherwise indexOf returns -1 and substring throws.
		holder.accountText.setText(name.substring(0, name.indexOf(":")));
		holder.deleteButton.setOnClickListener(new AccountDeleteListener(this,position));
		return convertView;
	}
	
	
}
