/*
 * Listener for one request: start, success, error, and a raw result string.
 */
package cn.egame.terminal.usersdk.account;

public abstract interface LoginResultListener
{
  public abstract void onStart();

  public abstract void onSuccess(String result);

  public abstract void onError(ErrorInfo errorInfo);

  public abstract void onResult(String result);
}
