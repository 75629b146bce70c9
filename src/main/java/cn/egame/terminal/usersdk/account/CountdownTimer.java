/*
 * Counts down whole seconds. start schedules a CountdownTask every 1000 ms, and CountdownHandler
 * lowers remaining and notifies the listener; the fields are shared package-private state between
 * the three classes.
 */
package cn.egame.terminal.usersdk.account;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器
 * 
 */
public class CountdownTimer
{
	int remaining;
	Timer timer;
	TimerTask task;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates this timer, so that
	 * thread needs a Looper and receives all callbacks.
	 */
	Handler handler = new CountdownHandler(this);
	CountdownListener listener;

	/**
	 * @param remaining
	 *            计时时间长度，单位是秒
	 */
	public void start(CountdownListener listener, int remaining)
	{
		this.remaining = remaining;
		this.listener = listener;
		task = new CountdownTask(this);
		// A restart cancels the old Timer first, so two tasks never decrement the same remaining
		// value.
		if (timer != null)
		{
			timer.cancel();
		}
		timer = new Timer();
		// A delay of 0 makes the first tick, and so the first decrement, happen immediately.
		timer.schedule(task, 0, 1000);
	}
}
