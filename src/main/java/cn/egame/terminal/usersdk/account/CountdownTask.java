/*
 * Runs on the Timer's background thread and only posts a what-0 message to the countdown's
 * handler, so the count and the listener calls stay on the handler's thread.
 */
package cn.egame.terminal.usersdk.account;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask
{
	final CountdownTimer countdown;

	CountdownTask(CountdownTimer countdown)
	{
		this.countdown = countdown;
	}

	@Override
	public void run()
	{
		Message message = new Message();
		message.what = 0;
		countdown.handler.sendMessage(message);
	}
}
