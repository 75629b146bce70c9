/*
 * Single-method callback that BindPhoneTipView invokes when its bind-phone button is tapped.
 */
package cn.egame.terminal.usersdk.account;

/** 绑定手机监听 */
public interface BindPhoneListener {

	public void onBindPhone();
}
