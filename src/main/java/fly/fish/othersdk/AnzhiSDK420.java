/*
 * Static adapter that gives a partner SDK the same entry points as the other adapters here:
 * activity lifecycle hooks, start-up with a CallBackListener, Intent-driven login and payment,
 * in-game data submission, activity-result forwarding and quit. Its state is all static: separate
 * Intents for login and payment, a public isLogin flag, a manager reference of type AnzhiSDK, and
 * an app key and secret. Each body, the constructor included, only throws java.lang.Error naming
 * unresolved types, so none of that state changes after class loading and no call completes. Error
 * passes through catch (Exception e) blocks, so it escapes any host callback that calls in here.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Intent;

import fly.fish.aidl.CallBackListener;

import unnamed.AnzhiSDK;

public class AnzhiSDK420 {
	private static Intent loginIntent;
	private static Intent payIntent;
	/**
	 * Public and mutable, so other classes can read it directly; it starts false and nothing in
	 * this class changes it.
	 */
	public static boolean isLogin=false;
	private static AnzhiSDK midManage;
	private static String appkey;
	private static String appsecret;
	public AnzhiSDK420(){
		throw new Error("Unresolved compilation problems: \n\tThe import com.anzhi cannot be resolved\n\tThe import com.anzhi cannot be resolved\n\tThe import com.anzhi cannot be resolved\n\tAnzhiSDK cannot be resolved to a type\n\tAnzhiSDK cannot be resolved to a type\n\tAnzhiSDK cannot be resolved\n\tAnzhiSDK cannot be resolved to a type\n\tGameCallBack cannot be resolved to a type\n\tThe method callBack(int, String) of type new GameCallBack(){} must override or implement a supertype method\n\tGameCallBack cannot be resolved to a variable\n\tAnzhiSDK cannot be resolved to a type\n\tGameCallBack cannot be resolved to a variable\n\tAnzhiSDK cannot be resolved to a type\n\tGameCallBack cannot be resolved to a variable\n\tGameCallBack cannot be resolved to a variable\n\tGameCallBack cannot be resolved to a variable\n\tGameCallBack cannot be resolved to a variable\n\tGameCallBack cannot be resolved to a variable\n\tAnzhiSDK cannot be resolved to a type\n\tAnzhiSDK cannot be resolved to a type\n\tMD5 cannot be resolved\n\tAnzhiSDK cannot be resolved to a variable\n\tAnzhiSDK cannot be resolved to a variable\n\tAnzhiSDK cannot be resolved to a variable\n\tAnzhiSDK cannot be resolved to a variable\n\tAnzhiSDK cannot be resolved to a type\n\tAnzhiSDK cannot be resolved to a type\n\tAnzhiSDK cannot be resolved to a type\n\tAnzhiSDK cannot be resolved\n\tAnzhiSDK cannot be resolved\n\tAnzhiSDK cannot be resolved\n\tAnzhiSDK cannot be resolved\n\tAnzhiSDK cannot be resolved\n\tAnzhiSDK cannot be resolved\n\tAnzhiSDK cannot be resolved\n");
	}
	/**
	 * The lifecycle hooks onResume, onStart, onPause, onStop, onDestroy and onNewIntent each take
	 * the host Activity and each throws Error, so wiring any of them into an Activity callback
	 * ends that callback abnormally.
	 */
	public static void onResume(Activity activity) {
		throw new Error("Unresolved compilation problem: \n\tAnzhiSDK cannot be resolved\n");
	}
	public static void onStart(Activity activity) {
		throw new Error("Unresolved compilation problem: \n\tAnzhiSDK cannot be resolved\n");
	}
	public static void onPause(Activity activity) {
		throw new Error("Unresolved compilation problem: \n\tAnzhiSDK cannot be resolved\n");
	}

	public static void onStop(Activity activity) {
		throw new Error("Unresolved compilation problem: \n\tAnzhiSDK cannot be resolved\n");
	}

	public static void onDestroy(final Activity activity) {
		throw new Error("Unresolved compilation problem: \n\tAnzhiSDK cannot be resolved\n");
	}
	
	public static void onNewIntent(final Activity activity, Intent intent) {
		throw new Error("Unresolved compilation problem: \n\tAnzhiSDK cannot be resolved\n");
	}
	
	public static void initSDK(Activity activity,boolean isLandscape,final CallBackListener callBackListener) {
		throw new Error("Unresolved compilation problems: \n\tAnzhiSDK cannot be resolved to a type\n\tAnzhiSDK cannot be resolved\n\tAnzhiSDK cannot be resolved to a type\n\tGameCallBack cannot be resolved to a type\n\tThe method callBack(int, String) of type new GameCallBack(){} must override or implement a supertype method\n\tGameCallBack cannot be resolved to a variable\n\tAnzhiSDK cannot be resolved to a type\n\tGameCallBack cannot be resolved to a variable\n\tAnzhiSDK cannot be resolved to a type\n\tGameCallBack cannot be resolved to a variable\n\tGameCallBack cannot be resolved to a variable\n\tGameCallBack cannot be resolved to a variable\n\tGameCallBack cannot be resolved to a variable\n\tGameCallBack cannot be resolved to a variable\n");
	}
	
	public static void loginSDK(final Activity activity,Intent intent) {
		throw new Error("Unresolved compilation problem: \n\tAnzhiSDK cannot be resolved to a type\n");
	}
	
	/**
	 * gamePayParam arrives as its own argument rather than inside the Intent; the body throws
	 * before either is read.
	 */
	public static void paySDK(Activity activity,Intent intent, String gamePayParam) {
		throw new Error("Unresolved compilation problems: \n\tAnzhiSDK cannot be resolved to a type\n\tMD5 cannot be resolved\n");
	}
	/**
	 * Takes only a String and no Activity, unlike the other entry points, and throws Error on
	 * every call.
	 */
	public static void myOutInGame(String ginfo){
		throw new Error("Unresolved compilation problems: \n\tAnzhiSDK cannot be resolved to a variable\n\tAnzhiSDK cannot be resolved to a variable\n\tAnzhiSDK cannot be resolved to a variable\n\tAnzhiSDK cannot be resolved to a variable\n\tAnzhiSDK cannot be resolved to a type\n");
	}
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		throw new Error("Unresolved compilation problem: \n\tAnzhiSDK cannot be resolved\n");
	}
	
	public static void quit(final Activity activity) {
		throw new Error("Unresolved compilation problems: \n\tAnzhiSDK cannot be resolved to a type\n\tAnzhiSDK cannot be resolved to a type\n");
	}
	/**
	 * Private helper taking an account name; its body throws Error, and no method in this class
	 * reaches it because each throws first.
	 */
	private static String formatAccount(String name){
		throw new Error("Unresolved compilation problem: \n");
	}

}
