/*
 * Tabbed gift list, cached per activity: a ViewPager holds three GiftTabFragment pages, with a tab
 * strip and an underline indicator tied to it. onViewCreated builds the adapter over the pages
 * list, fills that list and calls setupPager, which links the indicators and installs
 * GiftTabChangeListener to log page changes and record tabIndex. The pane shows only while
 * SdkGlobals.giftEnabled, hiding it also hides the detail view, and dismissal clears the tabs'
 * data.
 */
package cn.egame.terminal.usersdk.account;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.egame.terminal.usersdk.ui.view.extras.TabPageIndicator;
import cn.egame.terminal.usersdk.ui.view.extras.UnderlinePageIndicatorEx;

import java.util.ArrayList;
import java.util.List;

public class GiftListView extends BaseLoginView implements View.OnClickListener {

	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private UnderlinePageIndicatorEx underlineIndicator;
	private GiftPagerAdapter pagerAdapter;
	private List pages;

	private GiftUsedTab usedTab;
	private GiftReceivedTab receivedTab;
	private GiftIssuedTab issuedTab;

	/**
	 * Default list query, asking for page 0 with 20 rows per page.
	 */
	public static String giftListUrl = "http://open.gameportal.example/api/v2/mobile/gift/list_gift.json?current_page=0&rows_of_page=20";

	/**
	 * Index of the last selected page, written by GiftTabChangeListener; being static, it outlives
	 * instance swaps.
	 */
	public static int tabIndex = 0;

	private static GiftListView instance;

	protected GiftListView(FragmentActivity activity) {
		super(activity);
	}

	public static GiftListView getInstance(FragmentActivity context) {
		if (instance == null || currentActivity != context) {
			instance = new GiftListView(context);
		}
		return instance;
	}

	@Override
	public void onViewCreated(View view) {
		rootView = view;
		// The tabs are added after the adapter is attached, so notifyDataSetChanged below is
		// needed for the pager to show them.
		pages = new ArrayList();
		backIcon = (ImageView) findViewByName("egame_activity_finish");
		closeIcon = (ImageView) findViewByName("egame_activity_green_logo");
		closeIcon.setBackgroundDrawable(currentActivity.getResources()
				.getDrawable(
						ResourceUtils.getDrawableId(
								"egame_logo_titlebar_egame_text",
								currentActivity)));

		viewPager = (ViewPager) findViewByName("container");
		tabIndicator = (TabPageIndicator) findViewByName("titles");
		underlineIndicator = (UnderlinePageIndicatorEx) findViewByName("underline_indicator");
		// backIcon is looked up a second time under a different name; this later view is the one
		// setupPager wires to onClick.
		backIcon = (ImageView) findViewByName("egame_activity_green_finish");
		pagerAdapter = new GiftPagerAdapter(((FragmentActivity) currentActivity).getSupportFragmentManager(), pages);
		viewPager.setAdapter(pagerAdapter);
		usedTab = new GiftUsedTab();
		receivedTab = new GiftReceivedTab();
		issuedTab = new GiftIssuedTab();

		// With three pages, a limit of 3 keeps every page alive when switching tabs.
		viewPager.setOffscreenPageLimit(3);

		// This order fixes the positions GiftTabChangeListener logs: 0 issued, 1 received, 2 used.
		pages.add(issuedTab);
		pages.add(receivedTab);
		pages.add(usedTab);
		pagerAdapter.notifyDataSetChanged();

		this.setupPager();
	}

	@Override
	public void showPage() {
		if (SdkGlobals.giftEnabled) {
			super.showPage();
		}
	}

	@Override
	public void hide() {
		// Hiding the list also hides the detail view, so the two are never left apart.
		GiftDetailView.getInstance((FragmentActivity) currentActivity).hide();
		super.hide();
	}

	@Override
	public void onDismissed() {
		// The null checks cover a dismissal before onViewCreated has built the tabs.
		if (SdkGlobals.giftEnabled && usedTab != null && receivedTab != null
				&& issuedTab != null) {
			usedTab.clearData();
			receivedTab.clearData();
			issuedTab.clearData();
		}
	}

	/**
	 * Starts on page 0 and logs its outgiving event only when the gift view is current; the change
	 * listener is installed after setCurrentItem.
	 */
	public void setupPager() {
		viewPager.setCurrentItem(0);
		if (SdkGlobals.currentView.equals("GameGiftView")) {
			GiftEvents.trackGiftOutgivingPage(currentActivity);
		}
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(underlineIndicator);
		underlineIndicator.setViewPager(viewPager);
		underlineIndicator.setChangedInterface(new GiftTabChangeListener(this));
		backIcon.setOnClickListener(this);
	}

	/**
	 * Tells the pager its pages changed; refreshTabs then reloads their lists.
	 */
	public void reloadPages() {
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * The issued tab uses loadData while the other two use reloadData.
	 */
	public void refreshTabs() {
		usedTab.reloadData();
		receivedTab.reloadData();
		issuedTab.loadData();
	}

	@Override
	public void onClick(View view) {
		if (view == backIcon) {
			currentActivity.finish();
		}
	}
}
