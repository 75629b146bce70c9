/*
 * Caches a row's label and delete button so a recycled row view skips findViewById.
 */
package cn.egame.terminal.usersdk.account;

import android.widget.Button;
import android.widget.TextView;

class AccountViewHolder {
	public TextView accountText;
	public Button deleteButton;
	final AccountAdapter adapter;
	AccountViewHolder(AccountAdapter accountAdapter) {
		adapter = accountAdapter;
	}
	
}
