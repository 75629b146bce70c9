package cn.egame.terminal.usersdk.data.model;

import org.json.JSONObject;

/**
 * A pushed message or bulletin. The fields carry the names of the JSON keys and of the columns of
 * the message store's table.
 */
public class Message {
    public int message_id;
    public String message_title;
    public String message_content;

    public Message() {
    }

    public static Message parseMessage(JSONObject json) {
        Message message = new Message();
        // optInt and optString never throw. A missing id reads as 0 and a missing text as an empty
        // string.
        message.message_id = json.optInt("message_id");
        message.message_title = json.optString("message_title");
        message.message_content = json.optString("message_content");
        return message;
    }
}
