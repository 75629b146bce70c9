/*
 * Robolectric tests of the local message store. One test publishes a message through the server's
 * operator route, runs the message sync and reads the stored rows for that message_id, then
 * changes the message and syncs again. The other test checks how TableColumn objects order.
 */
package cn.egame.terminal.usersdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.egame.terminal.usersdk.data.model.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void aSyncedMessageIsStoredAndAChangedOneReplacesItsRow() throws Exception {
		// The client id must be set and the store opened before syncing, since sync passes
		// SdkGlobals.clientId and stored reads SdkPrefs.messageStore.
		SdkGlobals.clientId = 8888018;
		SdkPrefs.initMessageStore(activity);
		int id = publish("message_title=" + URLEncoder.encode("公告", "UTF-8") + "&message_content=%3Cp%3Efirst%3C%2Fp%3E");

		assertTrue(sync());
		assertEquals("[<p>first</p>]", stored(id).toString());

		// The same message_id with new content must replace the row on the next sync, so the list
		// still holds a single entry.
		publish("message_id=" + id + "&message_content=%3Cp%3Echanged%3C%2Fp%3E");
		assertTrue(sync());
		assertEquals("[<p>changed</p>]", stored(id).toString());
		// later tests that log in are not to find it
		new URL("http://api.gamehub.example/standin/withdraw?message_id=" + id).openStream().close();
	}

	private static TableColumn column(String name) {
		TableColumn column = new TableColumn();
		column.columnName = name;
		column.returnType = "TEXT";
		return column;
	}

	@Test
	public void columnsCompareByTheirKeysBothWays() {
		TableColumn id = column("id");
		TableColumn title = column("title");
		// "id" sorts before "title" from both sides, and two columns with equal names compare as
		// 0.
		assertTrue(id.compareTo(title) < 0 && title.compareTo(id) > 0);
		assertEquals(0, id.compareTo(column("id")));
	}

	/** The operators' side of the stand-in publishes or changes a message; returns its id. */
	private static int publish(String query) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://api.gamehub.example/standin/message?" + query).openConnection();
		try (InputStream in = connection.getInputStream()) {
			// The \A delimiter makes next() return the whole body; the id is read from
			// ext.message_id.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("ext").getInt("message_id");
		}
	}

	/** The message sync as the SDK runs it, from the first request time on. */
	private boolean sync() throws Exception {
		final boolean[] done = new boolean[1];
		// "0" asks for messages from the first request time; onFailure leaves done false, so the
		// wait can only end true through onSuccess.
		MessagePushDialog.fetchMessages(SdkGlobals.clientId, "0", new MessageListCallback() {
			public void onFailure() {
			}

			public void onSuccess(List messages, String requestTime) {
				done[0] = true;
			}
		}, activity, false);
		return Wait.until(() -> done[0]);
	}

	private static List<String> stored(int id) throws Exception {
		List<String> contents = new ArrayList<String>();
		for (Message message : DatabaseHelper.getInstance(SdkPrefs.messageStore).findAll(Message.class,
				QueryBuilder.from(Message.class).select().where("message_id", "=", id))) {
			contents.add(message.message_content);
		}
		return contents;
	}
}
