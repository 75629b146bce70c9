/*
 * A full-screen portrait activity that hosts the account, message, detail, web, gift, forum,
 * guide, customer and loading panels, each tied to a singleton controller on the first resume.
 * Back presses walk through whichever panel is showing, and the screen closes on a second press
 * within 1.5 seconds. Portrait images from a content URI or from the camera are downsampled until
 * no side is over 800 pixels, then posted as a PNG upload while a loading dialog shows. finish
 * releases several panel controllers. onDestroy reports the auto-login setting if it changed after
 * onCreate.
 */
package egame.terminal.usersdk.customview;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import cn.egame.terminal.usersdk.EgameKeep;
import cn.egame.terminal.usersdk.account.HttpRequestClient;
import cn.egame.terminal.usersdk.account.RequestConfig;
import cn.egame.terminal.usersdk.account.RequestConfigBuilder;
import cn.egame.terminal.usersdk.account.TokenStore;
import cn.egame.terminal.usersdk.account.UploadBody;
import cn.egame.terminal.usersdk.account.SdkGlobals;
import cn.egame.terminal.usersdk.account.ApiUrls;
import cn.egame.terminal.usersdk.account.AccountEvents;
import cn.egame.terminal.usersdk.account.GiftHelper;
import cn.egame.terminal.usersdk.account.CouponWebPage;
import cn.egame.terminal.usersdk.account.UserInfoEditPage;
import cn.egame.terminal.usersdk.account.GoldWebPage;
import cn.egame.terminal.usersdk.account.AccountMessageView;
import cn.egame.terminal.usersdk.account.CustomerView;
import cn.egame.terminal.usersdk.account.GameBottomView;
import cn.egame.terminal.usersdk.account.GiftDetailView;
import cn.egame.terminal.usersdk.account.GiftListView;
import cn.egame.terminal.usersdk.account.GuideView;
import cn.egame.terminal.usersdk.account.LoadingView;
import cn.egame.terminal.usersdk.account.BbsView;
import cn.egame.terminal.usersdk.account.SdkPrefs;
import cn.egame.terminal.usersdk.account.ResourceUtils;
import cn.egame.terminal.usersdk.account.CountdownTimer;
import cn.egame.terminal.usersdk.account.TimerListener;
import cn.egame.terminal.usersdk.account.UploadCallback;
import cn.egame.terminal.usersdk.account.ToastUtil;
import cn.egame.terminal.usersdk.account.AccountView;
import cn.egame.terminal.usersdk.account.AccountInfoView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;

public class FloatViewActivity extends FragmentActivity implements EgameKeep {

	/**
	 * Null until the first onResume sets it to this. That change from null is how onResume knows
	 * to bind the views only once.
	 */
	private FragmentActivity activity;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. It starts at zero,
	 * so the first such press always shows the toast.
	 */
	private long lastBackPressTime = 0;
	private boolean autoLoginOnCreate = true;// 创建时的自动登录设置
	/**
	 * Replaced on each showLoadingDialog call. In this class it is dismissed only in the error
	 * paths; other code reaches it through getLoadingDialog.
	 */
	private Dialog loadingDialog;
	private View accountView;
	private View accountInfoView;
	private View accountMsgView;
	private View accountDetailsView;
	private View goldBrowserView;
	private View couponBrowserView;
	private View giftView;
	private View giftDetailView;
	private View bbsView;
	private View bottomView;
	private View customerView;
	private View loadingView;
	private View guideView;

	/**
	 * Encodes the bitmap as PNG, for which the quality value is ignored, and returns the bytes. A
	 * null bitmap throws NullPointerException.
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 计算缩放值
	 * 
	 * @param options
	 * @return the sample value
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options) {
		// Dimensions that are not positive give a sample size of 1.
		int inSampleSize = 1;
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return inSampleSize;
		}

		int maxSize = 800;
		// Ceiling division. For a 2000 x 1200 image, widthRatio is 2799/800 = 3 and heightRatio is
		// 1999/800 = 2, so maxRatio is 3.
		int widthRatio = ((options.outWidth + maxSize) - 1) / maxSize;
		int heightRatio = ((options.outHeight + maxSize) - 1) / maxSize;
		int maxRatio = Math.max(widthRatio, heightRatio);
		inSampleSize = Math.max(maxRatio, 1);
		// A ratio that is not a power of two is rounded up to the next one. The loop clears the
		// lowest set bit until one bit is left (3 becomes 2), then the shift doubles it (2 becomes
		// 4). 2000 / 4 = 500 stays within 800, and a ratio of 2 stays 2.
		if (inSampleSize > 1 && (inSampleSize & (inSampleSize - 1)) != 0) {
			// express inSampleSize as the 2^n
			while ((inSampleSize & (inSampleSize - 1)) != 0) {
				inSampleSize &= inSampleSize - 1;
			}
			inSampleSize <<= 1;
		}
		return inSampleSize;
	}

	/**
	 * Static accessor for the activity field. It returns null before this instance's first
	 * onResume.
	 */
	public static FragmentActivity getActivity(FloatViewActivity floatViewActivity) {
		return floatViewActivity.activity;
	}

