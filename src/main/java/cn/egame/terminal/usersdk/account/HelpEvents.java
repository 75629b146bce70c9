/*
 * Reports a view of the help page as the "page_help" event.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;

public class HelpEvents
{
  public static void trackHelpPage(Context context)
  {
    UserEvents.sendEvent(context, "page_help", null);
  }
}
