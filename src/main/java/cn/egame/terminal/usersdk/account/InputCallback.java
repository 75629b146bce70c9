package cn.egame.terminal.usersdk.account;

/**
 * Confirm or cancel of a small choice shown with showViewDialog.
 */
public interface InputCallback {
	void onConfirm();

	/**
	 * Called when the user declines the choice shown by showViewDialog.
	 */
	void onCancel();
}