	/**
	 * Builds the dialog on the activity field, so it must run after the first onResume.
	 */
	private void showLoadingDialog() {
		loadingDialog = GiftHelper.createProgressDialog(this.activity, "请稍后...");
		loadingDialog.show();

	}

	public static Dialog getLoadingDialog(FloatViewActivity floatViewActivity) {
		return floatViewActivity.loadingDialog;
	}
	
	/**
	 * Finds each panel in the layout by resource name and binds it to that panel's singleton
	 * controller. The bottom bar is bound first, and then the tab named by the intent's "mode"
	 * extra is selected.
	 */
	private void initViews() {

		// 切换账号
		accountView = findViewById(ResourceUtils.getIdId("egame_user_activity_account", getApplicationContext()));
		AccountView.getInstance(activity).bindView(accountView);
		// 账号信息
		accountInfoView = findViewById(ResourceUtils.getIdId("egame_user_activity_account_info", getApplicationContext()));
		AccountInfoView.getInstance(activity).bindView(accountInfoView);
		// 消息
		accountMsgView = findViewById(ResourceUtils.getIdId("egame_user_activity_account_msg", getApplicationContext()));
		AccountMessageView.getInstance(activity).bindView(accountMsgView);
		// 详细资料
		accountDetailsView = findViewById(ResourceUtils.getIdId("egame_user_activity_account_detials", getApplicationContext()));
		UserInfoEditPage.getInstance(activity).bindView(accountDetailsView);
		// 金币兑换中心
		goldBrowserView = findViewById(ResourceUtils.getIdId("egame_user_activity_gold_browser", getApplicationContext()));
		GoldWebPage.getInstance(activity).bindView(goldBrowserView);
		// 优惠券中心
		couponBrowserView = findViewById(ResourceUtils.getIdId("egame_user_activity_coupon_browser", getApplicationContext()));
		CouponWebPage.getInstance(activity).bindView(couponBrowserView);
		// 客服中心
		customerView = findViewById(ResourceUtils.getIdId("egame_user_activity_customer", getApplicationContext()));
		CustomerView.getInstance(activity).bindView(customerView);
		// 攻略中心
		guideView = findViewById(ResourceUtils.getIdId("egame_user_activity_guide", getApplicationContext()));
		// The guide view is bound only when this flag is set. The gift views below are bound only
		// when giftEnabled is true, and the forum view only when bbsEnabled is true.
		if(SdkGlobals.guideEnabled){
			GuideView.getInstance(activity).bindView(guideView);
		}
		// 浮点SDK加载动画浮层
		loadingView = findViewById(ResourceUtils.getIdId("egame_user_sdkloading", getApplicationContext()));
		LoadingView.getInstance(activity).bindView(loadingView);
		// 礼包界面
		giftView = findViewById(ResourceUtils.getIdId("egame_user_activity_gift", getApplicationContext()));
		// 礼包详细
		giftDetailView = findViewById(ResourceUtils.getIdId("egame_user_giftdetail", getApplicationContext()));
		if((SdkGlobals.giftEnabled)){
			GiftListView.getInstance(this).bindView(giftView);
			GiftDetailView.getInstance(this).bindView(giftDetailView);
		}
		// 论坛
		bbsView = findViewById(ResourceUtils.getIdId("egame_user_activity_bbs", getApplication()));
		if(SdkGlobals.bbsEnabled){
			BbsView.getInstance(activity).bindView(bbsView);
		}
		// 底部栏
		bottomView = findViewById(ResourceUtils.getIdId("egame_activity_buttom", getApplicationContext()));
		GameBottomView.getInstance(activity).bindView(bottomView);
		// Null when the intent has no "mode" extra; selectTab receives it as it is.
		String mode = getIntent().getStringExtra("mode");
		GameBottomView.getInstance(activity).selectTab(mode);
	}

