/*
 * Single close hook; GameAccountInfoView hands it to its login step view.
 */
package cn.egame.terminal.usersdk.account;

public interface  ViewCloseListener {
	void dismiss();
}
