/*
 * Callback for a tap on a shown, edge-docked float view.
 */
package cn.egame.terminal.usersdk.account;

public interface FloatViewListener {
	public void onTap();
}
