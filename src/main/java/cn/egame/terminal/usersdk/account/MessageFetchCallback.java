/*
 * Parses the reply to a bulletin or message fetch. A reply whose text is "success" supplies the
 * request time and the list from its ext object. Each entry is parsed, kept unless the user hid it
 * (bulletins are always kept), and stored in a local database, replacing a stored copy whose
 * content differs. The kept list and the request time go to the MessageListCallback; any other
 * reply, or any parse error, reports failure.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;

import cn.egame.terminal.usersdk.data.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class MessageFetchCallback implements ResponseCallback {
   final boolean isBulletin;
   final Context context;
   final MessageListCallback callback;

   MessageFetchCallback(boolean isBulletin, Context context, MessageListCallback callback) {
      this.isBulletin = isBulletin;
      this.context = context;
      this.callback = callback;
   }

   @Override
   public void onError(ResponseError error) {
      // Network errors report failure with no detail.
      this.callback.onFailure();
   }

   @Override
   public void onSuccess(Object response) {
      this.parseResponse((JSONObject)response);
   }

   public void parseResponse(JSONObject response) {
      int index = 0;
      List messages = new ArrayList();
      try {
         // "success" is compared without regard to case; any other text counts as failure.
         if(response.getString("text").equalsIgnoreCase("success")) {
            JSONObject ext = response.getJSONObject("ext");
            String requestTime = ext.getString("request_time");
            JSONArray list;
            if(this.isBulletin) {
               list = ext.getJSONArray("bulletin_list");
            } else {
               list = ext.getJSONArray("message_list");
            }

            for(; index < list.length(); ++index) {
               Message message = Message.parseMessage(list.getJSONObject(index));
               if(this.isBulletin) {
                  messages.add(message);
               } else if(!SdkPrefs.getPrefString(this.context, message.message_title).equalsIgnoreCase("" + message.message_id)) {
                  // messages the user chose to hide are stored under their title with their id
                  messages.add(message);
               }

               // Database errors are caught for each entry, so one failed save neither drops the
               // message from the list nor stops the loop.
               try {
                  DatabaseHelper helper = DatabaseHelper.getInstance(SdkPrefs.messageStore);
                  List stored = helper.findAll(Message.class, QueryBuilder.from(Message.class).select().where("message_id", "=", Integer.valueOf(message.message_id)));
                  // A message whose id has no stored row is saved. A stored row whose content
                  // differs, compared without regard to case, is deleted and replaced. Equal
                  // content leaves the row untouched.
                  if(stored.size() == 0) {
                     helper.save(message);
                  } else if(!((Message)stored.get(0)).message_content.equalsIgnoreCase(message.message_content)) {
                     helper.delete(DeleteBuilder.from(Message.class).where("message_id", "=", Integer.valueOf(message.message_id)));
                     helper.save(message);
                  }
               } catch (DatabaseException e) {
                  e.printStackTrace();
               }
            }

            // The list may be empty, for example when every message is hidden, and that is still
            // reported as success.
            this.callback.onSuccess(messages, requestTime);
         } else {
            this.callback.onFailure();
         }
      } catch (Exception e) {
         // Any exception, for example a missing ext or request_time key, lands here and reports
         // failure.
         e.printStackTrace();
         this.callback.onFailure();
      }
   }

   /**
    * Casts the response to JSONObject and passes it through preprocess, which returns it
    * unchanged. onSuccess casts the same way, so responses must be JSONObjects.
    */
   @Override
   public Object parse(Object response) {
      return this.preprocess((JSONObject)response);
   }

   public JSONObject preprocess(JSONObject response) {
      return response;
   }
}
