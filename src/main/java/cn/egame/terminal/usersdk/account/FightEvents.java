/*
 * Reports a view of the fight page as the "page_fight" event.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;

public class FightEvents
{
  public static void trackFightPage(Context context)
  {
    UserEvents.sendEvent(context, "page_fight", null);
  }
}
