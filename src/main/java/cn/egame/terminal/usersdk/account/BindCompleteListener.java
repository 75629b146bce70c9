/*
 * Single-method callback that the with-card bind flow invokes after it has reported a failed bind.
 */
package cn.egame.terminal.usersdk.account;

public interface BindCompleteListener
{
	public abstract void onBindComplete();
}
