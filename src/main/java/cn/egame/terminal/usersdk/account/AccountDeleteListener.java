/*
 * Deletes one account entry when its row button is clicked, closes the popup once the list is
 * empty, refreshes the rows and rewrites the saved name string.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;

import java.util.Iterator;

class AccountDeleteListener implements View.OnClickListener {

	final AccountAdapter adapter;
	final int position;

	AccountDeleteListener(AccountAdapter accountAdapter, int position) {
		this.adapter = accountAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		this.adapter.accounts.remove(position);
		if (this.adapter.accounts.size() == 0 && adapter.dialog != null){
			adapter.dialog.dismiss();
		}
		adapter.notifyDataSetChanged();
		Iterator iterator = adapter.accounts.iterator();
		String names = "";
		while (iterator.hasNext()){
			String name = (String) iterator.next();
			// Each entry is prepended, so ["a:1","b:2"] becomes "b:2,a:1,", in reverse order with
			// a trailing comma.
			names = name+","+names;
		}
		SdkPrefs.setUserNames(adapter.context, names);
	}
}
