package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The user centre's loading overlay (egame_user_sdk_activity_loading), laid over the pages while
 * one loads. showLoading plays the loading animation; showError swaps it for the failure message.
 */
public class LoadingView extends BaseLoginView {
	private static LoadingView instance;

	private LoadingView(Activity activity) {
		super(activity);
	}

	/**
	 * Created only once; later calls return that first instance, whatever activity is passed.
	 */
	public static LoadingView getInstance(Activity activity) {
		if (instance == null) {
			instance = new LoadingView(activity);
		}
		return instance;
	}

	@Override
	public void onViewCreated(View view) {
		// The four fields are filled from the overlay's layout so BaseLoginView can switch between
		// animation and message.
		rootView = view;
		loadingLayout = (LinearLayout) findViewByName("ll_loading");
		loadingImage = (ImageView) findViewByName("loadingImageView");
		// When loading fails the overlay's content is the failure message.
		contentLayout = (LinearLayout) findViewByName("ll_error");
		errorLayout = (LinearLayout) findViewByName("ll_noData");
	}
}
