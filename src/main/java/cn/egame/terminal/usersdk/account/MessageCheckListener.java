/*
 * Handles the message dialog's checkbox for the given list. Checking stores each message's id
 * under its title through SdkPrefs, so MessageFetchCallback skips those messages on later fetches.
 * Unchecking writes an empty string under each title, so they appear again.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;

import cn.egame.terminal.usersdk.data.model.Message;

import java.util.List;

class MessageCheckListener implements View.OnClickListener {
   final MessagePushDialog owner;
   final List messages;

   MessageCheckListener(MessagePushDialog owner, List messages) {
      this.owner = owner;
      this.messages = messages;
   }

   @Override
   public void onClick(View view) {
      if(this.owner.selectAllBox.isChecked()) {
         UserEvents.trackEvent(MessagePushDialog.currentActivity, ClickEvents.msgpushCheckClick);

         for(int i = 0; i < this.messages.size(); ++i) {
            // The id is stored as a string, for example id 42 under title "Notice" becomes "42",
            // which matches the string compared in MessageFetchCallback.
            SdkPrefs.putPrefString(MessagePushDialog.currentActivity, ((Message)this.messages.get(i)).message_title, "" + ((Message)this.messages.get(i)).message_id);
         }
      } else {
         UserEvents.trackEvent(MessagePushDialog.currentActivity, ClickEvents.msgpushUncheckClick);

         for(int i = 0; i < this.messages.size(); ++i) {
            SdkPrefs.putPrefString(MessagePushDialog.currentActivity, ((Message)this.messages.get(i)).message_title, "");
         }
      }

   }
}
