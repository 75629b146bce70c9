/*
 * Builds parameter maps for login, registration, binding, notification and view events and sends
 * each event through sendEvent, which tags it with the "user_sdk" source and the client id from
 * SdkGlobals before passing it to EgameAgent.onEvent. The page and click helpers elsewhere in this
 * package also call sendEvent.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;

import cn.egame.terminal.sdk.log.EgameAgent;
import cn.egame.terminal.usersdk.data.model.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserEvents
{
  private static HashMap buildSingleMessageParams(Message message)
  {
    HashMap params = new HashMap();
    // The id keeps a trailing semicolon, so message 12 gives msg_id "12;", unlike the joined list
    // form below.
    params.put("msg_id", message.message_id + ";");
    return params;
  }

  private static HashMap buildMessageListParams(List<Message> messages)
  {
    HashMap params = new HashMap();
    StringBuilder ids = new StringBuilder();
    Iterator iterator = messages.iterator();
    while (iterator.hasNext())
    {
      Message message = (Message)iterator.next();
      ids.append(message.message_id).append(";");
    }
    // Drops the final separator, so ids 5 and 7 give "5;7"; an empty list makes lastIndexOf return
    // -1 and deleteCharAt throws StringIndexOutOfBoundsException.
    ids.deleteCharAt(ids.lastIndexOf(";"));
    params.put("msg_id", ids.toString());
    return params;
  }

  public static void trackBindUpSuccess(Context context)
  {
    sendEvent(context, "BindUpSuccess", null);
  }

  public static void trackNotificationShow(Context context, Message message) {
    sendEvent(context, "notification_show", buildSingleMessageParams(message));
  }

  public static void trackRegist(Context context, String registType) {
    HashMap params = new HashMap();
    params.put("registType", registType);
    sendEvent(context, "regist", params);
  }

  public static void trackNotificationPass(Context context, List<Message> messages) {
    sendEvent(context, "notification_pass", buildMessageListParams(messages));
  }

  public static void trackBindDownSuccess(Context context) {
    sendEvent(context, "BindDownSuccess", null);
  }

  public static void trackShowView(Context context, String view) {
    HashMap params = new HashMap();
    params.put("page", view);
    sendEvent(context, "showView", params);
  }

  static void sendEvent(Context context, String event, HashMap attributes) {
    // A null attribute map is passed straight through for events that have no parameters.
    EgameAgent.onEvent(context, event, attributes, "user_sdk", 
    		SdkGlobals.clientId + "", null);
  }

  public static void trackOauthLogin(Context context) {
    trackLogin(context, "oauth");
  }

  public static void trackFastLogin(Context context, String fastLoginType) {
    HashMap params = new HashMap();
    params.put("fastLoginType", fastLoginType);
    sendEvent(context, "fastLogin", params);
  }

  public static void trackSsoLogin(Context context) {
    trackLogin(context, "sso");
  }

  public static void trackEvent(Context context, String event) {
    sendEvent(context, event, null);
  }

  public static void trackManualLoginSuccess(Context context) {
    trackLogin(context, "loginManualSuccess");
  }

  private static void trackLogin(Context context, String loginType) {
    HashMap params = new HashMap();
    // Every login event carries the fixed sdk_version "242" with the process name, so
    // trackSsoLogin sends {sdk_version=242, process=sso}.
    params.put("sdk_version", "242");
    params.put("process", loginType);
    sendEvent(context, "login", params);
  }
}
