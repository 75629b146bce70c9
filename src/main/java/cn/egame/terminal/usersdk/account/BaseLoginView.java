/*
 * Common base for the SDK's floating login pages. Every page shares the static currentActivity,
 * which each constructor overwrites and which the subclasses' getInstance methods compare against
 * to decide whether to rebuild. A page binds its root view with bindView, then shows it, hides it
 * or checks it through its visibility. The fetch methods send account queries; their callback
 * classes feed results into the empty onCoinsChanged, onCouponsChanged and onUserInfoLoaded hooks
 * that subclasses override.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public abstract class BaseLoginView {

	protected View bodyView;

	protected TextView titleView;

	protected ImageView closeIcon;

	protected ImageView backIcon;

	protected static Activity currentActivity;

	protected CountdownTimer sdkState = new CountdownTimer();

	protected WindowManager windowManager;

	public String viewName;

	public boolean cancelable;

	protected View rootView;

	protected volatile ImageLoader config;

	/**
	 * Subclasses attach this to title views, so tapping a title navigates back through
	 * BackClickListener.
	 */
	protected View.OnClickListener clickListener = new BackClickListener(this);

	protected BaseLoginView(Activity activity) {
		// This field is static, so building any page changes the activity that all pages and their
		// callbacks see.
		currentActivity = activity;

		windowManager = currentActivity.getWindowManager();

		initConfig();

		// ToastUtil.getInstance is called only to hand it the activity; the returned object is not
		// kept.
		ToastUtil.getInstance(activity);
	}

	/**
	 * Appends access_token, client_id, imsi and msisdn to the given list and returns that same
	 * list. imsi and msisdn both take the subscriber id of currentActivity, not of the context
	 * argument.
	 */
	protected static List appendCommonParams(Context context, List nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("access_token", SdkGlobals.accessToken));
		nameValuePairs.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
		nameValuePairs.add(new BasicNameValuePair("imsi",
				DeviceUtils.getSubscriberId(currentActivity)));
		nameValuePairs.add(new BasicNameValuePair("msisdn",
				DeviceUtils.getSubscriberId(currentActivity)));

		return nameValuePairs;
	}

	protected int dpToPx(float dp) {
		float density = currentActivity.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
		// 1.5 gives 15.5, which becomes 15; 10.3 dp at density 2.0 gives 21.1, which becomes 21.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * The id is resolved by resource name and searched under rootView, so bindView must have run
	 * first.
	 */
	public View findViewByName(String idName) {
		int id = ResourceUtils.getIdId(idName, currentActivity);
		return rootView.findViewById(id);
	}

	protected void initConfig() {
		config = ImageLoader.getInstance();
	}

	protected void onCoinsChanged(int coins) {

	}

	protected void onViewCreated(View view) {

	}

	protected void onUserInfoLoaded(UserProfile profile) {

	}

	public void show() {
		if (rootView != null)
			rootView.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes the page's view from the activity layout.
	 */
	public void bindView(View view) {
		rootView = view;
		onViewCreated(view);
	}

	public void showPage() {
		show();
	}

	/**
	 * hide runs before the onDismissed hook, so overrides find the root already GONE.
	 */
	public void dismiss() {
		hide();
		onDismissed();
	}

	/**
	 * Lets go of the views of the activity that is closing.
	 */
	public void release() {
		// The subclasses shown override release to clear their singleton instead, and they don't
		// call this method.
		rootView = null;
	}

	protected void onCouponsChanged(int count) {

	}

	public void hide() {
		if (rootView != null)
			rootView.setVisibility(View.GONE);
	}

	public boolean isShowing() {
		// INVISIBLE still counts as showing; only GONE or an unbound root returns false.
		return rootView != null && (rootView.getVisibility() != View.GONE);
	}

	/** 查询账户的蝌蚪数量 */
	protected void fetchCoins() {
		// Builds a request with retry count 0 and the SDK header params. CoinQueryCallback passes
		// the coin count to onCoinsChanged.
		RequestConfig config = new RequestConfigBuilder().setMethod(0)
				.setTimeout(10000).setProtocolType("YOUR_CLIENT_ID").setHeaders(SdkGlobals.buildHeaderParams(currentActivity)).setRetryCount(0).build();
		HttpRequestClient.getInstance().request(ApiUrls.getGoldInfoUrl(), config,
				new CoinQueryCallback(this));
	}

	protected void fetchCoupons() {
		// Uses the same request setup as fetchCoins. CouponQueryCallback sums the held coupons and
		// passes the total to onCouponsChanged.
		RequestConfig config = new RequestConfigBuilder().setMethod(0)
				.setTimeout(10000).setProtocolType("YOUR_CLIENT_ID").setHeaders(SdkGlobals.buildHeaderParams(currentActivity)).setRetryCount(0).build();
		HttpRequestClient.getInstance().request(ApiUrls.getCouponListUrl(), config,
				new CouponQueryCallback(this));
	}

	protected void fetchProducts() {
		// Queries the user info URL. ProductQueryCallback calls onUserInfoLoaded once per returned
		// entry and shows the LoadingView error state on failure.
		RequestConfig config = new RequestConfigBuilder().setMethod(0)
				.setTimeout(10000).setProtocolType("YOUR_CLIENT_ID").setHeaders(SdkGlobals.buildHeaderParams(currentActivity)).setRetryCount(0).build();
		HttpRequestClient.getInstance().request(ApiUrls.getUserInfoUrl(), config,
				new ProductQueryCallback(this));
	}

	public void onDismissed() {

	}

	/**
	 * The four loading-state views are not assigned here. A subclass must set them before calling
	 * showLoading or showError, which dereference them.
	 */
	protected ImageView loadingImage;

	protected LinearLayout loadingLayout;

	protected LinearLayout contentLayout;

	protected LinearLayout errorLayout;

	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);

		// Looks up the animation set by name and sets it as the image background. That background
		// is then cast to AnimationDrawable and started.
		int animLayoutId = ResourceUtils.getAnimId("egame_play_anim_set", currentActivity);
		loadingImage.setBackgroundResource(animLayoutId);
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
		animationDrawable.start();

		contentLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * Hides the loading and error panels and shows the content panel.
	 */
	public void showError() {
		loadingLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);

	}

}
