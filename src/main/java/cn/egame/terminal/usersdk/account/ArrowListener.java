package cn.egame.terminal.usersdk.account;

/**
 * Told when the saved-account drop-down opens and closes.
 */
public interface ArrowListener {
	/**
	 * Called when the drop-down dialog is dismissed.
	 */
	void onArrowDown();

	/**
	 * Called once the drop-down dialog is shown.
	 */
	void onArrowUp();
}
