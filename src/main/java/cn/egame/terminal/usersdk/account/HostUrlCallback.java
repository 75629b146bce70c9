/*
 * Handles the host-URL response requested by SdkPrefs.fetchHostUrls. When its text is success, the
 * ext.host_url strings, in order, replace the client's host list under a fixed key.
 */
package cn.egame.terminal.usersdk.account;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

final class HostUrlCallback implements ResponseCallback {

  public JSONObject passThrough(JSONObject jsonObject) {
    return jsonObject;
  }

  /**
   * Request errors are ignored, so the existing host list stays.
   */
  public void onError(ResponseError error) {}

  public void onSuccess(Object response) {
    onHostUrlsReceived((JSONObject)response);
  }

  public Object parse(Object response) {
    return passThrough((JSONObject)response);
  }

  public void onHostUrlsReceived(JSONObject jsonObject) {
    try {
      String text = jsonObject.getString("text");
      if (text.equalsIgnoreCase("success")) {
        JSONArray jsonArray = jsonObject.getJSONObject("ext").getJSONArray("host_url");
        LinkedList hostUrls = new LinkedList();
        for (int i = 0; i < jsonArray.length(); i++) {
          hostUrls.add(jsonArray.getString(i));
        }
        HttpRequestClient.getInstance().setHostUrls("8888018", hostUrls);
      }
    }
    catch (Exception e) {
      // A missing field raises JSONException, which is caught here, and no hosts are set.
      e.printStackTrace();
    }
  }
}
