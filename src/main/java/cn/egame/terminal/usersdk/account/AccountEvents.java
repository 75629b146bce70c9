/*
 * Static helpers report account-area page views and the auto-login toggle as analytics events,
 * each passing a fixed event name to UserEvents.sendEvent; only the toggle event carries
 * parameters.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;

import java.util.HashMap;

public class AccountEvents
{
  public static void trackAccountPage(Context context)
  {
    UserEvents.sendEvent(context, "page_account", null);
  }

  public static void trackAutoLoginChange(Context context, boolean enabled) {
    // The flag is sent as the string "1" or "0" under "status", so enabling auto-login reports
    // {status=1}.
    HashMap params = new HashMap();
    params.put("status", enabled ? "1" : "0");
    UserEvents.sendEvent(context, "auto_login_status_change", params);
  }

  public static void trackAccountInfoEditPage(Context context) {
    UserEvents.sendEvent(context, "page_account_info_edit", null);
  }

  public static void trackCouponPage(Context context) {
    UserEvents.sendEvent(context, "page_account_coupon", null);
  }

  public static void trackGoldPage(Context context) {
    UserEvents.sendEvent(context, "page_account_gold", null);
  }

  public static void trackInfoBindPage(Context context) {
    UserEvents.sendEvent(context, "page_account_info_bind", null);
  }

  public static void trackInboxPage(Context context) {
    UserEvents.sendEvent(context, "page_account_inbox", null);
  }
}
