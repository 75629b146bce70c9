/*
 * Callbacks from CountdownTimer: onTick with the seconds left, then onFinish when the count
 * reaches zero.
 */
package cn.egame.terminal.usersdk.account;

public interface CountdownListener
{
	void onTick(int remaining);

	void onFinish();
}
