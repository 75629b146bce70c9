/*
 * Connects the game shell's init, login, payment, role-data and exit calls to ShouMengSDKManager,
 * sending every result through one OnSDKListener built in initSDK. initSDK must run first, because
 * it stores the activity and callback, sets money to 6, fetches the manager and registers the
 * listener. Every other method dereferences sdkManager. Login results go to
 * MakeGuestAccountActivity and payment results to PayActivity.onPayResult, and a successful
 * payment also triggers gainGameGold. Init, login and pay all request landscape orientation.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;

import fly.fish.aidl.CallBackListener;

import unnamed.OnSDKListener;
import unnamed.ShouMengSDKManager;

public class ShouMengSDK246{
	private static String roleId;
	private static String rolename;
	private static String rolelevel;
	private static String serverid;
	/**
	 * Manager singleton fetched in initSDK; it is null until then, so calling any other method
	 * first throws NullPointerException.
	 */
	private static ShouMengSDKManager sdkManager;
	/**
	 * One listener handles init, login, logout, pay and exit events for the whole session.
	 */
	private static OnSDKListener sdkListener;
	private static Activity mAct;
	private static Intent mIntent;
	private static CallBackListener mCallback;
	/**
	 * Payment amount, set to 6 in initSDK and reused as the pay amount, the product id and the
	 * granted money; for example, money 6 gives productId "6".
	 */
	private static int money ;
	
	public static void AppCreate(Context context) {
		// Ignores context and uses the GameApplication instance.
		GameApplication.getInstance().onCreate();
	}
	
	public static void onResume(Activity activity) {
		sdkManager.onResume();
	}

	public static void onPause(Activity activity) {
		sdkManager.onPause();
	}
	
	public static void onDestroy(Activity activity) {
		sdkManager.onDestroy();
	}
	
	public static void initSDK(final Activity activity, boolean isLandscape, final CallBackListener listener) {
		CJPRT.log("init--------------------");
		mAct = activity;
		mCallback = listener;
		money = 6;
		
		sdkManager = ShouMengSDKManager.getInstance();
		
		sdkListener = new OnSDKListener() {
			@Override
			public void onInit(int code) {
				CJPRT.log("error---------------------init1");
				
				// Codes other than SUCCESS and FAIL only log and leave the listener unanswered.
				switch (code) {
				case StateCodes.SUCCESS:
					CJPRT.log("error---------------------init2");
					listener.openSuccessful();
					break;
				case StateCodes.FAIL:
					listener.openFailed("Init plugin failed.");
					break;
				default:
					break;
				}
			}
 
			@Override
			public void onLogin(CallbackInfo ci, int code) {
				CJPRT.log("error---------------------login1");
				// Failure sends state 1 with code 2; success sends state 0 with code 1, plus the
				// user id, the token and MainShell's URL.
				switch(code){
					case StateCodes.FAIL:
						CJPRT.log("error---------------login failed");
						Intent intent = new Intent();
						intent.putExtra("state", 1);
						MakeGuestAccountActivity.onLogin(2, intent);//loginfailed
						break;
					case StateCodes.SUCCESS:
						String  userId = ci.userId;
						String  name =ci.name;
					    CJPRT.log("success");
		                CJPRT.log("-------------name:"+name+"  userId:"+userId);
		                Intent i = new Intent();
						i.putExtra("state", 0);
						i.putExtra("ct", KonBo.shoumengChannel_);
						i.putExtra("userName", name);
						i.putExtra("shoumengUserId", userId);
						i.putExtra("shoumengToken", ci.token);
						i.putExtra("url", MainShell.getUrl());
						// Stored so that onLogout can pass the same id to listener.logout.
						KonBo.shoumengUid = userId;
						MakeGuestAccountActivity.onLogin(1, i);
						break;
					default:
						break;
				}
			}

			@Override
			public void onLogout(int code) {
				CJPRT.log("error---------------------logout");
				switch(code){
					case StateCodes.FAIL:
						CJPRT.log("error---------------------logout1");
						break;
					case StateCodes.SUCCESS:
						// On a successful logout the login screen is told first, then the stored
						// callback receives the saved uid; a failed logout only logs.
						MakeGuestAccountActivity.onLogout(1, null);
						listener.logout(true, "", KonBo.shoumengUid);
						break;
				}
			}

			@Override
			public void onPay(int code) {
				// Cancel and unknown codes report code 2 with different error extras; PAY_FAIL
				// only logs; success reports code 1 and then grants the goods.
				switch(code){
		            case StateCodes.PAY_CANCEL:
		            	CJPRT.log("pay_cancel");
		            	Intent cancelled = new Intent();
						cancelled.putExtra("isSuccess", false);
						cancelled.putExtra("isEmergencyPayUI", KonBo.isEmergencyPayUI_);
						cancelled.putExtra("error", "pay_cancel");
						PayActivity.onPayResult(2, cancelled);
		                break;
		            case StateCodes.PAY_FAIL:
		            	CJPRT.log("pay_fail");
		                break;
		            case StateCodes.PAY_SUCCESS:
		            	CJPRT.log("PAy_success");
		            	Intent paid = new Intent();
						paid.putExtra("isSuccess", true);
						paid.putExtra("isEmergencyPayUI", KonBo.isEmergencyPayUI_);
						PayActivity.onPayResult(1, paid);
		            	gainGameGold();
		                break;
		            default:
		            	Intent other = new Intent();
						other.putExtra("isSuccess", false);
						other.putExtra("isEmergencyPayUI", KonBo.isEmergencyPayUI_);
						other.putExtra("error", "pay_other");
						PayActivity.onPayResult(2, other);
		                break;
				}
			}

                                                                                              
			@Override
			public void onExit(int code) {
				// UC_EXITSDK finishes PayActivity's current instance with result 5; CM_EXITGAME
				// does nothing here.
				switch (code) {
				case StateCodes.CM_EXITGAME:
					break;
				case StateCodes.UC_EXITSDK:
					Activity activity = PayActivity.getInstance();
					activity.setResult(5);
					activity.finish();
					break;
				}
			}

		};
		sdkListener.setTag("initSDK");
		
		SDKInitInfo sdkInitInfo = new SDKInitInfo();
		// The cpId and channelId come from static ActorActivity fields, and orientation is
		// landscape whatever isLandscape says.
		sdkInitInfo.cpId = ActorActivity.mShouMengCpId_;	
		sdkInitInfo.channelId = ActorActivity.mShouMengChannelId_;
		sdkInitInfo.showLog = true;// 如果需要查看日志，这里设置为true
		sdkInitInfo.screenOrientation = StateCodes.SCREEN_ORIENTATION_LANDSCAPE;//横屏
		
		sdkManager.init(activity, sdkInitInfo, sdkListener);
		
	}
	
	public static void loginSDK(final Activity activity, Intent extraParam) {
		SDKLoginInfo loginInfo = new SDKLoginInfo();
		loginInfo.objectId = "";//随意设置,不能为空
		loginInfo.showParams = true;
		loginInfo.screenOrientation = StateCodes.SCREEN_ORIENTATION_LANDSCAPE;
		
		// The outcome arrives later through the listener's onLogin, not as a return value.
		sdkManager.login(activity, loginInfo);
	}
	
	public static void paySDK(Activity activity, Intent extraParam, String serialNumber) {
		SDKPaymentInfo paymentInfo = new SDKPaymentInfo();
		paymentInfo.objectId = ""; //随意设置,不能为空
		paymentInfo.money = money; //money 表示玩家需要充值的人民币金额
		paymentInfo.gameServer = serverid; //gameServer  表示玩家所在的游戏服务器ID
		paymentInfo.outTradeNo = serialNumber;// 订单号
		paymentInfo.productName = "龙珠";
		// The product id is money as text, for example "6", and param repeats the serial number.
		paymentInfo.productId = money+"";
		paymentInfo.param = serialNumber;
		paymentInfo.showParams = true; //设置为true不会与旧版本断钱逻辑冲突,请使用true
		paymentInfo.screenOrientation = StateCodes.SCREEN_ORIENTATION_LANDSCAPE; //横屏
		
		sdkManager.pay(activity, paymentInfo);
	}

	/**
	 * dataType is not read: every call submits with the upgrade constant, using the role fields as
	 * they currently stand.
	 */
	public static void submitData(String dataType) {
		// 1、普通安卓游戏：
		// loginGameServer    登陆游戏服务器
		// createRole         创建游戏角色
		// upgrade            角色升级
		// 2、无界云游：
		// loginGameServer    登陆游戏服务器
		// createRole         创建游戏角色
		// upgrade            (无需上报)

		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.roleId = roleId; // 角色ID
		gameRoleInfo.roleName = rolename; // 角色名
		gameRoleInfo.roleLevel = rolelevel; // 角色等级
		gameRoleInfo.serverId = serverid; // 角色所在的服务器编号

		//提交数据到服务器
		sdkManager.submitGameRoleData(cn.shoumeng.sdk.game.Constants.SUBMIT_GAME_ROLE_UPGRADE,
								gameRoleInfo);
	}
	
	//道具发放
    private static void gainGameGold(){
    	// Builds a grant record for the fixed amount; outTradeNo and payChannelOrderNo are both
    	// set to the app name, and payTime comes from getTime.
    	GainGameGold gameGold = new GainGameGold();
    	gameGold.outTradeNo = Functions.getAppName(mAct); //游戏订单号
    	gameGold.money = money; //   充值的人民币金额
    	gameGold.gameGoldNum = 60; //   人民币转换游戏道具的比例
    	gameGold.payTime = getTime(); // 支付的当前时间
    	gameGold.payChannel = 1; //  支付渠道ID：暂为1，后续可能会支持车机版支付渠道
    	gameGold.payChannelOrderNo = Functions.getAppName(mAct); //支付渠道为1代表服务器ID号；
    	                              //后续支持车机版后，代表车机ID
    	//发放道具
    	sdkManager.gainGameGold(mAct, gameGold);
    }
    /**
     * Formats the current time in the default time zone with the pattern yyyy-MM-dd HH:mm:ss; a
     * new formatter is made on each call, so no SimpleDateFormat instance is shared between
     * threads.
     */
    private static String getTime(){
    	Date date = new Date();  
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        return format.format(date); 
    }
    
    public static void exit(final Activity activity) {
    	// The outcome is delivered to the listener's onExit.
    	sdkManager.exitGame(activity);
	}
}
