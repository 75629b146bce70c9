/*
 * Reports gift-area page views and per-gift outcomes as analytics events; the two outcome events
 * send the gift id as a decimal string under "id", so giftId 42 gives {id=42}.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;

import java.util.HashMap;

public class GiftEvents
{
  public static void trackGiftPage(Context context)
  {
    UserEvents.sendEvent(context, "page_gift", null);
  }

  public static void trackGiftGot(Context context, int giftId) {
    HashMap params = new HashMap();
    params.put("id", String.valueOf(giftId));
    UserEvents.sendEvent(context, "gift_got_true", params);
  }

  public static void trackGiftOutgivingPage(Context context) {
    UserEvents.sendEvent(context, "page_gift_outgiving", null);
  }

  /**
   * Same shape as trackGiftGot, differing only in the event name.
   */
  public static void trackGiftExplored(Context context, int giftId) {
    HashMap params = new HashMap();
    params.put("id", String.valueOf(giftId));
    UserEvents.sendEvent(context, "gift_explored_true", params);
  }

  public static void trackGiftGotPage(Context context) {
    UserEvents.sendEvent(context, "page_gift_got", null);
  }

  public static void trackGiftExploredPage(Context context) {
    UserEvents.sendEvent(context, "page_gift_explored", null);
  }
}
