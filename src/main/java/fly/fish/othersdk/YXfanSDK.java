/*
 * Connects the game to YXFSDKManager. initSDK stores the singleton in manager, and every method
 * except submitUserData dereferences that field, so initSDK must run first or those calls throw
 * NullPointerException. submitUserData caches role fields in statics, which exit later packs into
 * a RoleInfo before asking the SDK to exit. Login and payment results reach CallBackListener only
 * as plain success or failure.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import fly.fish.aidl.CallBackListener;

import unnamed.YXFSDKManager;

public class YXfanSDK {

	/**
	 * Null until initSDK runs.
	 */
	private static YXFSDKManager manager;

	private static String vipLevel = "0";
	private static String servername;
	private static String serverid;
	private static String rolename;
	private static String rolelevel;
	private static String roleid;


	public static void initSDK(final Activity act, boolean isShowDialog,
							   final CallBackListener listener) {
		manager= YXFSDKManager.getInstance();
		Log.d("YXfanSDK", "初始化 = ");

		//闪屏后 必须调用：初始化SDK
		manager.init(act);
	}


	public static void onDestroy(Activity act) {
		// Forwards to the same manager.onStop call that onStop uses, so the SDK sees no separate
		// destroy event.
		manager.onStop();
	}

	public static void onResume(Activity act) {
		manager.onResume(act);

	}

	public static void onStop(Activity act) {
		manager.onStop();
	}


	/**
	 * The role fields come from the last successful submitUserData. Before any submission they are
	 * null; vipLevel is never assigned, so "0" is sent for it.
	 */
	public static void exit(final Activity act) {
			Log.d("YXfanSDK", "退出fang ");
				//退出前提交角色信息
				RoleInfo info=new RoleInfo(
						roleid,//用户角色ID
						rolename,//用户角色名
						rolelevel,//用户角色等级
						"默认", //文本类型 ，多角色区服（例如：中国#1区）
						serverid,//给定区服ID
						servername,//给定区服名
						vipLevel,//vip等级。如果没有为0即可
						"无公会",//公会名称，没有为"无公会"即可
						"充值1",//充值金额，rmb元，不带单位即可  如果没有默认填充值1，千万不能写0，后台根据充值金额做统计信息
						"职业1",//职业类型  如果没有默认职业1
						"性别1",//性别
						"好友10");//好友数，用于统计   如果没有默认 好友10
				manager.doSubmitGameExitInfo(info);      //游戏退出接口  务必调用哦
				manager.exit(act,new onRoleListener() {
					// A successful exit is passed on as CallBackListener.exit, and the process is
					// not ended in this method.
					@Override
					public void RolecallBack() {
							//退出成功
							// 切忌！！！这里退出请关闭游戏进程
							CallBackListener.getInstance().exit();
					}

					// On failure the user is asked directly. The positive button ends the JVM with
					// System.exit(0) without notifying CallBackListener, and the negative button
					// only closes the dialog.
					@Override
					public void RolecallBack(String errorMsg) {
							//退出失败
						// 切忌！！！这里弹窗询问用户是否退出游戏，如果用户确定退出游戏，最后一定要关闭游戏进程
						new AlertDialog.Builder(act).setTitle("提示").setMessage("是否退出游戏")
								.setPositiveButton("退出", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										System.exit(0);
									}
								}).setNegativeButton("继续游戏", null).show();
					}
				});
		

	}

	//SDK 登陆
	public static void loginSDK(Activity act, Intent i) {
		// Success reports an empty account string, so no user id or token reaches the game. On
		// failure the error details in loginErrorMsg are dropped.
		manager.login(act, new OnLoginListener() {
			@Override
			public void callBack() {
				Log.d("YXfanSDK", "loginSDK: ");
				//登录成功
				CallBackListener.getInstance().loginSuccess("");
			}

			@Override
			public void callBack(LoginErrorMsg loginErrorMsg) {
				Log.d("YXfanSDK", "loginSDK: ");
				//登录失败  loginErrorMsg为Json格式的错误信息
				CallBackListener.getInstance().loginFailed();
			}
		});

	}

	public static void paySDK(final Activity act, Intent intent,String info) {
		// The two booleans and the strings "100" and "1" are passed exactly as given, and info is
		// handed to the SDK without parsing. Only the OnPaymentListener reports to the game; the
		// PaymentCallback methods below have empty bodies, so their events go nowhere.
		manager.pay(false,false,"100","1",info, act,new OnPaymentListener(){//融合必须充值

			@Override
			public void callBack() {

				//充值成功
				CallBackListener.getInstance().paySuccess();
			}
			@Override
			public void callBack(PaymentErrorMsg paymentErrorMsg) {
				//充值失败，事件回传，paymentErrorMsg 为Json格式的错误信息

				CallBackListener.getInstance().payFailed();
			}
		},new PaymentCallback() {   //必须监听，用于乐游戏融合支付SDK
			@Override
			public void onPaySuccess() {
				//SDK内部支付成功
			}
			@Override
			public void onPayCancel() {
				//SDK内部支付取消
			}
		});
	}


	//保存角色信息，退出时提交
	public static void submitUserData(String data) {

		Log.i("YXfanSDK", "提交数据角色信息" + data);
		try {
			// If parsing throws, the exception is printed and the role fields cached by the
			// previous call stay in place.
			SubmitData sd = SubmitData.buildFromJson(data);
			roleid = sd.getRoleId();
			rolename = sd.getRoleName();
			rolelevel = sd.getRoleLevel();
			serverid = sd.getServerId();
			servername = sd.getServerName();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}



}
