/*
 * A callback with three outcomes: failure, failure with an exception, or success with an untyped
 * result that the receiver must cast.
 */
package cn.egame.terminal.usersdk.account;

public interface UserInfoListener {
    void onFailure();

    void onException(Exception exception);

    void onSuccess(Object result);
}
