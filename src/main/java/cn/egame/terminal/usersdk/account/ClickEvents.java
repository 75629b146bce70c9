/*
 * Holds the event names for clicks on login, registration, phone-binding, account-info and
 * message-push controls. The fields are public, static and not final, so any code can reassign
 * them and every later use reads the new value.
 */
package cn.egame.terminal.usersdk.account;

public class ClickEvents
{
  public static String manualLoginClick = "click_manual_login";

  public static String fastLoginClick = "click_fast_login";

  public static String changeAccountClick = "click_change_account";

  public static String bindPhoneClick = "click_bind_phone";

  public static String closeBindViewClick = "click_close_bind_view";

  public static String upBindPhoneClick = "click_up_bind_phone";

  public static String downBindPhoneClick = "click_down_bind_phone";

  public static String downBindGetVerifyClick = "click_down_bind_get_varify";

  public static String registProtocolClick = "click_regist_protocol";

  public static String upRegistClick = "click_up_regist";

  public static String downRegistClick = "click_down_regist";

  public static String usernameRegistClick = "click_username_regist";

  public static String downRegistGetVerifyClick = "click_down_regist_get_varify";

  public static String downRegistVerifyClick = "click_down_regist_get_varify";

  public static String accountInfoBindPhoneClick = "click_account_info_bind_phone";

  public static String accountInfoBindNameClick = "click_account_info_bind_name";

  /**
   * Checking and unchecking the push checkbox have separate names, so one toggle maps to exactly
   * one of these two.
   */
  public static String msgpushCheckClick = "click_msgpush_checkbox_check";

  public static String msgpushUncheckClick = "click_msgpush_checkbox_uncheck";
}
