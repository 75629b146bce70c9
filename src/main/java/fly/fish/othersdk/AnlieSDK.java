/*
 * Static adapter for a partner login, payment and exit flow, offering the same call set as the
 * other adapters in this package: start-up with either an Application or an Activity, login and
 * payment driven by an Intent, forwarding of activity results, and exit. Every body here, the
 * constructor included, only throws java.lang.Error with a message listing names that cannot be
 * resolved, so no call returns normally and neither static field changes. Since Error is not a
 * subclass of Exception, a caller's catch (Exception e) lets it through.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import fly.fish.aidl.CallBackListener;

public class AnlieSDK {
	private static Intent mIntent;
	private static Activity mActivity;
	public AnlieSDK(){
		throw new Error("Unresolved compilation problems: \n\tThe import com.cmcm cannot be resolved\n\tThe import com.cmcm cannot be resolved\n\tThe import com.cmcm cannot be resolved\n\tThe import com.cmcm cannot be resolved\n\tThe import com.cmcm cannot be resolved\n\tCMGameSdk cannot be resolved\n\tCMGameSdk cannot be resolved\n\tCMPayInfo cannot be resolved to a type\n\tCMPayInfo cannot be resolved to a type\n\tCMGameSdk cannot be resolved\n\tCMLoginResult cannot be resolved to a type\n\tCMLoginResult cannot be resolved to a variable\n\tCMPayResult cannot be resolved to a type\n\tCMPayResult cannot be resolved to a variable\n\tCMLoginResult cannot be resolved to a type\n\tCMLoginResult cannot be resolved to a variable\n\tCMLogoutResult cannot be resolved to a type\n\tCMLogoutResult cannot be resolved to a variable\n\tCMGameSdk cannot be resolved\n");
	}
	/**
	 * Application overload runs before any Activity exists; the Error it throws propagates out of
	 * whatever start-up code calls it.
	 */
	public static void initSDK(Application application){
		throw new Error("Unresolved compilation problem: \n\tCMGameSdk cannot be resolved\n");
	}
	/**
	 * Throws before touching callBackListener, so the listener is never called back.
	 */
	public static void initSDK(final Activity activity,boolean isLandscape,final CallBackListener callBackListener){
		throw new Error("Unresolved compilation problem: \n");
	}
	public static void loginSDK(final Activity activity,Intent it){
		throw new Error("Unresolved compilation problem: \n\tCMGameSdk cannot be resolved\n");
	}
	public static void paySDK(Activity activity, Intent it,String gamePayParam) {
		throw new Error("Unresolved compilation problems: \n\tCMPayInfo cannot be resolved to a type\n\tCMPayInfo cannot be resolved to a type\n\tCMGameSdk cannot be resolved\n");
	}
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		throw new Error("Unresolved compilation problems: \n\tCMLoginResult cannot be resolved to a type\n\tCMLoginResult cannot be resolved to a variable\n\tCMPayResult cannot be resolved to a type\n\tCMPayResult cannot be resolved to a variable\n\tCMLoginResult cannot be resolved to a type\n\tCMLoginResult cannot be resolved to a variable\n\tCMLogoutResult cannot be resolved to a type\n\tCMLogoutResult cannot be resolved to a variable\n");
	}
	
	public static void exit(final Activity activity) {
		throw new Error("Unresolved compilation problem: \n\tCMGameSdk cannot be resolved\n");
	}

}
