package cn.egame.terminal.usersdk.account;

import android.content.Context;

import java.util.HashMap;

/**
 * Gift page events; the "got" and "explored" events carry the gift id as a string.
 */
public class GiftEvents
{
  public static void trackGiftPage(Context paramContext)
  {
    UserEvents.sendEvent(paramContext, "page_gift", null);
  }

  public static void trackGiftGot(Context paramContext, int paramInt) {
    HashMap localHashMap = new HashMap();
    String str = String.valueOf(paramInt);
    localHashMap.put("id", str);
    UserEvents.sendEvent(paramContext, "gift_got_true", localHashMap);
  }

  public static void trackGiftOutgivingPage(Context paramContext) {
    UserEvents.sendEvent(paramContext, "page_gift_outgiving", null);
  }

  public static void trackGiftExplored(Context paramContext, int paramInt) {
    HashMap localHashMap = new HashMap();
    String str = String.valueOf(paramInt);
    localHashMap.put("id", str);
    UserEvents.sendEvent(paramContext, "gift_explored_true", localHashMap);
  }

  public static void trackGiftGotPage(Context paramContext) {
    UserEvents.sendEvent(paramContext, "page_gift_got", null);
  }

  public static void trackGiftExploredPage(Context paramContext) {
    UserEvents.sendEvent(paramContext, "page_gift_explored", null);
  }
}
