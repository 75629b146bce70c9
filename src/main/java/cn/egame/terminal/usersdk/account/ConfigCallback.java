/*
 * Handles the remote float-menu configuration response: the raw JSON passes through parse
 * unchanged, and on success its feature list turns menu buttons on, sets the shared feature flags
 * in SdkGlobals and stores the URLs the feature screens read, then schedules the float view to
 * show. A failed request or a non-"0" code clears the flags through the menu manager instead.
 */
package cn.egame.terminal.usersdk.account;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

class ConfigCallback
  implements ResponseCallback
{
  final FloatMenuManager menu;

  ConfigCallback(FloatMenuManager menu)
  {
    this.menu = menu;
  }

  public JSONObject passThrough(JSONObject response)
  {
    return response;
  }

  @Override
  public void onError(ResponseError errorResponse)
  {
    this.menu.resetMenuFlags();
  }

  @Override
  public void onSuccess(Object result)
  {
    applyConfig((JSONObject)result);
  }

  @Override
  public Object parse(Object rawResponse)
  {
    return passThrough((JSONObject)rawResponse);
  }

  public void applyConfig(JSONObject json) {
    try {
      // All five flags are cleared first so any feature missing from this response stays off; only
      // its matching entry below sets a flag back to true.
      SdkGlobals.loginInProgress = false;
      SdkGlobals.giftEnabled = false;
      SdkGlobals.guideEnabled = false;
      SdkGlobals.bbsEnabled = false;
      SdkGlobals.helpEnabled = false;

      // Example: {"code":"0","ext":[{"id":832,"url":"u"}]} shows only the two function buttons,
      // sets giftEnabled and giftListUrl to "u", and leaves the other four flags false.
      if ("0".equals(json.getString("code"))) {
        JSONArray items = json.getJSONArray("ext");
        for (int i = 0; i < items.length(); i++) {
          JSONObject item = items.getJSONObject(i);
          if (item.getInt("id") == 831) {
            SdkGlobals.loginInProgress = true;
            SdkGlobals.gameId = item.getInt("game_id");
            SdkGlobals.gameName = item.getString("game_name");
          }
          if (item.getInt("id") == 832) {
            this.menu.functionLeft.setVisibility(View.VISIBLE);
            this.menu.functionRight.setVisibility(View.VISIBLE);
            SdkGlobals.giftEnabled = true;
            GiftListView.giftListUrl = item.getString("url");
          }
          if (item.getInt("id") == 833) {
            this.menu.newsLeft.setVisibility(View.VISIBLE);
            this.menu.newsRight.setVisibility(View.VISIBLE);
            SdkGlobals.guideEnabled = true;
            // A null url here, or a null customer_service_info below, becomes an empty string; a
            // key that is missing altogether throws a JSONException instead.
            if (!item.isNull("url"))
            	GuideView.getInstance(menu.activity).guideUrl =item.getString("url");
            else {
            	GuideView.getInstance(menu.activity).guideUrl ="";
            }

          }
          if (item.getInt("id") == 834) {
            this.menu.smartLeft.setVisibility(View.VISIBLE);
            this.menu.smartRight.setVisibility(View.VISIBLE);
            SdkGlobals.bbsEnabled = true;
            BbsSettings.getInstance(menu.activity).bbsUrl=item.getString("url");
          }
          if (item.getInt("id") == 835) {
        	this.menu.helpLeft.setVisibility(View.VISIBLE);
            this.menu.helpRight.setVisibility(View.VISIBLE);
            SdkGlobals.helpEnabled=true;
            CustomerSettings.getInstance(menu.activity).serviceUrl=item.getString("url");
            if (!item.isNull("customer_service_info"))
        		CustomerSettings.getInstance(menu.activity).customerServiceInfo =item.getString("customer_service_info");
        	else {
				CustomerSettings.getInstance(menu.activity).customerServiceInfo ="";
        	}
          }
        }
        LoginFloatManager.showFloatDelayed(this.menu.activity, 2000);
      }
      else this.menu.resetMenuFlags();
    }
    catch (Exception e) {
      // A missing key or wrong type ends processing here: flags and views already changed stay
      // changed and the delayed float show is skipped.
      e.printStackTrace();
    }
  }
}
