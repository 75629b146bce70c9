/*
 * Receives a fetched message list together with the server's request time, or a bare failure.
 */
package cn.egame.terminal.usersdk.account;

import java.util.List;

public interface MessageListCallback {
   void onFailure();

   void onSuccess(List messages, String requestTime);
}
