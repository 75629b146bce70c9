/*
 * Reports a view of the forum page as the "page_bbs" event.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;

public class BbsEvents
{
  public static void trackBbsPage(Context context)
  {
    UserEvents.sendEvent(context, "page_bbs", null);
  }
}
