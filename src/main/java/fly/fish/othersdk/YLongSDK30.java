/*
 * Bridges the game to the YLSuperSDK singleton, forwarding Application and Activity lifecycle
 * events and turning the SDK's auth, login, logout, pay and exit callbacks into calls on the
 * shared CallBackListener. The listener is registered only inside the auth success callback, so a
 * failed auth leaves it unregistered by this class. Login builds a combined account string from
 * the SDK's user info. Pay turns a JSON order into PayParams in CNY, and submitExtendData maps
 * role JSON into a Bundle of fixed keys.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.math.BigDecimal;

import fly.fish.aidl.CallBackListener;

public class YLongSDK30 {

    /**
     * Set by initSDK and read later when the auth callback fires.
     */
    private static Activity mAct;
    private static int roleLevel;
    private static String serverId;
    private static String playerName;
    private static String roleId;
    private static String rolename;
    private static String serverName;

    public static void attachBaseContext_Application(Application application, Context context) {
        // Hands the Application's base context to the SDK singleton; the other Application hooks
        // forward to that same instance.
        YLSuperSDK.getInstance().initialize(application, context);
    }

    public static void onCreate_Application(Application application) {
        YLSuperSDK.getInstance().onCreate(application);
    }

    public static void onConfigurationChanged_Application(Application application, Configuration configuration) {
        YLSuperSDK.getInstance().onConfigurationChanged(application, configuration);
    }

    public static void onCreate(Activity act) {
        YLSuperSDK.getInstance().onCreated(act);
    }

    /**
     * The assignment to isShowDialog only changes the local parameter, so callers see no effect.
     * listener is captured by the anonymous callback and used once auth succeeds.
     */
    public static void initSDK(Activity act, boolean isShowDialog, CallBackListener listener) {
        isShowDialog = false;
        mAct = act;
        // Registration waits for the SDK's auth result instead of happening immediately.
        YLSuperSDK.getInstance().initSDK(act, new YLAuthCallBack() {
            @Override
            public void onAuthSuccess() {
                // mAct is read when the callback fires, so it is the Activity from the latest
                // initSDK call, not necessarily the one passed here.
                CallBackListener.initCallBackListener(mAct, listener);
            }

            // Nothing is registered or reported on failure, so the game receives no callback for
            // it.
            @Override
            public void onAuthFailed() {
            }
        });

    }

    public static void loginSDK(Activity act, Intent i) {
        Log.d("YLongSDK30", "YLSuperSDK30 login");
        // The SDK's onCreated is called again with this Activity on every login, before any
        // callback is set.
        onCreate(act);
        // The logout callback is installed before login so that events during the session are
        // reported. A switch and a failed logout both end in loginFailed followed by finish. A
        // successful logout reports userSwitch with "YL".
        YLSuperSDK.getInstance().setLogoutCallBack(new YLLogoutCallBack() {
            @Override
            public void onSwitch() {
                CallBackListener.getInstance().loginFailed();
                CallBackListener.getInstance().finish();
            }

            @Override
            public void onLogoutSuccess() {
                Log.d("YLongSDK30", "YLSuperSDK30 loginout success");
                CallBackListener.getInstance().userSwitch("YL");
            }

            @Override
            public void onLogoutFail() {
                CallBackListener.getInstance().loginFailed();
                CallBackListener.getInstance().finish();
            }
        });
        YLSuperSDK.getInstance().login(act, new YLLoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                Log.d("YLongSDK30", "YLSuperSDK30 login SDK login success");
                String userId = userInfo.getUserId();
                String token = userInfo.getToken();
                String nickname = userInfo.getNickname();
                // Joins four parts with '@'. For example, user id "1.2E+3", token "t" and nickname
                // "n" give "1200@t@YL@n".
                String account = formatAccount(userId) + "@" + token + "@" + "YL" + "@" + nickname;
                // Only the formatted id is logged, never the token.
                Log.d("YLongSDK30", "YLSuperSDK30  login callback account -> " + formatAccount(userId));
                CallBackListener.getInstance().loginSuccess(account);
            }

            @Override
            public void onLoginFailed() {
                Log.d("YLongSDK30", "YLSuperSDK30 loginDialog failed , exit game");
                // A failed and a canceled login are handled the same way: loginFailed, then
                // finish.
                CallBackListener.getInstance().loginFailed();
                CallBackListener.getInstance().finish();
            }

            @Override
            public void onLoginCanceled() {
               Log.d("YLongSDK30", "YLSuperSDK30 loginDialog canceled , exit game");
                CallBackListener.getInstance().loginFailed();
                CallBackListener.getInstance().finish();
            }
        });

    }

    /**
     * Normalizes a numeric id to plain digits. For example, "1E+5" becomes "100000" and "007"
     * becomes "7". A non-numeric id such as "abc" makes BigDecimal throw and is returned
     * unchanged, and a null id also lands in the catch and comes back as null.
     */
    private static String formatAccount(String str) {
        try {
            return new BigDecimal(str).toPlainString();
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * The order arrives as JSON (payJson) and is parsed into Payinfo.
     */
    public static void paySDK(final Activity act, Intent i, String payJson) {
        Log.d("YLongSDK30", "paySDK");
        Log.d("YLongSDK30", "paySDK 参数:" + payJson);
        YLSuperSDK.getInstance().onProgress(false);

        Payinfo payinfo = new Payinfo();
        JsonUtil.buildFromJson(payJson, payinfo);
        PayParams params = new PayParams(
                payinfo.getPid(),//商品ID，3~20位，必传
                payinfo.getExter(),//ext字段，自定义字段，在支付成功同步到游戏服务器，必传
                payinfo.getSubject(),//商品标题，3-20位
                payinfo.getBody(),//商品描述，3-20位
                payinfo.getMoney()//支付金额
        );
        // The currency is fixed to CNY whatever the order JSON holds.
        params.setMoneyType("CNY");
        YLSuperSDK.getInstance().pay(act, params, new YLPayCallBack() {

            @Override
            public void onPaySuccess(String msg) {

                Log.d("YLongSDK30", "SDK pay succse");
                // The listener is notified first; the toast is shown afterwards.
                CallBackListener.getInstance().paySuccess();
                ToastShow.getInstance().showToastOnce("支付成功!");
            }

            @Override
            public void onPayFailed(int code) {
                Log.d("YLongSDK30", "pay Failed "+code);
                CallBackListener.getInstance().payFailed();
                ToastShow.getInstance().showToastOnce("支付失败！");
            }

            @Override
            public void onPayChecking(Intent data) {
                // A pending review shows a Toast on the calling Activity and sends nothing to the
                // listener, so the game gets neither success nor failure at this point.
                Toast.makeText(act, "充值正在审核...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayCancel() {
                Log.d("YLongSDK30", "SDK pay onPayCancel");
                // Cancellation is reported separately from failure, through payCancel.
                CallBackListener.getInstance().payCancel();
                ToastShow.getInstance().showToastOnce("取消支付!");
            }
        });

    }

    public static void quit(final Activity act) {
        YLSuperSDK.getInstance().exit(act, new YLExitCallBack() {

            @Override
            public void onExit() {
                // The game is told to exit only when the SDK confirms through onExit.
                CallBackListener.getInstance().exit();
            }

        });

    }

    public static void onStop(Activity act) {
        // onStop and onStart forward without the Activity; the other hooks pass it on.
        YLSuperSDK.getInstance().onStop();
    }

    public static void onResume(Activity act) {
        YLSuperSDK.getInstance().onResume(act);
    }

    public static void onPause(Activity act) {
        YLSuperSDK.getInstance().onPause(act);
    }

    public static void onDestroy(Activity act) {
        YLSuperSDK.getInstance().onDestroy(act);
    }

    public static void onStart(Activity act) {
        YLSuperSDK.getInstance().onStart();
    }

    public static void onActivityResult(Activity act, int requestCode, int resultCode, Intent intent) {
        YLSuperSDK.getInstance().onActivityResult(act, requestCode, resultCode, intent);
    }

    public static void onNewIntent(Activity act, Intent i) {
        YLSuperSDK.getInstance().onNewIntent(act, i);
    }

    public static void onRestart(Activity act) {
        YLSuperSDK.getInstance().onRestart(act);
    }

    public static void submitExtendData(String extendData) {
        Log.i("YLongSDK30", "yalong data submit:" + extendData);

        // There is no try/catch here, so any exception from parsing reaches the caller and no
        // Bundle is submitted.
        SubmitData sd = SubmitData.buildFromJson(extendData);
        Bundle bundle = new Bundle();
        // type is always "updateRole"; action carries whatever event the caller put in the JSON.
        bundle.putString("type", "updateRole");
        bundle.putString("action", sd.getAction());
        bundle.putString("roleId", sd.getRoleId());
        bundle.putString("roleName", sd.getRoleName());
        bundle.putString("roleLevel", sd.getRoleLevel());
        // The server id and name are sent under the keys zoneId and zoneName.
        bundle.putString("zoneId", sd.getServerId());
        bundle.putString("zoneName", sd.getServerName());
        // balance, vip and partyName are constant strings and are not taken from the JSON.
        bundle.putString("balance", "0");
        bundle.putString("vip", "1");
        bundle.putString("partyName", "1");
        YLSuperSDK.getInstance().submitExtendData(bundle);
    }

}
