/*
 * Runs on the handler's thread once per timer tick. It lowers the shared remaining count, reports
 * onTick while the count is still positive, and at zero calls onFinish and cancels the timer.
 */
package cn.egame.terminal.usersdk.account;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler
{
	final CountdownTimer countdown;

	CountdownHandler(CountdownTimer countdown)
	{
		this.countdown = countdown;
	}

	@Override
	public void handleMessage(Message msg)
	{
		countdown.remaining--;
		if (countdown.remaining == 0)
		{
			// A start of 3 gives onTick(2) at once, then onTick(1) a second later, and onFinish a
			// second after that.
			countdown.listener.onFinish();
			countdown.timer.cancel();
		}
		else if (countdown.remaining >= 0)
		{
			countdown.listener.onTick(countdown.remaining);
		}
	}
}
