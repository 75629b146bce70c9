/*
 * Close-button handler of the message dialog. It reports messages as passed, all of them when the
 * select-all box is checked or otherwise those not yet viewed, then dismisses the dialog, which
 * runs its dismiss listener.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;

class MessageCancelListener implements View.OnClickListener {
   final MessagePushDialog owner;

   MessageCancelListener(MessagePushDialog owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      if(this.owner.selectAllBox.isChecked()) {
         UserEvents.trackNotificationPass(MessagePushDialog.currentActivity, this.owner.messages);
      } else if(this.owner.unreadMessages.size() != 0) {
         UserEvents.trackNotificationPass(MessagePushDialog.currentActivity, this.owner.unreadMessages);
      }

      if(this.owner.dialog != null) {
         this.owner.dialog.dismiss();
      }

   }
}
