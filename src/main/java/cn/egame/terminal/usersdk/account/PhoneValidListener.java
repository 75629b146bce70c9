/*
 * Phone check result: onValid, or onError with a negative error code.
 */
package cn.egame.terminal.usersdk.account;

public interface PhoneValidListener {
  void onValid();

  void onError(int code);
}
