/*
 * Static account-SDK helpers built around one SharedPreferences file, cn_egame_openapi_opt. They
 * cover typed getters and setters for login flags, tokens, usernames, timestamps and saved
 * positions, and three server calls whose replies go to HostUrlCallback, AccountStatusCallback and
 * UserNameCallback. They also set up the global image loader and message store, and run the
 * login-success sequence. The image option fields stay null until initImageLoader runs, so it must
 * come before any display that uses them. onLoginSuccess ends by posting LoginFinishRunnable two
 * seconds later, which closes the dialogs and may start a message sync.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

public class SdkPrefs {

  /**
   * Built by initImageLoader; null until it runs.
   */
  public static DisplayImageOptions advertisingOptions;
  public static DisplayImageOptions avatarOptions;
  public static DisplayImageOptions defaultIconOptions;
  public static DisplayImageOptions gameIconOptions;
  /**
   * Set by initMessageStore, even when the database helper fails.
   */
  public static MessageStore messageStore;

  /**
   * No retries, unlike the phone check's two; HostUrlCallback ignores a failure, keeping the
   * current hosts.
   */
  public static void fetchHostUrls() {
    RequestConfig requestConfig = new RequestConfigBuilder ( )
        .setMode ( 0 )
        .setTimeout ( 10000 )
        .setRetryCount ( 0 ).build ( );
    HttpRequestClient.getInstance ( ).request ( ApiUrls.hostUrl, requestConfig, new HostUrlCallback ( ) );
  }

  /**
   * The four values go in as query parameters through RequestParams. AccountStatusCallback parses
   * ext into a UserInfo for the listener, or reports a failure or exception. AccountCheckListener
   * passes type 1.
   */
  public static void checkAccount(String gameId, String subscriberId, String deviceId, int needCheckUnbinded, UserInfoListener responseCallback) {
    RequestParams requestParams = new RequestParams ( );
    requestParams.put ( "fromer", gameId );
    requestParams.put ( "major_device", subscriberId );
    requestParams.put ( "minor_device", deviceId );
    requestParams.put ( "type", needCheckUnbinded );
    HttpHelper.get ( ApiConfig.getBaseUrl ( ) + "/api/v1/user/common/check_account.json?" + requestParams.toString ( ),
        new AccountStatusCallback ( responseCallback ) );
  }

  /**
   * gameId is appended as it stands, not through RequestParams. UserNameCallback hands
   * ext.egame_name to the listener and never calls it on error.
   */
  public static void fetchUserName(String gameId, LoginResultListener loginResultListener) {
    HttpHelper.get ( ApiConfig.getBaseUrl ( ) + "/api/v1/user/info/get_user_name.json?fromer=" + gameId,
        new UserNameCallback ( loginResultListener ) );
  }

  /**
   * Each getter returns a default when the key was never written: an empty string here and for
   * most strings, "0" for the timestamp, 0.0 for positions.
   */
  public static String getChangeAccountToken(Context context) {
    return context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).getString("CHANGE_ACCOUNT_TOKEN", "");
	}

	/**
	 * The "0" default is what LoginFinishRunnable passes on the first sync.
	 */
	public static String getLastTimeStamp(Context context) {
		return context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).getString("lastTimeStamp", "0");
	}

	/**
	 * Keys are prefixed per axis: key "main" reads LASTXmain, which saveLastX writes.
	 */
	public static Float getLastX(Context context, String key) {
		return Float.valueOf(context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND).getFloat("LASTX" + key, 0.0F));
	}

	public static Float getLastY(Context context, String key) {
		return Float.valueOf(context.getSharedPreferences(
				"cn_egame_openapi_opt", Context.MODE_APPEND).getFloat("LASTY" + key, 0.0F));
	}

	/**
	 * Same read as getPrefValue; both share one key space with putPrefString and putPrefValue.
	 */
	public static String getPrefString(Context context, String key) {
		return context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).getString(key, "");
	}

	public static String getPrefValue(Context context, String key) {
		return context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).getString(key, "");
	}

	/**
	 * All saved names are held as one string; splitting it is left to callers.
	 */
	public static String getUserNames(Context context) {
		return context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).getString("USERNAMES", "");
	}

	public static void initImageLoader(Context context) {
		// One executor, with pool size 10 and priority 10 in FIFO order, serves both new and
		// cached image tasks.
		Executor executor = DefaultConfigurationFactory.createExecutor(10, 10, QueueProcessingType.FIFO);
		DiskCache diskCache = new DiskCache(context, new HashCodeFileNameGenerator(), 0L, 0);
		// 5242880 bytes is 5 × 1024 × 1024, a 5 MB memory cache.
		MemoryCache memoryCache = DefaultConfigurationFactory.createMemoryCache(context, 5242880);
		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
		// Images kept in memory are decoded to at most 1980 by 1080.
		ImageLoaderConfiguration config = configBuilder.memoryCache(memoryCache)
				.memoryCacheExtraOptions(1980, 1080).taskExecutor(executor)
				.taskExecutorForCachedImages(executor)
				.diskCache(diskCache).writeDebugLogs().build();
		// ImageLoader is a singleton: a second init without destroy keeps the first configuration,
		// though the option fields below are rebuilt.
		ImageLoader.getInstance().init(config);
		DisplayImageOptions.Builder avatarConfigBuilder = new DisplayImageOptions.Builder();
		// RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and has no alpha; a 100 by 100
		// avatar takes 20000 bytes.
		avatarConfigBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		avatarConfigBuilder.cacheInMemory(true);
		// One default drawable covers loading, empty URI and failure.
		avatarConfigBuilder.showImageOnLoading(context.getResources().getDrawable(ResourceUtils.getDrawableId("egame_avatar_user_default", context)));
		avatarConfigBuilder.showImageForEmptyUri(context.getResources().getDrawable(ResourceUtils.getDrawableId("egame_avatar_user_default", context)));
		avatarConfigBuilder.showImageOnFail(context.getResources().getDrawable(ResourceUtils.getDrawableId("egame_avatar_user_default", context)));
		avatarConfigBuilder.cacheOnDisk(true);
		avatarConfigBuilder.displayer(new RoundedMaskDisplayer(context, ResourceUtils.getDrawableId("egame_user_sdk_mask", context)));
		avatarOptions = avatarConfigBuilder.build();
		DisplayImageOptions.Builder advertisingConfigBuilder = new DisplayImageOptions.Builder();
		advertisingConfigBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		advertisingConfigBuilder.showImageOnLoading(context.getResources().getDrawable(ResourceUtils.getDrawableId("egame_advertising_default2", context)));
		advertisingConfigBuilder.showImageForEmptyUri(context.getResources().getDrawable(ResourceUtils.getDrawableId("egame_advertising_default2", context)));
		advertisingConfigBuilder.showImageOnFail(context.getResources().getDrawable(ResourceUtils.getDrawableId("egame_advertising_default2", context)));
		advertisingConfigBuilder.cacheInMemory(true);
		advertisingConfigBuilder.cacheOnDisk(true);
		advertisingConfigBuilder.cacheInMemory(true);
		advertisingOptions = advertisingConfigBuilder.build();
		// These two option sets pass resource IDs instead of Drawables and carry the same
		// settings.
		DisplayImageOptions.Builder gameIconConfigBuilder = new DisplayImageOptions.Builder();
		gameIconConfigBuilder.cacheInMemory(true);
		gameIconConfigBuilder.cacheOnDisk(true);
		gameIconConfigBuilder.showImageOnFail(ResourceUtils.getDrawableId("egame_ico_game_icon_default", context));
		gameIconConfigBuilder.showImageOnLoading(ResourceUtils.getDrawableId("egame_ico_game_icon_default", context));
		gameIconConfigBuilder.showImageForEmptyUri(ResourceUtils.getDrawableId("egame_ico_game_icon_default", context));
		gameIconOptions = gameIconConfigBuilder.build();
		defaultIconOptions = new DisplayImageOptions.Builder().showImageOnFail(ResourceUtils.getDrawableId("egame_ico_game_icon_default", context))
				.showImageOnLoading(ResourceUtils.getDrawableId("egame_ico_game_icon_default", context))
				.showImageForEmptyUri(ResourceUtils.getDrawableId("egame_ico_game_icon_default", context))
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Returns null when DatabaseHelper.create throws, after printing the trace; callers must check
	 * for it.
	 */
	public static DatabaseHelper initMessageStore(Context context) {
		DatabaseHelper databaseHelper=null;
		messageStore = new MessageStore(context, "Message");
		messageStore.version=0;
		messageStore.setEnabled(true);
		try {
			databaseHelper=DatabaseHelper.create(messageStore);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
		return databaseHelper;
	}

	/**
	 * AUTOLOGIN reads true until setAutoLogin stores false.
	 */
	public static boolean isAutoLogin(Context context,
			String key) {
		return context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).getBoolean("AUTOLOGIN", true);
	}

	public static void setAutoLogin(Context context, boolean autoLogin) {
		SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).edit();
		// commit writes synchronously; its success result is not checked, as in every setter here.
		editor.putBoolean("AUTOLOGIN", autoLogin).commit();
	}

	public static boolean isGuest(Context context) {
		return context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).getBoolean("ISGUEST", false);
	}

	/**
	 * Order matters. The progress dialog is replaced by a success dialog with code 10002: guests
	 * are shown without a name, and others with egameName or, if that is empty, the header read
	 * from TokenStore. Then the float layout is removed.
	 */
	public static void onLoginSuccess(final Activity activity, String userName, boolean isGuest, final boolean needSync, String egameName) {
    LoginFloatManager.getInstance ( ).dismissProgressDialog ( );
    LoginFloatManager.notifySuccess ( userName );
    if (isGuest) {
      LoginFloatManager.getInstance ( ).showProgressDialog ( activity, 10002, null, "游客登录成功" );
    } else {
      if (TextUtils.isEmpty ( egameName )) {
        egameName = TokenStore.readStoredHeader ( activity );
      }
      LoginFloatManager.getInstance ( ).showProgressDialog ( activity, 10002, egameName, "登录成功" );
    }
    LoginFloatManager.getInstance ( ).removeFloatLayout ( );
    // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread such
    // as the main thread. The 2000 ms delay keeps the success dialog up before LoginFinishRunnable
    // closes all dialogs.
    new Handler ( ).postDelayed ( new LoginFinishRunnable ( needSync, activity ), 2000L );
  }

	public static void putPrefString(Context context,
			String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).edit();
		editor.putString(key, value).commit();
	}

	public static void putPrefValue(Context context,
			String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).edit();
		editor.putString(key, value).commit();
	}

	/**
	 * 更改帐号使用
	 */
	public static void setChangeAccountToken(Context context,
			String token) {
		SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).edit();
		editor.putString("CHANGE_ACCOUNT_TOKEN", token).commit();
	}

	public static void setGuest(Context context, boolean guest) {
		SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).edit();
		editor.putBoolean("ISGUEST", guest).commit();
	}

	public static void setLastTimeStamp(Context context,
			String timeStamp) {
		SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).edit();
		editor.putString("lastTimeStamp", timeStamp).commit();
	}

	/**
	 * Pairs with getLastX: saveLastX(ctx, "main", 12f) stores 12.0 under LASTXmain.
	 */
	public static void saveLastX(Context context, String key, float value) {
		SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).edit();
		editor.putFloat("LASTX" + key, value).commit();
	}

    /**
     * LASTY counterpart of saveLastX.
     */
    public static void saveLastY ( Context context, String key, float value ) {
        SharedPreferences.Editor editor = context.getSharedPreferences ( "cn_egame_openapi_opt",
                Context.MODE_APPEND ).edit ( );
        editor.putFloat ( "LASTY" + key, value ).commit ( );
    }

	/**
	 * Stored under USERINFO in the same file.
	 */
	public static void setUserInfo(Context context, String userInfo) {
		SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_openapi_opt",
				Context.MODE_APPEND).edit();
		editor.putString("USERINFO", userInfo).commit();
	}

    /**
     * Overwrites the whole saved list with one string.
     */
    public static void setUserNames ( Context context, String userNames ) {
        SharedPreferences.Editor editor = context.getSharedPreferences ( "cn_egame_openapi_opt",
                Context.MODE_APPEND ).edit ( );
        editor.putString ( "USERNAMES", userNames ).commit ( );
    }
}
