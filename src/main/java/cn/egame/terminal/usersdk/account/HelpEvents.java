package cn.egame.terminal.usersdk.account;

import android.content.Context;

/**
 * Sends the page view event for the help page.
 */
public class HelpEvents
{
  public static void trackHelpPage(Context paramContext)
  {
    UserEvents.sendEvent(paramContext, "page_help", null);
  }
}
