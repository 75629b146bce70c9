/*
 * Adapts a game's calls to a third-party SDK, keeping all state in static fields shared by every
 * caller. The three-argument initSDK opens two local preference stores, reads a saved dialog type
 * and registers the callback listener. The Context overload initializes EGLightSDK instead.
 * loginSDK and paySDK only record the current Activity in mAct. submitData parses role JSON and
 * forwards it to EGLightSDK.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import fly.fish.aidl.CallBackListener;

public class Xwan2SDK {
    private static String servername;
    private static String serverid;
    private static String rolename;
    private static String roleId;
    private static String isyybOrxw_value;
    private static boolean isxwpay = false;
    private static int dis_type;
    private static String pf;
    private static String pfKey;
    private static String appid = "YOUR_APP_ID";
    private static String appsecret = "YOUR_APP_SECRET";
    private static String accessToken = "";
    private static String payToken = "";
    private static String openId = "";
    private static String login_type = "";
    private static String TAG = "paysdk";
    private static Activity mAct;
    private static boolean isAutoLogin = false;
    private static boolean isShowDialog = true;
    private static Intent mIntent;

    public static void initSDK(Activity act, boolean isShowDialog, CallBackListener listener) {
        // The marker is reset to "-1" on every call to this overload.
        isyybOrxw_value = "-1";
        // Both preference stores are opened only here, so sharedOrder and sharedPreferences stay
        // null until this overload runs.
        sharedOrder = act.getSharedPreferences("order_info", Context.MODE_PRIVATE);
        sharedPreferences = act.getSharedPreferences("Dialog_Json_Value", Context.MODE_PRIVATE);
        // dis_type falls back to -1 when no "myDialog_type" entry has been stored yet.
        dis_type = sharedPreferences.getInt("myDialog_type", -1);
        CallBackListener.initCallBackListener(act, listener);
        // mAct is set only by loginSDK and paySDK, so this logs null when init runs before either
        // of them.
        Log.i(TAG + "pay", "mAct:" + mAct);

        String orientation = "0";
        Log.d(TAG, "appid:" + appid + "  sdkdomain: " + "api2.sdk.example"
                + "  openid:" + openId + "  orientation:" + orientation + "  isEmulator:" + "sdfsd");

    }

    public static void initSDK(Context context) {
        Log.i(TAG, "主动初始化SDK");
        // Initializes EGLightSDK without touching the preferences or the listener that the
        // three-argument overload sets up.
        EGLightSDK.onInit(context);
    }

    /**
     * 初始化SDK
     *
     * @param act
     */
    public static void initSDK(Activity act) {
    }

    //第三方渠道单机登陆
    public static void loginSDK(Activity act, Intent i) {
        mAct = act;
    }

    //第三方渠道
    public static void paySDK(Activity act, Intent i, final String price, String ratio, String ext) {

        mAct = act;
    }

    //退出
    public static void exit(Activity act) {
    }


    public static void onPause(Activity act) {
    }

    public static void onStop(Activity act) {
    }

    public static void onDestroy(Activity act) {
    }

    public static void onNewIntent(Activity act, Intent i) {
    }

    public static void onActivityResult(
            int requestCode,
            int responseCode,
            Intent data) {
    }

    public static void onResume(Activity act) {

    }

    public static void onRestart(Activity act) {

    }

    public static void logout(Activity act) {

    }

    private static void checkUnCompletedOrder() {

    }

    /**
     * These are declared after their first use and are assigned only in initSDK(Activity, boolean,
     * CallBackListener).
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences sharedOrder;


    public static void submitData(String data) {
        Log.i(TAG + "pay", "提交数据角色信息" + data);
        try {
            // A malformed JSON string throws here and is caught below, so no role is reported and
            // nothing else changes.
            SubmitData sd = SubmitData.buildFromJson(data);
            // These locals shadow the static fields of the same names, so submitData leaves those
            // fields untouched.
            String servername = sd.serverName;
            String serverid = sd.serverId;
            String roleid = sd.roleId;
            String rolename = sd.roleName;
            // Argument order here is role id, role name, server name, server id.
            EGLightSDK.onCreateRole(roleid, rolename, servername, serverid);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
