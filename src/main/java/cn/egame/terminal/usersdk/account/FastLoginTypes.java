/*
 * Holds reassignable type strings for guest and register fast logins.
 */
package cn.egame.terminal.usersdk.account;

public class FastLoginTypes
{
  public static String guestFastLogin = "guest_fastlogin";

  public static String registerFastLogin = "register_fastlogin";
}
