/*
 * Cleans up when the message dialog closes: both lists are emptied and all login dialogs
 * dismissed. A bulletin dialog then starts auto-login, while a message dialog clears the
 * dialog-showing flag set in show and brings the float back after 2000 ms.
 */
package cn.egame.terminal.usersdk.account;

import android.content.DialogInterface;

class MessageDismissListener implements DialogInterface.OnDismissListener {
   final MessagePushDialog owner;
   final boolean isBulletin;

   MessageDismissListener(MessagePushDialog owner, boolean isBulletin) {
      this.owner = owner;
      this.isBulletin = isBulletin;
   }

   @Override
   public void onDismiss(DialogInterface dialogInterface) {
      if(this.isBulletin) {
         // Clearing matters because the dialog instance is reused and showMessages appends to
         // these lists.
         this.owner.messages.clear();
         this.owner.unreadMessages.clear();
         LoginFloatManager.getInstance().dismissAllDialogs();
         UserSdkLauncher.autoLogin(MessagePushDialog.currentActivity);
      } else {
         this.owner.messages.clear();
         this.owner.unreadMessages.clear();
         LoginFloatManager.getInstance().dismissAllDialogs();
         LoginFloatManager.dialogShowing = false;
         LoginFloatManager.showFloatDelayed(MessagePushDialog.currentActivity, 2000);
      }

   }
}
