/*
 * Float-view tap listener that opens the menu popup beside the float view and then posts message 0
 * to start its auto-hide timer.
 */
package cn.egame.terminal.usersdk.account;

class MenuShowListener
  implements FloatViewListener
{
  final FloatMenuManager menu;
  final FloatView floatView;

  MenuShowListener(FloatMenuManager menu, FloatView floatView)
  {
    this.menu = menu;
    this.floatView = floatView;
  }

  @Override
  public void onTap() {
    this.menu.showPopupAt(this.floatView);
    this.menu.handler.sendEmptyMessage(0);
  }
}
