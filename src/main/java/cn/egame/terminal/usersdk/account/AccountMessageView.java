/*
 * Shows the inbox page. showPage reads every Message row of the message store through
 * DatabaseHelper, lists their titles in a ListView and shows an empty-state text when there are
 * none. Tapping a row opens a dialog that renders that message's body as HTML in a WebView, and
 * the title bar closes the page through GameBottomView. The messages list is shared by showPage
 * and onItemClick, so a row position indexes straight into it.
 */
package cn.egame.terminal.usersdk.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.usersdk.data.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the inbox, listing the pushed messages kept in the message store; a row opens the message.
 * A new instance is built whenever the activity changes.
 */
public class AccountMessageView extends BaseLoginView implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static AccountMessageView instance;

	private ListView listView;
	private TextView emptyText;
	/**
	 * Holds the rows in the same order as the adapter's titles, which is what lets onItemClick
	 * turn a list position into a message.
	 */
	List messages = new ArrayList();

	protected AccountMessageView(Activity activity) {
		super(activity);
	}

	public static AccountMessageView getInstance(Activity activity) {
		// A new view is built when there is none yet or the given activity is not currentActivity,
		// so the page is never bound to widgets of another activity.
		if (instance == null || currentActivity != activity) {
			instance = new AccountMessageView(activity);
		}
		return instance;
	}

	@Override
	public void onViewCreated(View view) {
		rootView = view;
		titleView = (TextView) findViewByName("egame_accmesg_titile");
		listView = (ListView) findViewByName("message_list");
		emptyText = (TextView) findViewByName("tv_message");
		titleView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Lists the stored messages and shows the page.
	 */
	@Override
	public void showPage() {
		SdkGlobals.currentView = "GameAccountMessageView";
		// Cleared first so that reopening the inbox does not list each message twice.
		messages.clear();
		try {
			messages.addAll(DatabaseHelper.getInstance(SdkPrefs.messageStore).findAll(Message.class,
					QueryBuilder.from(Message.class).select()));
		} catch (DatabaseException e) {
			e.printStackTrace();
		}
		List titles = new ArrayList();
		for (int i = 0; i < messages.size(); i++) {
			titles.add(((Message) messages.get(i)).message_title);
		}
		// Each row uses the SDK's own list layout, with the title placed in its
		// egame_messagelist_title text view.
		listView.setAdapter(new ArrayAdapter(currentActivity,
				ResourceUtils.getLayoutId("egame_user_sdk_message_list", currentActivity),
				ResourceUtils.getIdId("egame_messagelist_title", currentActivity), titles));
		emptyText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
		super.showPage();
	}

	@Override
	public void onClick(View v) {
		if (v == titleView) {
			GameBottomView.getInstance(currentActivity).closeAccountMessage();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position comes from the adapter built in showPage, which holds one title per entry of
		// messages, in the same order.
		Message message = (Message) messages.get(position);
		View content = currentActivity.getLayoutInflater().inflate(
				ResourceUtils.getLayoutId("egame_user_sdk_account_mesgdialog", currentActivity), (ViewGroup) null);
		((TextView) content.findViewById(ResourceUtils.getIdId("egame_mesgdialog_titletv", currentActivity)))
				.setText(message.message_title);
		((WebView) content.findViewById(ResourceUtils.getIdId("egame_mesgdialog_webview", currentActivity)))
				.loadData(message.message_content, "text/html;charset=utf-8", "UTF-8");
		// Declared final so the cancel button's anonymous listener below can dismiss it.
		final CommonDialog dialog = new DialogBuilder(currentActivity).setView(content).create();
		content.findViewById(ResourceUtils.getIdId("egame_mesgdialog_canclebt", currentActivity))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}
}
