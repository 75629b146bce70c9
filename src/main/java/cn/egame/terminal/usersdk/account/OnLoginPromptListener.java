/*
 * Callback for when the user must log in; LoginPromptListener implements it for the login view.
 */
package cn.egame.terminal.usersdk.account;

public interface OnLoginPromptListener {
   void onLoginRequired();
}
