/*
 * Guide pane with two modes chosen by guideUrl. When guideUrl is empty, loadGuide fills a paged
 * list from a search request built from the game name and id, answered through GuideSearchCallback
 * and extended through GuideListListener; otherwise it loads guideUrl in a WebView whose bottom
 * bar offers back, forward and refresh/stop. onDismissed resets the list and page counter so the
 * next load starts over, and showError falls back to LoadingView's error state only while the list
 * is empty.
 */
package cn.egame.terminal.usersdk.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.egame.terminal.usersdk.ui.view.CustomListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class GuideView extends BaseLoginView implements View.OnClickListener {
	private static GuideView instance;
	/**
	 * An empty value selects list mode in loadGuide; a null value makes reloadGuide return early.
	 */
	public String guideUrl = "";
	public String searchUrl;
	CustomListView listView;
	ImageView backButton;
	ImageView forwardButton;
	ImageView refreshButton;
	WebView webView;
	ProgressBar progressBar;
	/**
	 * Entries handed to the list adapter; whether it is empty decides in loadGuide and showError
	 * whether data has already been loaded.
	 */
	List items = new ArrayList();
	GuideListAdapter adapter;
	boolean loadingMore;
	int pageCount;
	/**
	 * Page sent as pageNum in the search query; onDismissed resets it to 0 along with loadingMore.
	 */
	int pageNum;

	private ListLoadListener listener = new GuideListListener(this);

	protected GuideView(Activity activity) {
		super(activity);
	}

	public static GuideView getInstance(Activity context) {
		// Once an instance exists, getInstance ignores which activity is passed, unlike the other
		// panes, which rebuild for a new activity.
		if (instance == null) {
			instance = new GuideView(context);
		}
		return instance;
	}

	/**
	 * searchUrl is rebuilt on every call, so the page fetched is whatever pageNum holds at that
	 * moment; 10 s timeout, 2 retries.
	 */
	void requestSearch() {
		searchUrl = buildSearchUrl(SdkGlobals.gameName, SdkGlobals.gameId, pageNum);
		RequestConfig config = new RequestConfigBuilder().setMode(0)
				.setTimeout(10000).setRetryCount(2).build();
		HttpRequestClient.getInstance().request(searchUrl, config, new GuideSearchCallback(this));
	}

	/**
	 * Builds the query for one page (12 items) of the game's guides.
	 */
	public String buildSearchUrl(String gameName, int gameId, int pageNum) {
		String name = "";
		try {
			// Uses the one-argument URLEncoder.encode; a null gameName throws inside it, and the
			// catch leaves keyword as an empty string.
			name = URLEncoder.encode(gameName);
		} catch (Exception e) {
		}
		RequestParams params = new RequestParams();
		params.add("keyword", name);
		params.add("game_ids", gameId);
		params.add("pageNum", pageNum);
		params.add("pageSize", 12);
		params.add("channel_option", 1);
		return "http://gameportal.example/data/strategy.json?"
				+ params.toString();
	}

	@Override
	public void onViewCreated(View view) {
		rootView = view;
		listView = (CustomListView) findViewByName("egame_guide_list");
		listView.setVisibility(View.GONE);
		webView = (WebView) findViewByName("egame_guide_browser");
		progressBar = (ProgressBar) rootView.findViewById(ResourceUtils
				.getIdId("WebViewProgress", currentActivity));
		progressBar.setMax(100);
		titleView = (TextView) findViewByName("egame_activity_green_titiletv");
		backIcon = (ImageView) findViewByName("egame_activity_green_finish");
		closeIcon = (ImageView) findViewByName("egame_activity_green_logo");
		closeIcon.setBackgroundDrawable(currentActivity.getResources()
				.getDrawable(
						ResourceUtils.getDrawableId(
								"egame_logo_titlebar_egame_text",
								currentActivity)));
		adapter = new GuideListAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setFooterProgressBarDrawable(currentActivity.getResources()
				.getDrawable(
						ResourceUtils.getDrawableId(
								"egame_footer_windmill_anim", currentActivity)));
		listView.setListViewListener(listener);
		backButton = (ImageView) findViewByName("goback");
		forwardButton = (ImageView) findViewByName("goforwrad");
		refreshButton = (ImageView) rootView.findViewById(ResourceUtils
				.getIdId("ivStopOrRefresh", currentActivity));

		bindEvents();
	}

	@Override
	public void showPage() {
		if (SdkGlobals.guideEnabled) {
			super.showPage();
		}
	}

	@Override
	public void showError() {
		// An empty list means nothing loaded, so the pane gives way to LoadingView's error; with
		// items already listed, an error only stops the load-more footer, and only while the guide
		// pane is current.
		if (items.size() == 0) {
			hide();
			LoadingView.getInstance(currentActivity).showPage();
			LoadingView.getInstance(currentActivity).showError();
		} else if (SdkGlobals.currentView.equals("GameGuideView")) {
			Logger.logInfo("显示", "186");
			this.showPage();
			listView.setVisibility(View.VISIBLE);
			listView.stopLoadMore();
		}
	}

	@Override
	public void onDismissed() {
		// The reset runs only after onViewCreated has set the adapter; clearing items makes the
		// next loadGuide start a fresh search from page 0.
		if (SdkGlobals.guideEnabled && adapter != null) {
			this.items.clear();
			pageNum = 0;
			loadingMore = false;
			this.adapter.notifyDataSetChanged();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void loadGuide() {
		SdkGlobals.currentView = "GameGuideView";
		if (TextUtils.isEmpty(guideUrl)) {

			// List mode hides the web progress bar and the view named bottom.
			progressBar.setVisibility(View.GONE);
			findViewByName("bottom").setVisibility(View.GONE);
			// With no items, onDismissed resets paging before page 0 is requested; items already
			// present are shown again without a new request.
			if (items.isEmpty()) {
				listView.setVisibility(View.GONE);
				onDismissed();
				requestSearch();
			} else {
				LoadingView.getInstance(currentActivity).hide();
				listView.setVisibility(View.VISIBLE);
				this.showPage();
			}
		} else {
			listView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			this.showPage();
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new GuideWebViewClient(this));
			webView.setWebChromeClient(new GuideChromeClient(this));
			if (guideUrl.startsWith("http://")
					|| guideUrl.startsWith("https://")) {
				webView.loadUrl(guideUrl);
			} else {
				webView.loadUrl("http://" + guideUrl);
			}
		}
	}

	public void reloadGuide() {
		// Only null stops the reload; the empty string, the initial value, still resets the list
		// and runs the search.
		if (guideUrl == null) {
			return;
		}
		onDismissed();
		SdkGlobals.currentView = "GameGuideView";
		LoadingView.getInstance(currentActivity).showPage();
		LoadingView.getInstance(currentActivity).showLoading();
		requestSearch();
	}

	public void bindEvents() {
		refreshButton.setOnClickListener(this);
		refreshButton.setTag("refresh");
		this.backIcon.setOnClickListener(this);
		listView.setOnItemClickListener(new GuideItemClickListener(this));
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// A title tap steps the WebView back one page when it has history.
		if (viewId == this.titleView.getId()) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else if (viewId == this.backIcon.getId()) {
			// The back icon finishes the whole host activity.
			currentActivity.finish();
		} else if (view == refreshButton) {
			// The tag holds the button's state: "refresh" reloads the page and flips to "stop",
			// while "stop" stops loading and flips back; the progress bar is made visible in both
			// branches.
			if ("refresh" == refreshButton.getTag()) {
				refreshButton.setBackgroundResource(ResourceUtils
						.getDrawableId("egame_ico_bottombar_cancel_normal",
								currentActivity));
				progressBar.setVisibility(View.VISIBLE);
				webView.reload();
				refreshButton.setTag("stop");
			} else {
				refreshButton.setBackgroundResource(ResourceUtils
						.getDrawableId("egame_ico_bottombar_refresh_normal",
								currentActivity));
				progressBar.setVisibility(View.VISIBLE);
				webView.stopLoading();
				refreshButton.setTag("refresh");
			}
		} else if (view == backButton) {
			if (webView.canGoBack()) {
				progressBar.setVisibility(View.VISIBLE);
				webView.goBack();
			}
		} else if (view == forwardButton) {
			if (webView.canGoForward()) {
				progressBar.setVisibility(View.VISIBLE);
				webView.goForward();
			}
		}
	}
}
