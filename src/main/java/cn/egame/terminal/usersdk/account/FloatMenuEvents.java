/*
 * Reports taps on the float view and on each of its menu entries as analytics events without
 * parameters, each a fixed event name routed through UserEvents.sendEvent.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;

public class FloatMenuEvents
{
  public static void trackFloatMenuClick(Context context)
  {
    UserEvents.sendEvent(context, "float_menu_click", null);
  }

  public static void trackGiftClick(Context context) {
    UserEvents.sendEvent(context, "gift_click", null);
  }

  public static void trackBbsClick(Context context) {
    UserEvents.sendEvent(context, "bbs_click", null);
  }

  public static void trackFightClick(Context context) {
    UserEvents.sendEvent(context, "fight_click", null);
  }

  public static void trackAccountClick(Context context) {
    UserEvents.sendEvent(context, "account_click", null);
  }

  public static void trackHelpClick(Context context) {
    UserEvents.sendEvent(context, "help_click", null);
  }
}
