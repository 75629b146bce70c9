/*
 * Runs menu timer and dismiss commands on the main thread: message 0 starts the auto-hide timer, 1
 * cancels it and then dismisses, 2 only dismisses the popup.
 */
package cn.egame.terminal.usersdk.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MenuHandler extends Handler
{
  final FloatMenuManager menu;

  MenuHandler(FloatMenuManager menu, Looper main)
  {
    super(main);
    this.menu = menu;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      menu.startHideTimer();
      break;
    case 1:
      if (menu.hideTask != null)
        menu.hideTask.cancel();
      if (menu.timer != null) {
        menu.timer.cancel();
        menu.timer.purge();
        // A cancelled Timer cannot schedule again, so it is dropped; startHideTimer creates a new
        // one.
        menu.timer = null;
      }
      // falls through to dismiss the popup
    case 2:
      if (menu.popupWindow.isShowing())
        menu.popupWindow.dismiss();
      break;
    default:
      break;
    }
  }
}
