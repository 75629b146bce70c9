/*
 * Login outcome: success gives a code string, failure an error number and detail.
 */
package cn.egame.terminal.usersdk.account;

public abstract interface LoginListener
{
	public abstract void onSuccess(String code);

	public abstract void onError(int code, String detail);
}