	@Override
	public void finish() {
		// Releases the guide, forum, gift list and customer controllers before the activity
		// finishes. This happens even when their views were never bound because the matching flag
		// was off.
		GuideView.getInstance(activity).release();
		BbsView.getInstance(activity).release();
		GiftListView.getInstance(activity).release();
		CustomerView.getInstance(activity).release();
		super.finish();
	}

	/**
	 * Reads the file in two passes. The first only fills in outWidth and outHeight without
	 * allocating pixels; the second decodes with the sample size.
	 */
	public static Bitmap decodeFile(String src) {

		// Decode image size
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, opts);

		// Decode with inSampleSize
		int sampleSize = 1;
		// A 1000 x 600 image gets sample size 2. An image no larger than 800 on either side
		// decodes at full size. A file that cannot be read leaves negative dimensions, so it gets
		// sample 1, and the second decode returns null.
		if (opts.outHeight > 800 || opts.outWidth > 800) {
			sampleSize = calculateInSampleSize(opts);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(src, options);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1202 returns a content URI. Its MediaStore DATA column gives the file path,
		// which is decoded and uploaded. Any failure in the lookup, the decode or the upload setup
		// dismisses the loading dialog and shows an error toast. The cursor is closed in every
		// case.
		if (requestCode == 1202) {
			Cursor cursor = null;
			try {
				Uri originalUri = data.getData();
				cursor = getContentResolver().query(originalUri, null, null, null, null);
				cursor.moveToFirst();
				String src = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				showLoadingDialog();
				uploadPortrait(decodeFile(src), src);
			} catch (Exception e) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ToastUtil.show(activity.getResources().getString(ResourceUtils.getStringId("egame_get_pic_error", activity)));
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// Runs whether or not the upload started, so the screen returns to the detail page
			// either way.
			AccountView.getInstance(activity).hide();
			GameBottomView.getInstance(activity).hide();
			UserInfoEditPage.getInstance(activity).returnToDetails();
		}
		// Request 1201 is a camera capture. The fixed camera.png path on external storage is read,
		// only when the capture was taken: after a cancel it may still hold an earlier photo.
		if (requestCode == 1201 && resultCode == RESULT_OK) {
			try {
				showLoadingDialog();
				// A null bitmap from a file that cannot be read makes uploadPortrait throw, and
				// the catch below handles it.
				uploadPortrait(decodeFile(Environment.getExternalStorageDirectory() + "/camera.png"), Environment.getExternalStorageDirectory() + "/camera.png");
			} catch (Exception e) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ToastUtil.show(activity.getResources().getString(ResourceUtils.getStringId("egame_get_pic_error", activity)));
			}
			AccountView.getInstance(activity).hide();
			GameBottomView.getInstance(activity).hide();
			UserInfoEditPage.getInstance(activity).returnToDetails();
		}
		// 上传论坛图片
		if (requestCode == 1234) {
			ValueCallback<Uri> uploadCallback = BbsView.getInstance(activity).getUploadCallback();
			// This return also skips the resultCode and currentView handling below.
			if (null == uploadCallback)
				return;
			Uri result = (data == null || resultCode != RESULT_OK) ? null : data
					.getData();
			uploadCallback.onReceiveValue(result);
		}
		// A result code of 1203 closes this screen. It is checked after the request-specific
		// handling above.
		if (resultCode == 1203) {
			finish();
		}
		// Restores the forum screen when the result returns while currentView is set to
		// "GameBBsView".
		if (SdkGlobals.currentView.equals("GameBBsView")) {
			AccountView.getInstance(activity).hide();
			GameBottomView.getInstance(activity).show();
			GiftListView.getInstance(activity).hide();
			GuideView.getInstance(activity).hide();
			CustomerView.getInstance(activity).hide();
			BbsView.getInstance(activity).show();
		}
	}

	@Override
	@TargetApi(9)
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		setContentView(ResourceUtils.getLayoutId("egame_user_sdk_activity", getApplicationContext()));
		// Stores the auto-login setting for the stored account name so onDestroy can tell whether
		// it changed while this screen was open.
		autoLoginOnCreate = SdkPrefs.isAutoLogin(this, TokenStore.getAccountName(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The two reads differ only after a change. Because the setting is a boolean, the new
		// value is !autoLoginOnCreate, and that value is reported.
		if (autoLoginOnCreate != SdkPrefs.isAutoLogin(this, TokenStore.getAccountName(activity))) {
			AccountEvents.trackAutoLoginChange(this, !autoLoginOnCreate);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press goes to the first matching case in this chain, so the order decides which
		// panel handles it. Every back press returns true, which consumes it, except the one that
		// finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果是消息页面
			if (AccountMessageView.getInstance(activity).isShowing()) {
				AccountMessageView.getInstance(activity).hide();
				AccountView.getInstance(activity).show();
				GameBottomView.getInstance(activity).show();
			} else if(UserInfoEditPage.getInstance(activity).isShowing()){
				// If there are unsaved edits, a dialog asks for confirmation instead of leaving
				// the page at once.
				if(!UserInfoEditPage.getInstance(activity).unchanged){
					UserInfoEditPage.getInstance(activity).showLeaveDialog();
				}else{
					UserInfoEditPage.getInstance(activity).exitPage();
				}
			}else if (AccountInfoView.getInstance(activity).isShowing()) {// 如果是账号信息界面
				AccountInfoView.getInstance(activity).onBack();
			} else if (GoldWebPage.getInstance(activity).isShowing()) {// 如果是金币兑换中心
				GoldWebPage.getInstance(activity).onBack();
			} else if (CouponWebPage.getInstance(activity).isShowing()) {// 如果是优惠券中心
				CouponWebPage.getInstance(activity).closePage();
			} else if (BbsView.getInstance(activity).isShowing()
					&& BbsView.getInstance(activity).webView.canGoBack()) {// 如果是论坛
				BbsView.getInstance(activity).webView.goBack();
			} else if (GiftDetailView.getInstance(activity).isShowing()) {// 如果是礼包详细界面
				// Back on the gift detail page starts a CountdownTimer with a TimerListener on
				// this activity and the value 2.
				new CountdownTimer().start(new TimerListener(this), 2);
			} else if (SdkGlobals.currentView.equals("GameAccountMessageView")) {
				GameBottomView.getInstance(activity).closeAccountMessage();
			} else if (SdkGlobals.currentView.equals("GameGiftDetails")) {
				GiftDetailView.getInstance(activity).hide();
				SdkGlobals.currentView = "GameGiftView";
				GiftListView.getInstance(activity).show();
			} else {
				// Presses more than 1500 ms apart each show the toast and reset the time. A press
				// within 1500 ms of the last toast finishes the activity. Two presses 1200 ms
				// apart exit; two presses 1600 ms apart show the toast twice.
				if (System.currentTimeMillis() - lastBackPressTime > 1500) {
					// 增加TOAST防止重影
					new ToastUtil(activity);
					ToastUtil.show("再按一次返回游戏");
					lastBackPressTime = System.currentTimeMillis();
				} else {
					finish();
					return super.onKeyDown(keyCode, event);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	@TargetApi(9)
	protected void onResume() {
		// A landscape request is switched back to sensor portrait, the orientation that onCreate
		// sets.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		// Binds the views only on the first resume, while activity is still null. Later resumes of
		// the same instance skip initViews.
		if (activity != this) {
			activity = this;
			initViews();
		}
		super.onResume();
	}
	
	/**
	 * Posts the image as a multipart upload with the session access_token and file_type 100, and
	 * the response goes to an UploadCallback that holds this activity. The caller shows the
	 * loading dialog first, and this method does not dismiss it.
	 */
	public void uploadPortrait(Bitmap bitmap, String filePath) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", SdkGlobals.accessToken);
		params.put("file_type", "100");
		HashMap<String, byte[]> images = new HashMap<String, byte[]>();
		try {
			images.put(filePath, Bitmap2Bytes(bitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The bitmap is encoded to PNG bytes here and sent under filePath. A null bitmap throws
		// NullPointerException from this line, which reaches the caller.
		HttpEntity entity = new UploadBody(params, Bitmap2Bytes(bitmap),
				filePath, 1).toEntity();
		RequestConfig config = new RequestConfigBuilder().setMethod(RequestConfig.METHOD_POST).setEntity(entity)
				.build();
		HttpRequestClient.getInstance().post(ApiUrls.getUploadPortraitUrl(), config, new UploadCallback(this));
	}
}
