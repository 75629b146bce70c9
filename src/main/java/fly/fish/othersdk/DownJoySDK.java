/*
 * Static adapter for a partner SDK with two start-up paths (InitLaunch with an orientation flag,
 * and init), Intent-driven login and payment, an exit entry, submission of a user id, and resume,
 * pause and destroy hooks. Shared state is static: a SharedPreferences handle with package access,
 * a Downjoy instance, and a long lastClickTime. Every body, constructor included, only throws
 * java.lang.Error naming unresolved types, so that state keeps its default value and no call
 * returns. Error is outside the Exception hierarchy, so catch (Exception e) in a caller does not
 * intercept it.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import fly.fish.aidl.CallBackListener;

import unnamed.Downjoy;

public class DownJoySDK {
	/**
	 * Package-private rather than private, so other classes in fly.fish.othersdk can reach it
	 * directly; nothing here assigns it, so it stays null.
	 */
	static SharedPreferences sharedPreferences;
	private static Downjoy downjoy;
	/**
	 * Starts at 0 like any unassigned long field; no method in this class updates it, since each
	 * throws first.
	 */
	private static long lastClickTime;
	public DownJoySDK(){
		throw new Error("Unresolved compilation problems: \n\tThe import com.downjoy cannot be resolved\n\tThe import com.downjoy cannot be resolved\n\tThe import com.downjoy cannot be resolved\n\tThe import com.downjoy cannot be resolved\n\tThe import com.downjoy cannot be resolved\n\tThe import com.downjoy cannot be resolved\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a variable\n\tDownjoy cannot be resolved to a type\n\tLogoutListener cannot be resolved to a type\n\tThe method onLogoutSuccess() of type new LogoutListener(){} must override or implement a supertype method\n\tThe method onLogoutError(String) of type new LogoutListener(){} must override or implement a supertype method\n\tDownjoy cannot be resolved to a type\n\tCallbackListener cannot be resolved to a type\n\tLoginInfo cannot be resolved to a type\n\tLoginInfo cannot be resolved to a type\n\tCallbackStatus cannot be resolved to a variable\n\tDownjoy cannot be resolved to a type\n\tCallbackListener cannot be resolved to a type\n\tThe method callback(int, String) of type new CallbackListener<String>(){} must override or implement a supertype method\n\tCallbackStatus cannot be resolved to a variable\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tCallbackListener cannot be resolved to a type\n\tThe method callback(int, String) of type new CallbackListener<String>(){} must override or implement a supertype method\n\tCallbackStatus cannot be resolved to a variable\n\tDownjoy cannot be resolved to a type\n\tResultListener cannot be resolved to a type\n\tThe method onResult(Object) of type new ResultListener(){} must override or implement a supertype method\n");
	}
	/**
	 * InitLaunch and init differ only by the isLandscape argument in their signatures; both throw
	 * Error, so the callBackListener passed to either is never notified.
	 */
	public static void InitLaunch(final Activity activity,boolean isLandscape,final CallBackListener callBackListener){
		throw new Error("Unresolved compilation problem: \n");
	}
	public static void init(final Activity activity,final CallBackListener callBackListener){
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a variable\n");
	}
	/**
	 * Private, takes no arguments and returns a boolean; every call throws Error, and no method
	 * here reaches it because each throws first.
	 */
	private static boolean isValidHits() {
		throw new Error("Unresolved compilation problem: \n");
	}
	public static void loginSDK(final Activity activity,final Intent intent){
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tLogoutListener cannot be resolved to a type\n\tThe method onLogoutSuccess() of type new LogoutListener(){} must override or implement a supertype method\n\tThe method onLogoutError(String) of type new LogoutListener(){} must override or implement a supertype method\n\tDownjoy cannot be resolved to a type\n\tCallbackListener cannot be resolved to a type\n\tLoginInfo cannot be resolved to a type\n\tLoginInfo cannot be resolved to a type\n\tCallbackStatus cannot be resolved to a variable\n");
	}
	
	public static void paySDK(Activity activity,final Intent intent, String gamePayParam) {
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tCallbackListener cannot be resolved to a type\n\tThe method callback(int, String) of type new CallbackListener<String>(){} must override or implement a supertype method\n\tCallbackStatus cannot be resolved to a variable\n");
	}

	/**
	 * Exit entry point taking the Activity; it throws Error before anything is shown, so the
	 * Activity is not finished here.
	 */
	public static void myExit(Activity activity){
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tCallbackListener cannot be resolved to a type\n\tThe method callback(int, String) of type new CallbackListener<String>(){} must override or implement a supertype method\n\tCallbackStatus cannot be resolved to a variable\n");
	}
	/**
	 * Takes only the uid and returns void, giving the caller no result channel; every call throws
	 * Error.
	 */
	public static void submitData(String uid){
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tResultListener cannot be resolved to a type\n\tThe method onResult(Object) of type new ResultListener(){} must override or implement a supertype method\n");
	}
	public static void myResume(Activity activity){
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n");
	}
	/**
	 * myPause and myDestroy take no Activity, unlike myResume, so they can rely only on static
	 * state; both throw Error on each call.
	 */
	public static void myPause(){
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n");
	}
	public static void myDestroy(){
		throw new Error("Unresolved compilation problems: \n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n\tDownjoy cannot be resolved to a type\n");
	}
	
}
