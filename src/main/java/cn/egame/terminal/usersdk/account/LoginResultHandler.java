/*
 * Finishes a manual login. An error reopens the main dialog and either translates the code into
 * another result code for the shared handler or turns on the captcha. Success sets the global
 * login state, rewrites the saved account list with the current account first, and 2 seconds later
 * runs DelayedLoginRunnable to record the login.
 */
package cn.egame.terminal.usersdk.account;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class LoginResultHandler implements LoginListener {
   final LoginView loginView;

   LoginResultHandler(LoginView loginView) {
      this.loginView = loginView;
   }

   @Override
   public void onError(int code, String message) {
      // The progress dialog is closed and the main dialog shown before the code is handled,
      // including in the captcha case.
      LoginFloatManager.getInstance().dismissProgressDialog();
      LoginFloatManager.getInstance().showMainDialog(LoginView.currentActivity);
      // Each listed code maps to a different result code, for example -10012 becomes -10001.
      // Unlisted codes fall back to -10000, the same as -10003.
      switch(code) {
      case -10014:
         LoginFloatManager.handleResultCode(-10004);
         break;
      case -10013:
         LoginFloatManager.handleResultCode(-10002);
         break;
      case -10012:
         LoginFloatManager.handleResultCode(-10001);
         break;
      case -10003:
         LoginFloatManager.handleResultCode(-10000);
         break;
      case -10001:
         LoginFloatManager.handleResultCode(-10003);
         break;
      case -275:
         this.loginView.captchaRequired = true;
         this.loginView.refreshCaptcha();
         break;
      default:
         LoginFloatManager.handleResultCode(-10000);
      }

      // The message is only logged and never shown.
      Logger.logDebug("LoginView", "登录" + message);
   }

   @Override
   public void onSuccess(String result) {
      UserEvents.trackManualLoginSuccess(LoginView.currentActivity);
      SdkGlobals.loginSuccess = true;
      this.loginView.captchaRequired = false;
      SdkPrefs.setGuest(LoginView.currentActivity, false);
      // The saved list holds comma-separated entries of the form account:accessToken@refreshToken.
      String userNames = SdkPrefs.getUserNames(LoginView.currentActivity);
      String currentEntry;
      if(userNames == null) {
         // With no saved list, the current account's entry becomes the whole list.
         currentEntry = this.loginView.account + ":" + SdkGlobals.accessToken + "@" + SdkGlobals.refreshToken;
      } else {
         currentEntry = this.loginView.account + ":" + SdkGlobals.accessToken + "@" + SdkGlobals.refreshToken;
         List savedEntries = Arrays.asList(userNames.split(","));
         ArrayList otherEntries = new ArrayList();
         String previousEntry = null;
         Iterator iterator = savedEntries.iterator();

         while(iterator.hasNext()) {
            String entry = (String)iterator.next();
            otherEntries.add(entry);
            // The prefix includes the colon, so account "ab" does not match "abc:...". If several
            // entries match, only one equal to the last match is removed.
            if(entry.startsWith(this.loginView.account + ":")) {
               previousEntry = entry;
            }
         }

         if(previousEntry != null) {
            otherEntries.remove(previousEntry);
         }

         // the current account comes first, followed by at most two earlier ones
         if(otherEntries.size() >= 3) {
            // Example: saved entries a, b, c, d and a login as c leave others a, b, d, so the list
            // becomes c, a, b.
            userNames = currentEntry;

            for(int i = 0; i < 2; ++i) {
               userNames = userNames + "," + otherEntries.get(i);
            }
         } else {
            // With fewer than three others, all of them are kept; with none, the list is just the
            // current entry.
            userNames = currentEntry;

            for(int i = 0; i < otherEntries.size(); ++i) {
               userNames = userNames + "," + otherEntries.get(i);
            }
         }
      }

      SdkPrefs.setUserNames(LoginView.currentActivity, userNames);
      // The last step runs 2000 ms later on a Handler bound to the calling thread's looper,
      // through DelayedLoginRunnable with the result string.
      UserEvents.trackSsoLogin(LoginView.currentActivity);
      (new Handler()).postDelayed(new DelayedLoginRunnable(this, result), 2000L);
   }
}
