/*
 * On popup dismissal, clears the float view's tapping state, turns auto-hide back on and posts
 * message 1 so the menu handler cancels the pending hide timer.
 */
package cn.egame.terminal.usersdk.account;

import android.widget.PopupWindow;

class MenuDismissListener
  implements PopupWindow.OnDismissListener
{
  final FloatMenuManager menu;
  final FloatView floatView;

  MenuDismissListener(FloatMenuManager menu, FloatView floatView)
  {
    this.menu = menu;
    this.floatView = floatView;
  }

  @Override
  public void onDismiss() {
    this.floatView.setTapping(false);
    if (!this.floatView.isAutoHideEnabled())
      this.floatView.setAutoHideEnabled(true);
    this.menu.handler.sendEmptyMessage(1);
  }
}
