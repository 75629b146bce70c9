/*
 * Drop-down of saved accounts for LoginView. show inflates a list of the accounts, hands it to
 * LoginFloatManager's view dialog and calls onArrowUp, and the dialog's dismiss listener calls
 * onArrowDown, so the arrow follows the dialog however it closes. Choosing a row passes that
 * account name to LoginView.selectAccount, and dismiss closes the dialog and hides the accounts
 * button once the list is empty.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

/**
 * The saved-account drop-down of LoginView, shown in the view dialog: a row per saved account
 * (AccountAdapter, with delete); choosing one puts it in the login fields.
 */
public class AccountPopup implements AdapterView.OnItemClickListener {
	private final LoginView loginView;
	/**
	 * Shared with the AccountAdapter, so the rows it shows and the position used in onItemClick
	 * refer to the same entries.
	 */
	private final List accounts;
	private final ArrowListener arrowListener;
	private Dialog dialog;

	public AccountPopup(LoginView loginView, List accounts, ArrowListener arrowListener) {
		this.loginView = loginView;
		this.accounts = accounts;
		this.arrowListener = arrowListener;
	}

	public void show() {
		View view = LayoutInflater.from(LoginView.currentActivity).inflate(
				ResourceUtils.getLayoutId("egame_account_list_dropview", LoginView.currentActivity), null);
		ListView list = (ListView) view.findViewById(ResourceUtils.getIdId("lv_accounts", LoginView.currentActivity));
		list.setAdapter(new AccountAdapter(LoginView.currentActivity, accounts, this));
		list.setOnItemClickListener(this);
		// The returned dialog is kept so the dismiss listener set on it can put the arrow back
		// down.
		dialog = LoginFloatManager.getInstance().showViewDialog(LoginView.currentActivity, view);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				arrowListener.onArrowDown();
			}
		});
		arrowListener.onArrowUp();
	}

	public void dismiss() {
		LoginFloatManager.getInstance().dismissViewDialog();
		// With no saved account left there is nothing to drop down, so the accounts button is
		// hidden.
		if (accounts.isEmpty()) {
			loginView.showAccountsButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		loginView.selectAccount((String) accounts.get(position));
	}
}
