/*
 * Bridges the Egame payment and user SDKs to MyRemoteService: each login or payment outcome is
 * turned into Intent extras and delivered with startService, with a flag extra telling the service
 * what happened. loginSDK stores its Intent in mIntent, which onActivityResult reuses to restart
 * login on result code -10001. Payment success reuses the caller's Intent for a second
 * confirmation, while cancel and failure build a fresh Intent from the original extras.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import egame.terminal.usersdk.EgameUser;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.tools.MLog;

import java.util.HashMap;
import java.util.Map;

public class Egame {
	/**
	 * The static initialiser dereferences MyApplication.context, so that context must be set
	 * before any Egame member is first used, or class loading fails with an
	 * ExceptionInInitializerError.
	 */
	private static SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences(
			"user_info", Activity.MODE_PRIVATE);
	private static Intent mIntent;
	public static void initSDK(final Activity activity,Boolean isLandscape,CallBackListener callBackListener) {
		MLog.s("---Egame Init---");
		EgamePay.init(activity);
		// Reports success (0, true) straight after EgamePay.init returns, without waiting on any
		// SDK callback.
		callBackListener.callback(0, true);
	}
	
	public static void loginSDK(final Activity activity,final Intent it) {
		MLog.s("---Egame Login---");
		mIntent=it;
		// The stored id is parsed with Integer.parseInt inside the UI-thread Runnable, so it must
		// be a decimal int string; anything else throws NumberFormatException there.
		final String clientId = sharedPreferences.getString("othersdkextdata1", "");
		// Retargeting the caller's Intent here means every outcome callback below sends its extras
		// to MyRemoteService.
		it.setClass(activity, MyRemoteService.class);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EgameUser.start(activity, Integer.parseInt(clientId), new egame.terminal.usersdk.CallBackListener() {
					@Override
					public void onCancel() {
						MLog.s("---login--- 取消登录");
						// Cancel and failure send identical extras (flag login, status 1, zero
						// session and account ids), so the service cannot tell them apart.
						Bundle b = it.getExtras();
						b.putString("flag", "login");
						b.putString("sessionid", "0");
						b.putString("accountid", "0");
						b.putString("status", "1");
						b.putString("custominfo", it.getExtras().getString("callBackData"));//自定义信息
						it.putExtras(b);
						activity.startService(it);
					}

					@Override
					public void onFailed(int error) {
						MLog.s("---login--- 登录失败,错误码:" + error);
						Bundle b = it.getExtras();
						b.putString("flag", "login");
						b.putString("sessionid", "0");
						b.putString("accountid", "0");
						b.putString("status", "1");
						b.putString("custominfo", it.getExtras().getString("callBackData"));//自定义信息
						it.putExtras(b);
						activity.startService(it);
					}

					@Override
					public void onSuccess(String token) {
						MLog.s("---login--- 登录成功,授权码:" + token);
						Bundle b = it.getExtras();
						b.putString("flag", "gamelogin");
						b.putString("username", "");
						b.putString("sessionid", token);
						b.putString("callBackData", it.getExtras().getString("callBackData"));//自定义信息
						// Nothing is inserted between the stored accountserver value and
						// gameparam=othersdkloginvalid, so a stored prefix P yields
						// Pgameparam=othersdkloginvalid and any needed separator must already end
						// P.
						String server= MyApplication.context.getSharedPreferences(
			                     "user_info", Activity.MODE_PRIVATE).getString("accountserver", "")+"gameparam=othersdkloginvalid";
			            b.putString("server", server);
						it.putExtras(b);
						activity.startService(it);
					}
				});
			}
		});
	}
	
	public static void paySDK(final Activity activity,final Intent it,String gamePayParam) {
		MLog.s("---Egame Pay---");
		final Bundle bundle=it.getExtras();
		String account=bundle.getString("account");
		final String desc=bundle.getString("desc");
		MLog.s("egamesdk "+account+","+desc+","+gamePayParam);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("toolsPrice", account);// 用户消费的额度
		params.put("toolsName", desc);// 道具名称
		params.put(
				"cpParams",
				gamePayParam);// 厂商自定义信息
		params.put("priority", "other");
		params.put("useSmsPay", "false");// 是否显示短信计费提示框
		EgamePay.pay(activity, params, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				//支付成功后交给服务进行二次确认
				MLog.s("支付成功*");
				Bundle b = new Bundle();
				// putExtras merges into the caller's existing extras, so the service receives the
				// original payment fields with flag replaced by sec_confirmation.
				it.setClass(activity, MyRemoteService.class);
				b.putString("flag", "sec_confirmation");
				it.putExtras(b);
				activity.startService(it);
			}

			@Override
			public void payCancel(Map<String, String> params) {
				MLog.s("取消支付*");
				// Builds a new Intent on the application context, so the report does not depend on
				// the caller's Intent or Activity; status 1 is the same value login sends on
				// cancel or failure.
				Intent pintent = new Intent();
				pintent.setClass(MyApplication.context, MyRemoteService.class);
				Bundle b = new Bundle();
				b.putString("flag", "pay");
				b.putString("msg", bundle.getString("desc"));
				b.putString("sum", bundle.getString("account"));
				b.putString("chargetype", "pay");
				b.putString("custominfo", bundle.getString("callBackData"));
				b.putString("customorderid", bundle.getString("merchantsOrder"));
				b.putString("status", "1");
				pintent.putExtras(b);
				MyApplication.context.startService(pintent);
			}
				
			@Override
			public void payFailed(Map<String, String> params, int paycode) {
				// paycode is only logged; the extras sent below match payCancel exactly.
				MLog.s("支付失败*"+paycode);
				Intent pintent = new Intent();
				pintent.setClass(MyApplication.context, MyRemoteService.class);
				Bundle b = new Bundle();
				b.putString("flag", "pay");
				b.putString("msg", bundle.getString("desc"));
				b.putString("sum", bundle.getString("account"));
				b.putString("chargetype", "pay");
				b.putString("custominfo", bundle.getString("callBackData"));
				b.putString("customorderid", bundle.getString("merchantsOrder"));
				b.putString("status", "1");
				pintent.putExtras(b);
				MyApplication.context.startService(pintent);
			}

		});
	}

	public static void myExit(final Activity activity) {
		MLog.s("sdk 退出框");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				EgamePay.exit(activity, new EgameExitListener() {
					@Override
					public void exit() {
						// 退出游戏
						activity.finish();
						// System.exit(0) after finish ends the whole process, not just this
						// Activity.
						System.exit(0);
					}

					@Override
					public void cancel() {
						// 不退出游戏
					}
				});
			}
		});
	}
	
	
	public static void onPause(Activity activity) {
		MLog.s("egame onPause");
		EgameAgent.onPause(activity);
		EgameUser.onPause(activity);
	}

	public static void onResume(Activity activity) {
		MLog.s("egame onResume");
		EgameAgent.onResume(activity);
		EgameUser.onResume(activity);
	}

	public static void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		MLog.s("---egame onActivityResult---");
		// Only resultCode -10001 is acted on; requestCode and other result codes are ignored, and
		// without an earlier loginSDK call mIntent is null, so nothing is retried.
		switch(resultCode){
			// 授权码失效
			case -10001:
				if(mIntent!=null){
					MLog.s("---egame--- 授权码失效，重新调用登录------------------------");
					loginSDK(activity,mIntent);
				}else{
					MLog.s("---egame onActivityResult---为空了");
				}
				break;
		}
	}


}
