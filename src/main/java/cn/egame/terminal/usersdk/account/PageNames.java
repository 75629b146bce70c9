/*
 * Holds the page names for the fast-login, binding and registration screens and for the float and
 * hidden views. The fields are public, static and not final, so any code can reassign them at
 * runtime.
 */
package cn.egame.terminal.usersdk.account;

public class PageNames
{
  public static String guestFastLoginPage = "page_guest_fastlogin";

  public static String registerFastLoginPage = "page_register_fastlogin";

  public static String bindTipPage = "page_bind_tip";

  public static String smsUpBindPhonePage = "page_sms_up_bind_phone";

  public static String smsDownBindPhonePage = "page_sms_down_bind_phone";

  public static String smsUpRegistPage = "page_sms_up_regist";

  public static String smsDownRegistPage = "page_sms_down_regist";

  public static String usernameRegistPage = "page_username_regist";

  public static String usernameBindPage = "page_username_bind";

  public static String floatViewPage = "page_floatview";

  public static String hideViewPage = "page_hideview";

  public static String hideFloatViewPage = "page_hidefloatview";

}
