/*
 * Timer task that, when it fires, asks the menu's main-thread handler to dismiss the popup with
 * message 2.
 */
package cn.egame.terminal.usersdk.account;

import java.util.TimerTask;

class HideTimerTask extends TimerTask
{
  final FloatMenuManager menu;

  HideTimerTask(FloatMenuManager menu)
  {
    this.menu = menu;
  }

  @Override
  public void run() {
    this.menu.handler.sendEmptyMessage(2);
  }
}
