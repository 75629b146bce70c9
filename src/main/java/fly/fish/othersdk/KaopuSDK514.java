/*
 * Connects the game shell's lifecycle, init, login, payment, role-reporting and exit calls to the
 * KPSuperSDK singleton. It turns each callback into an Intent passed to
 * MakeGuestAccountActivity.onLogin or PayActivity.onPayResult. All state lives in static fields,
 * so onCreate must run before initSDK, loginSDK, paySDK or onActivityResult, because those use the
 * stored mActivity. initSDK runs the application-create hook and the auth init together on the UI
 * thread. The login result depends on kp_url, which onCreate resets to empty.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import fly.fish.aidl.CallBackListener;

public class KaopuSDK514 {
	
	/**
	 * Activity captured by onCreate; the UI-thread posts and the SDK init, login and
	 * activity-result calls use it instead of the activity passed to them.
	 */
	private static Activity mActivity;
	/**
	 * Server and role details used by getCheckUrl, paySDK and setUserGameRole when building their
	 * requests.
	 */
	private static String serverName;
	private static String roleName;
	private static int roleLevel;
	private static String playerId;
	private static String gamename;
	/**
	 * URL for the check-URL request; only a non-empty value together with a non-empty last-login
	 * UID sends loginSDK down the getCheckUrl branch.
	 */
	private static String kp_url;
	
    public static void AppAttach(Context context)
    {
        KPSuperSDK.init(context);
    }
    
    public static void AppCreate()
    {
    	KPSuperSDK.onApplicationCreate();
    }
	
	public static void onCreate(Activity activity)
	{
		mActivity = activity;
		kp_url = "";
		ResUtils.getInstance().init(activity);
		// Log text printed by initSDK: a fixed prefix followed by the app name from
		// Functions.getAppName.
		gamename = "kaopu2" + Functions.getAppName(activity);
		KPSuperSDK.getInstance().onCreate(activity);
	}
	
	public static void onDestroy(Activity activity)
	{
		KPSuperSDK.getInstance().onDestroy(activity);
	}
	
	public static void onPause(Activity activity)
	{
		KPSuperSDK.getInstance().onPause(activity);
	}
	
	public static void onResume(Activity activity)
	{
		KPSuperSDK.getInstance().onResume(activity);
	}
	
	public static void onStop(Activity activity)
	{
		KPSuperSDK.getInstance().onStop(activity);
	}
	
	public static void onStart(Activity activity)
	{
		KPSuperSDK.getInstance().onStart(activity);
	}
	
	public static void onRestart(Activity activity)
	{
		KPSuperSDK.getInstance().onRestart(activity);
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Unlike the other lifecycle methods, this one passes the stored activity, so it depends
		// on onCreate having run.
		KPSuperSDK.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
	}
	
	public static void onNewIntent(Activity activity, Intent intent)
	{
		KPSuperSDK.getInstance().onNewIntent(activity, intent);
	}
	
	/**
	 * The activity is not used; both overloads forward only the configuration to the static
	 * KPSuperSDK hook.
	 */
	public static void ConfigurationChanged(Activity activity,
			Configuration configuration) {
		KPSuperSDK.onConfigurationChanged(configuration);
	}
	
	public static void ConfigurationChanged(Configuration configuration) {
		KPSuperSDK.onConfigurationChanged(configuration);
	}
	
	public static void initSDK(Activity activity, boolean isLandscape, final CallBackListener listener) {
		CJPRT.log(gamename);
		// Init is posted to the stored activity's UI thread, so this returns at once and the
		// listener is answered later from the auth callback.
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Runs the application-create hook on the same thread immediately before init.
				AppCreate();
				
				KPSuperSDK.getInstance().init(mActivity, new KPAuthCallBack() {
					
					@Override
					public void onAuthSuccess() {
						listener.openSuccessful();
					}
					
					@Override
					public void onAuthFailed() {
						// Failure passes an empty message to openFailed.
						listener.openFailed("");
					}
				});
			}
		});
	}

	public static void loginSDK(Activity activity, Intent extraParam) {
		CJPRT.log("login--------------------");
		// A logout listener is set on every login call; when it fires, logout() runs back on the
		// UI thread and isStart is ignored.
		KPSuperSDK.getInstance().setLogoutListener(new KPLogoutCallBack() {
			@Override
			public void onLogout(boolean isStart) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						KPSuperSDK.getInstance().logout();
						CJPRT.log("error---------------------logoutSDK1");
					}
				});
			}
		});
		KPSuperSDK.getInstance().login(mActivity, new KPLoginCallBack() {
			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				CJPRT.log("login--------------------2");
				String myUID = userInfo.getUid();
	            String accesstoken = userInfo.getToken();
	            String username = userInfo.getName();
	            // The UID sent onward is the SDK's last-login UID, not userInfo's uid; myUID and
	            // the token only feed the check-URL request.
	            String lastLoginUid = KPSuperSDK.getInstance().getLastLoginUid();
				// Example: right after onCreate, kp_url is empty, so the else branch runs and
				// login completes with an empty url and no check_url extra.
				if((kp_url != null && kp_url.length() > 0) && (lastLoginUid != null && lastLoginUid.length() > 0)) {
					KPSuperSDK.getInstance().getCheckUrl(lastLoginUid,
							myUID,accesstoken, serverName, roleName,kp_url, 
							new KPGetCheckUrlCallBack() {
						
						@Override
						public void onGetCheckUrlSuccess(String check_url) {
							Intent intent = new Intent();
							// The null guards turn missing values into empty strings, so the
							// check_url test below always passes.
							if(kp_url == null){
								kp_url = "";
							}
							if(check_url == null) {
								check_url = "";
							}
							intent.putExtra("url", kp_url);
							intent.putExtra("state", 0);
							intent.putExtra("kaopuUid", lastLoginUid);
							intent.putExtra("ct", KonBo.kaopuChannel_);
							if(check_url != null) {
								intent.putExtra("check_url", check_url);
							}
							intent.putExtra("userName", username);
							KonBo.kaopuUid = lastLoginUid;
							MakeGuestAccountActivity.onLogin(1, intent);
						}
						
						@Override
						public void onGetCheckUrlFailed() {
							
						}
					});
				} else {
					//暂时
					Intent i = new Intent();
					// State 0 with code 1 marks a successful login; failure and cancel below send
					// state 1 with codes 2 and 3.
					i.putExtra("state", 0);
					i.putExtra("url", "");
					i.putExtra("kaopuUid", lastLoginUid);
					i.putExtra("ct", KonBo.kaopuChannel_);
					i.putExtra("userName", username);
					KonBo.kaopuUid = lastLoginUid;
					CJPRT.log(lastLoginUid);
					MakeGuestAccountActivity.onLogin(1, i);
				}
			}

			@Override
			public void onLoginFailed() {
				Intent intent = new Intent();
				intent.putExtra("state", 1);
				MakeGuestAccountActivity.onLogin(2, intent);
			}

			@Override
			public void onLoginCanceled() {
				Intent intent = new Intent();
				intent.putExtra("state", 1);
				MakeGuestAccountActivity.onLogin(3, intent);
			}
		});
	}

	public static void paySDK(final Activity activity, Intent extraParam,
			final String serialNumber) {
		// The payment is built and started on the stored activity's UI thread; extraParam supplies
		// userName, productName and productPrice, which is 0 if absent.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String userName = extraParam.getStringExtra("userName");
				String cpBackUrl = "qqq";
				String extra = "";//自定义的数据（在异步通知时原样返回给cp）
				// The server ID, callback URL and extra data are constants here, not taken from
				// extraParam.
				Integer serverID = 1;
				int productPrice = extraParam.getIntExtra("productPrice", 0);
				
				PayParams payParams = new PayParams();
				payParams.serialNumber = serialNumber;//自定义的订单号（不能为空，最长60字符）
				payParams.cpBackUrl = cpBackUrl;//Cp服务器回调的地址（为空时，使用控制台配置的地址）
				payParams.extra = extra;//自定义的数据（在异步通知时原样返回给cp）
				payParams.serverID = serverID;//自定义的服务器ID（流水报表使用）
				payParams.productPrice = productPrice;//金额（单位：元）
				payParams.userName = userName;//用户名（不能为空，最大12个char）
				// externalUid comes from KonBo.userId_, not from the UID stored at login.
				payParams.externalUid = KonBo.userId_;//用户靠谱登录的UID
				payParams.roleInfo = roleName;//角色信息例如等级名称等（可空，最大12个char）
				payParams.serverName = serverName;//游戏服名称（可空，最大12个char）
				payParams.productName = extraParam.getStringExtra("productName");//商品名称
				
				// Failure and cancel both report code 2 with isSuccess false; success reports code
				// 1.
				KPSuperSDK.getInstance().pay(payParams, new KPPayCallBack() {
					@Override
					public void onPaySuccess() {
						// 支付成功
						Intent intent = new Intent();
						intent.putExtra("isSuccess", true);
						intent.putExtra("isEmergencyPayUI", KonBo.isEmergencyPayUI_);
						PayActivity.onPayResult(1, intent);
					}
					@Override
					public void onPayFailed() {
						Intent intent = new Intent();
						intent.putExtra("isSuccess", false);
						intent.putExtra("isEmergencyPayUI", KonBo.isEmergencyPayUI_);
						PayActivity.onPayResult(2, intent);
					}
					@Override
					public void onPayCancel() {
						Intent intent = new Intent();
						intent.putExtra("isSuccess", false);
						intent.putExtra("isEmergencyPayUI", KonBo.isEmergencyPayUI_);
						PayActivity.onPayResult(2, intent);
					}
				});
			}
		});
	}

	public static void setUserGameRole(String dataType){
		// An unrecognised dataType leaves type at 0 and still uploads; equals is called on the
		// literal, so a null dataType does not throw.
		int type = 0;
		if("loginGameServer".equals(dataType)){
			type = UpLoadData.TYPE_USER_LOGIN;
		}else if("createRole".equals(dataType)){
			type = UpLoadData.TYPE_USER_CREATE;
		}else if("upgrade".equals(dataType)){
			type = UpLoadData.TYPE_USER_UPGRADE;
		}
		// The role level is not a constructor argument, so it is set separately right after
		// construction.
		UpLoadData data = new UpLoadData(type, serverName, roleName, "");
		data.setRoleLevel(roleLevel);
		KPSuperSDK.getInstance().setGameUserData(data);
	}
	
	public static void exit(Activity activity) {
		// Only exitSuccess is handled: it sets result code 5 on PayActivity's current instance,
		// not on the activity passed in, and finishes it.
		KPSuperSDK.getInstance().exit(activity, new KPExitCallBack() {
			
			@Override
			public void exitSuccess() {
				// 退出成功
				// 具体退出逻辑
				Activity activity = PayActivity.getInstance();
				activity.setResult(5);
				activity.finish();
			}
		});
	}
	
	
}
