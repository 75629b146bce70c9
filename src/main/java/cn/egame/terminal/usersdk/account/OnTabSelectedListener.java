/*
 * Told the new position when a tab click changes the selection.
 */
package cn.egame.terminal.usersdk.account;

public interface OnTabSelectedListener {
	void onTabSelected(int position);
}
