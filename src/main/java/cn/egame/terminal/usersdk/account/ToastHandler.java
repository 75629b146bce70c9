/*
 * Builds and shows a custom toast from a message sent by ToastUtil, taking the layout and the text
 * view by resource name. ToastUtil.context must be set before any message arrives, or inflation
 * fails.
 */
package cn.egame.terminal.usersdk.account;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

final class ToastHandler extends Handler
{

	@Override
	public void handleMessage(Message msg)
	{
		View layout = LayoutInflater.from(ToastUtil.context).inflate(ResourceUtils.getLayoutId("egame_usersdk_toast", ToastUtil.context), null);
		final TextView textView = (TextView) layout.findViewById(ResourceUtils.getIdId("toast_text", ToastUtil.context));
		Toast toast = new Toast(ToastUtil.context);
		toast.setView(layout);
		switch (msg.what)
		{
		case 0:
		{
			// obj holds the text when present. Otherwise arg2 is a string resource id, and arg1 is
			// the Toast duration.
			textView.setText(msg.obj != null ? (CharSequence) msg.obj : ToastUtil.context.getString(msg.arg2));
			toast.setDuration(msg.arg1);
			toast.show();
			break;
		}
		// The same as case 0, except the toast is centred on screen.
		case 1:
		{
			textView.setText(msg.obj != null ? (CharSequence) msg.obj : ToastUtil.context.getString(msg.arg2));
			toast.setDuration(msg.arg1);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		}
		}
	}
}
