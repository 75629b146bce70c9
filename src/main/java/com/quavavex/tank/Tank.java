/*
 * Hosts the game as a Cocos2d-x activity and connects static calls from game code to an SDK
 * reached through OutFace and to a share dialog. onCreate must run first. It stores the activity
 * in s_activity, builds the shared SDKController and sets up the OutFace instance, and every
 * static entry point relies on these statics. Login, purchase, updateRoleInfo and Share post their
 * work to the UI thread. A login with status 0 starts a background HTTP request whose reply
 * SDKController hands to the registered Lua function.
 */
package com.quavavex.tank;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quavavex.tank.sdk.SDKController;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class Tank extends Cocos2dxActivity {
	static {
		// Loads the native library named game when the class is first used; if it is missing,
		// loadLibrary throws UnsatisfiedLinkError and the class cannot be used.
		System.loadLibrary("game");
		System.out.println("mdfuck234");
	}
	
	/**
	 * Set in onCreate; every static entry point and lifecycle override dereferences it, so none of
	 * them may run before onCreate.
	 */
	private static OutFace out;
	
	/**
	 * Static so the static entry points can pass it to login and pay; init and callBack also
	 * receive it.
	 */
	private static String gamekey="YOUR_GAME_KEY";
	private String cpid="YOUR_CP_ID"; 
	private String gameid="YOUR_GAME_ID";
	private String gamename="ttdtk"; 
	
	/**
	 * Set once in onCreate so static methods called from game code can reach the activity.
	 */
	private static Cocos2dxActivity s_activity = null;
	public static SDKController Controller;
	
	/**
	 * Label shared by Init, purchase, Share and onActivityResult. Init sets it to a query string
	 * such as ?channel=abc, which Share appends to its URLs. purchase replaces it with its plat
	 * argument.
	 */
	public static String SDKName = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        s_activity = this;
        // The controller's m_activity must be set before use, because its toasts, assets and
        // GL-thread posts all go through that field.
        Controller = new SDKController();
		Controller.m_activity = s_activity;
		out=OutFace.getInstance(this);
		out.setDebug(false);
		// The init call is made only when the launch callback reports code 0. Any other code just
		// prints a message and init is skipped.
		out.outInitLaunch(this, true,new CallBackListener() {
			
			@Override
			public void callback(int code, boolean isHasExitBox) {
				if(code==0){ //初始化成功
					out.init(cpid, gameid, gamekey, gamename);
				}else{
					System.out.println("sdk初始化失败");
				}
				
			}
		});
		out.outOnCreate(s_activity);
		// callback is a field initializer, so it already exists when it is registered here.
		out.callBack(callback, gamekey);
    }
    
    /**
     * Stores the Lua function id that will receive login and share results; see
     * SDKController.registerLoginHandler.
     */
    public static void registerLoginHandler(int handler){
    	SDKController.registerLoginHandler(handler);
    }
    
    /**
     * Reads the asset AsdkPublisher.txt as GB2312 text and stores it in SDKName as
     * ?channel=<text>. It then sends that value to the Lua handler through onShareSuccess with
     * code 0. An IOException is rethrown as an unchecked exception.
     */
    public static void Init(String plat)
	{
    	try {
			InputStream is = s_activity.getAssets().open("AsdkPublisher.txt");
			int size = is.available();
			// Read the entire asset into a local byte buffer.
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			SDKName = new String(buffer, "GB2312");
			SDKName = "?channel=" + SDKName;
			Controller.onShareSuccess(SDKName, 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Starts the SDK login on the UI thread; the result arrives later in callback.loginback.
	 */
	public static void Login(final String plat) { 
		s_activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
					 Log.e("com.quavavex.tank", "Login:"+plat);
					out.login(s_activity, "testLogin", gamekey);
			}
		});
	}
	/**
	 * param must be JSON with an int Product_Price plus Product_Desc and EXT. For example,
	 * {"Product_Price":6,"Product_Desc":"gems","EXT":"r1"} calls pay with "6", "gems" and "r1",
	 * and the current time in milliseconds as a string. If the JSON is malformed, only a stack
	 * trace is printed and pay is not called.
	 */
	public static void  purchase(String plat,final String param)
	{
		SDKName = plat;
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {	
				try {
					JSONObject jsonObject = new JSONObject(param);
					int fee = jsonObject.getInt("Product_Price");
					String feeText = jsonObject.getString("Product_Desc");
					String ext = jsonObject.getString("EXT");
					out.pay(s_activity,  String.valueOf(System.currentTimeMillis()), "http://gs.game-host.example:9000/as_pay_notify", String.valueOf(fee), feeText, ext, gamekey);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Passes Param unchanged to outInGame on the UI thread.
	 */
	public static void updateRoleInfo(final String Param)
	{
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {	
					out.outInGame(Param);
			}
		});
	}
	
	/**
	 * Float arguments from game code are truncated to int. weibo presets that platform. wechat
	 * presets chat when place is 0 and moments when it is 1, and any other place leaves the
	 * platform unset. qq and unknown names set no platform, so the share menu is shown.
	 */
	public static void Share(String platform, float place, float type,String title, String content, String thumb, String url1, String url2) {
		final String _platform = platform;
		final int _place = (int)place;
		final int _type = (int)type;
		final String _title = title;
		final String _content = content;
		final String _thumb = thumb;
		s_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {	
				Log.d("com.quavavex.tank", "ShareSDK content:" + _content + "ShareSDK img:" + _thumb);
		        OnekeyShare oks = new OnekeyShare();
		        if (_platform.compareTo("weibo") == 0) {
		            oks.setPlatform(SinaWeibo.NAME);
		        }
		        else if (_platform.compareTo("wechat") == 0) {
			        if (_place == 0) {
			        	oks.setPlatform(Wechat.NAME);
			        }
			        else if (_place == 1) {
			        	oks.setPlatform(WechatMoments.NAME);
			        }
		        }
		        else if (_platform.compareTo("qq") == 0) {
					// no preset platform for QQ; the share menu is shown
		        }
		       oks.disableSSOWhenAuthorize();
		       oks.setTitle(_title);
						      
				// The title URL, link and site URL all end with SDKName; after Init this is
				// ?channel=<text>.
				String shareURL = "http://tk.game-host.example:8088/" + SDKName;
		        oks.setTitleUrl(shareURL);
		      
		        oks.setText(_content);
		        oks.setImageUrl("http://cdn.asset-host.example/tank/shareicon.png"); // 缩略图
			    oks.setUrl(shareURL);
		        oks.setComment("一起来玩吧");
		        oks.setSite("天天打坦克");
		        oks.setSiteUrl(shareURL);
		     
		        // 启动分享GUI
		        oks.show(s_activity);
			}
		});
	}
	
	/**
	 * Reads one byte at a time until -1 and returns every byte read; an empty stream gives an
	 * empty array. The method does not close is, so the caller must.
	 */
	public static byte[] InputStreamToByte(InputStream is) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = is.read()) != -1) {
			bytestream.write(ch);
		}
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}
	
	/**
	 * 保存图片到相册
	 * @param filepath 图片全路径名称 可以支持 assets文件夹内的图片，也支持绝对路径图片。
	 * @param saveName 保存在手机上的名称备注 例如 giveyouheart.png
	 */
	public static void saveToAlbum(String filepath, String saveName)
	{
		// The controller decodes the image and inserts it into the device gallery.
		Controller.saveToAlbum(filepath, saveName);
	}
	
	/**
	 * 复制到粘贴板
	 */
	public static void CopyToPasteboard(String content) {
		// Uses the text-only android.text.ClipboardManager and needs s_activity to be set.
		ClipboardManager clipboard = (ClipboardManager) s_activity.getSystemService(Context.CLIPBOARD_SERVICE);   
		clipboard.setText(content);   
	}
	
	/**
	 * Only loginback acts on its result. Status "0" builds the registration URL with the session
	 * and account ids URI-encoded and runs LoginSessionSync on a new thread, because that call
	 * blocks on network I/O. Status "2" shows a logout toast, and any other status shows a failure
	 * toast. The other callbacks only print.
	 */
	public OutFace.FlyFishSDK callback = new OutFace.FlyFishSDK() {
		@Override
		public void initback(String status) {
			System.out.println("initback ----> "+status);
		}
		
		@Override
		public void loginback(String sessionid, String userId, String status,
				String custemr) {
			System.out.println("loginback ----> " + sessionid + " = "
					+ userId + " = " + status + " = " + custemr);
			
			final String URL = "http://gs.game-host.example:9000/as_app_reg?sessionid=" + Uri.encode(sessionid) + "&accountid=" + Uri.encode(userId) + "&gameid=" + gameid;

			if("0".equals(status)){
				Runnable sessionSync = new Runnable() {
					public void run() {
						Controller.LoginSessionSync(URL, "as");
					}
				};
				new Thread(sessionSync).start();
			}else if("2".equals(status)){
				// logout
				Toast.makeText(s_activity, "登录注销", Toast.LENGTH_SHORT).show();
			}else{
				// other situation
				Toast.makeText(s_activity, "登录失败", Toast.LENGTH_SHORT).show();
			}
			
		}
		@Override
		public void payback(String msg, String status, String sum,
				String orderid, String outid, String custemr) {
			System.out.println("payback ----> "+msg + " = "+status + " = "+sum + "="+ orderid +" = "  + outid + " = " + custemr);
		}
		@Override
		public void queryback(String status, String sum, String chargetype,
				String custemr) {
			System.out.println("queryback ----> "+status + " = "+sum + "="+chargetype + " = "+custemr);
		}
	};

	/**
	 * Each lifecycle override below calls super and the matching OutFace hook.
	 */
	protected void onDestroy() {
		super.onDestroy();
		out.outDestroy(this);
	};
	protected void onPause() {
		super.onPause();
		out.outOnPause(this);
	};
	protected void onResume() {
		super.onResume();
		out.outOnResume(this);
	};
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the controller only when SDKName is exactly weibo; otherwise OutFace
		// receives them. super runs in both cases.
		if (SDKName.compareTo("weibo") == 0) {
			if (Controller != null) {
				Controller.onActivityResult(requestCode, resultCode, data);
			}
		}
		else {
			out.outActivityResult(this, requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	};
	
	protected void onNewIntent(Intent intent) {
		out.outNewIntent(this, intent);
		super.onNewIntent(intent);
	};
	
	protected void onStop() {
		super.onStop();
		out.outOnStop(this);
	};
	
	protected void onRestart() {
		super.onRestart();
		out.outRestart(this);
	};
	/**
	 * super is not called, so pressing back never closes the activity directly; outQuit handles
	 * it.
	 */
	public void onBackPressed() {
		out.outQuit(this);
	};
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	};

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	};
	
	protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    };
	
	 protected void onStart() {
		super.onStart();
		out.outOnStart(this);
	};
	
	/**
	 * A message with what 0 calls outInGame with an empty string; other values are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				out.outInGame("");
				break;
			}
		}
	};
}
