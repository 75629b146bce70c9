/*
 * Receives one int value each time the page changes.
 */
package cn.egame.terminal.usersdk.account;

public interface PageChangeListener {
	void onPageChanged(int stateIdentifyingValueId);
}
