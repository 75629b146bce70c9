/*
 * Gift detail page, cached per activity. loadGiftDetail requests the detail URL;
 * GiftDetailCallback stores the parsed giftInfo and gameInfo and calls bindGiftDetail, which fills
 * the widgets and reveals the page only if SdkGlobals.currentView is "GameGiftDetails". The get
 * button calls exchangeGift, whose GiftExchangeCallback sends the answer to handleSearchResult or
 * handleGotResult by giftInfo.status, and some answers reload the same URL. detailUrl is kept
 * between calls so a reload can reuse it, and tapping the title returns to the gift list after a 2
 * second countdown.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class GiftDetailView extends BaseLoginView implements View.OnClickListener {
	/**
	 * Replaced by getInstance whenever a different activity is passed, like the other panes'
	 * cached views.
	 */
	private static GiftDetailView instance;

	/**
	 * Last non-empty URL passed to loadGiftDetail; reloads hand it back in. Package-private so the
	 * callbacks can read it.
	 */
	String detailUrl;
	/**
	 * Set by GiftDetailCallback before bindGiftDetail; the binders, the click handlers and
	 * GiftExchangeCallback all read giftInfo, so it must be loaded before the buttons are used.
	 */
	GiftInfo giftInfo;
	GameInfo gameInfo;

	/**
	 * Package-private so GiftDetailCallback can make them visible once detail data arrives.
	 */
	ScrollView scrollView;
	LinearLayout detailLayout;

	private ImageView gameIconView;
	private TextView giftNameView;

	private ProgressBar progressBar;
	private TextView remainView;
	private TextView searchNumView;
	private TextView getButton;

	private TextView periodView;
	private TextView contentView;
	private TextView giftExchangeTimeView;
	private TextView giftUseMethodView;

	private RelativeLayout activateCodeLayout;
	private TextView activateCodeView;
	private Button copyButton;

	protected GiftDetailView(Activity activity) {
		super(activity);
	}

	public static GiftDetailView getInstance(FragmentActivity context) {
		if (instance == null || currentActivity != context) {
			instance = new GiftDetailView(context);
		}
		return instance;
	}

	@Override
	public void onDismissed() {

	}

	@Override
	public void onViewCreated(final View view) {
		rootView = view;
		backIcon = (ImageView) findViewByName("egame_activity_finish");
		backIcon.setOnClickListener(this);
		titleView = (TextView) findViewByName("egame_activity_titiletv");
		closeIcon = (ImageView) findViewByName("egame_activity_logo");
		gameIconView = (ImageView) findViewByName("iv_game_icon");
		giftNameView = (TextView) findViewByName("game_gift_name");
		progressBar = (ProgressBar) findViewByName("egame_gift_item_progressbar");
		remainView = (TextView) findViewByName("egame_gift_item_remain_textView");
		searchNumView = (TextView) findViewByName("tv_search_num");
		getButton = (TextView) findViewByName("btn_get_num");

		periodView = (TextView) findViewByName("egame_giftdetail_getPeriod");
		contentView = (TextView) findViewByName("egame_giftdetail_giftcontent");
		giftExchangeTimeView = (TextView) findViewByName("egame_giftdetail_exchangetime");
		giftUseMethodView = (TextView) findViewByName("egame_giftdetail_usemethd");

		activateCodeLayout = (RelativeLayout) findViewByName("rl_activate_code");
		activateCodeView = (TextView) findViewByName("tv_activate_code");
		copyButton = (Button) findViewByName("btn_copy_activate_code");

		scrollView = (ScrollView) findViewByName("scroll");
		detailLayout = (LinearLayout) findViewByName("ll_egame_detail");

		this.getButton.setOnClickListener(this);
		this.copyButton.setOnClickListener(this);

		// The close logo is hidden on this page and the title shows the detail heading; the title
		// also acts as the return control in onClick.
		this.closeIcon.setVisibility(View.GONE);
		this.titleView.setVisibility(View.VISIBLE);
		this.titleView.setText(ResourceUtils.getStringId(
				"egame_gift_detials", currentActivity));

		titleView.setOnClickListener(this);
	}

	/**
	 * 绑定礼包详细信息到界面控件
	 */
	final void bindGiftDetail() {
		this.updateButtonState();
		giftNameView.setText(giftInfo.name);
		periodView.setText(giftInfo.getPeriod);
		contentView.setText(giftInfo.content);
		giftExchangeTimeView.setText(giftInfo.exchangeTime);
		giftUseMethodView.setText(giftInfo.useMethod);

		ImageLoader.getInstance().displayImage(gameInfo.iconUrl, gameIconView,
				SdkPrefs.defaultIconOptions);
		// LoadingView is hidden either way, but the page is revealed only while the detail screen
		// is current, so a response arriving after a tab switch leaves it hidden.
		LoadingView.getInstance(currentActivity).hide();
		if (SdkGlobals.currentView.equals("GameGiftDetails")) {
			this.showPage();
		}
	}

	/**
	 * Sets the button, bar and code widgets from giftInfo.status: 0 enables the get button with
	 * the remaining-share bar, 1 hides the bar and shows the search count and any activation code,
	 * 2 shows the code and disables the button; any other value leaves the widgets untouched.
	 */
	private void updateButtonState() {
		switch (giftInfo.status) {
		case 0:
			getButton.setText(currentActivity
					.getString(ResourceUtils.getStringId("egame_get_num",
							currentActivity)));
			getButton
					.setBackgroundResource(ResourceUtils.getDrawableId(
							"egame_list_run_selector", currentActivity));
			// remainRatio is a fraction: 0.375 shows Math.round(37.5) = 38 in the text, while the
			// bar gets the truncated (int) 37.5 = 37.
			remainView
					.setText(String.format(currentActivity
							.getString(ResourceUtils.getStringId(
									"gift_remain", currentActivity)),
							Math.round(giftInfo.remainRatio * 100)));

			progressBar.setProgress((int) (giftInfo.remainRatio * 100));
			getButton.setEnabled(true);
			break;
		case 1:
			getButton.setText(currentActivity.getResources().getString(
					ResourceUtils
							.getStringId("egame_search_num", currentActivity)));
			getButton
					.setBackgroundResource(ResourceUtils.getDrawableId(
							"egame_list_retry_selector", currentActivity));
			progressBar.setVisibility(View.GONE);
			remainView.setVisibility(View.GONE);
			searchNumView.setText(Html.fromHtml(String.format(
					"<font color=#aaaaaa>已淘</font><font color=#f75c4c>%s</font><font color=#aaaaaa>次</font>",
					giftInfo.searchCount)));
			getButton.setEnabled(true);

			// The code row appears only for a real code; the literal string "null" counts as
			// empty, like null or "".
			if (!TextUtils.isEmpty(giftInfo.activateCode)
					&& !"null".equals(giftInfo.activateCode)) {
				activateCodeLayout.setVisibility(View.VISIBLE);
				activateCodeView.setText(giftInfo.activateCode);
				updateCopyButton();
			}
			break;
		// Unlike status 1, status 2 shows the code row without checking the code for emptiness.
		case 2:
			getButton.setText(currentActivity.getResources().getString(
					ResourceUtils
							.getStringId("egame_got_already", currentActivity)));

			activateCodeLayout.setVisibility(View.VISIBLE);
			activateCodeView.setText(giftInfo.activateCode);
			updateCopyButton();

			getButton
					.setBackgroundResource(ResourceUtils.getDrawableId(
							"egame_list_wait_selector", currentActivity));
			progressBar.setVisibility(View.GONE);
			remainView.setVisibility(View.GONE);

			getButton.setEnabled(false);
			break;
		default:
			break;
		}
	}

	/**
	 * expired == 1 disables and greys out the copy button; any other value enables copying.
	 */
	private void updateCopyButton() {
		if (giftInfo.expired == 1) { // 已过期
			copyButton.setEnabled(false);
			copyButton.setText(ResourceUtils.getStringId("egame_over_due",
					currentActivity));
			copyButton.setBackgroundResource(ResourceUtils.getDrawableId(
					"egame_online_button_gray", currentActivity));
		} else {
			copyButton.setEnabled(true);
			copyButton.setText(ResourceUtils.getStringId("egame_copy",
					currentActivity));
			copyButton.setBackgroundResource(ResourceUtils.getDrawableId(
					"egame_gift_btn_green_selector", currentActivity));
		}
	}

	/**
	 * A non-empty url replaces detailUrl, while an empty or null one reuses the previous URL; if
	 * none was ever set, no request is sent. The request uses GiftHelper's headers, a 10 s timeout
	 * and 2 retries.
	 */
	public void loadGiftDetail(String url) {
		if (!TextUtils.isEmpty(url)) {
			detailUrl = url;
		}
		if (!TextUtils.isEmpty(detailUrl)) {
			RequestConfig config = new RequestConfigBuilder()
					.setHeaders(GiftHelper.buildHeaderParams(currentActivity)).setMode(0)
					.setTimeout(10000).setRetryCount(2).build();
			HttpRequestClient.getInstance().request(detailUrl, config,
					new GiftDetailCallback(this));
		}
	}

	/**
	 * Answer to taking a gift: status 1 reloads the whole detail from detailUrl; any other status
	 * shows the returned code and turns the get button into a disabled taken state without
	 * reloading.
	 */
	void handleGotResult(GiftResult result) {
		if (result.status == 1) {
			loadGiftDetail(detailUrl);
		} else {
			activateCodeLayout.setVisibility(View.VISIBLE);
			activateCodeView.setText(result.activeCode);
			progressBar.setVisibility(View.GONE);
			remainView.setVisibility(View.GONE);

			getButton
					.setBackgroundResource(ResourceUtils.getDrawableId(
							"egame_index_gary_btn", currentActivity));
			getButton.setText(currentActivity.getResources().getString(
					ResourceUtils.getStringId("egame_got_already",
							currentActivity)));
			getButton.setEnabled(false);
		}
	}

	/**
	 * Answer to a search: shows the returned code, hides the bar and raises the local searchCount
	 * by one (4 becomes 5), redrawing the count text without a new request.
	 */
	void handleSearchResult(GiftResult result) {
		activateCodeLayout.setVisibility(View.VISIBLE);
		activateCodeView.setText(result.activeCode);
		progressBar.setVisibility(View.GONE);
		remainView.setVisibility(View.GONE);

		giftInfo.searchCount = giftInfo.searchCount + 1;
		searchNumView.setText(Html.fromHtml(String.format(
				"<font color=#aaaaaa>已淘</font><font color=#f75c4c>%s</font><font color=#aaaaaa>次</font>",
				giftInfo.searchCount)));
	}

	/**
	 * The gift id and current status go with the request; GiftExchangeCallback reads
	 * giftInfo.status again when the answer arrives to choose its handler.
	 */
	private void exchangeGift() {
		GiftHelper.requestGift(currentActivity, giftInfo.giftId, giftInfo.status,
				new GiftExchangeCallback(this));
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == getButton.getId()) {
			exchangeGift();
		} else if (viewId == copyButton.getId()) {
			// Copies giftInfo.activateCode, not the text of activateCodeView, which
			// handleGotResult and handleSearchResult fill from result.activeCode without updating
			// giftInfo.
			GiftHelper.copyToClipboard(giftInfo.activateCode, currentActivity);
			ToastUtil.show(ResourceUtils.getStringId("egame_copy_success",
					currentActivity));
		} else if (view == this.backIcon) {
			// The back icon finishes the whole host activity rather than returning to the list.
			currentActivity.finish();
		} else if (viewId == this.titleView.getId()) {
			// A 2 second countdown with GiftListReturnCallback, whose onFinish returns to the refreshed
			// gift list.
			new CountdownTimer().start(new GiftListReturnCallback(this), 2);
		}
	}
}
