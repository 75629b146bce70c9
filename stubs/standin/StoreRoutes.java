/* Part of the stand-in server (see Server): account pictures (avatars) on the account API host. An account's avatar
   is the picture uploaded for it (saveAvatar, for the upload route), or until then one drawn from its id: a plain
   square in a colour of its own. "/standin/avatar_served" (not part of the real API) tells how many times an avatar
   was sent, for tests that check the client's image cache. */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class StoreRoutes {
	static final Map<Integer, byte[]> avatars = new ConcurrentHashMap<Integer, byte[]>();
	static final Map<Integer, AtomicInteger> served = new ConcurrentHashMap<Integer, AtomicInteger>();

	static void register() {
		Server.route("/image/avatar.png", StoreRoutes::avatar);
		Server.route("/standin/avatar_served", r -> new JSONObject().put("served", counter(userId(r)).get()));
	}

	/** The address of an account's avatar, as head_url gives it. */
	public static String avatarUrl(Accounts.Account account) {
		return "http://api.gamehub.example/image/avatar.png?user_id=" + account.id;
	}

	/** Keeps an uploaded picture as the account's avatar; returns its address. */
	public static String saveAvatar(Accounts.Account account, byte[] picture) {
		avatars.put(account.id, picture);
		return avatarUrl(account);
	}

	static int userId(Request r) {
		return Integer.parseInt(r.get("user_id"));
	}

	static AtomicInteger counter(int userId) {
		AtomicInteger count = served.get(userId);
		if (count == null) {
			served.putIfAbsent(userId, new AtomicInteger());
			count = served.get(userId);
		}
		return count;
	}

	static Object avatar(Request r) throws Exception {
		int userId = userId(r);
		byte[] picture = avatars.get(userId);
		if (picture == null) {
			BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.getHSBColor((userId * 0.618f) % 1f, 0.6f, 0.85f));
			g.fillRect(0, 0, 96, 96);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			picture = out.toByteArray();
		}
		counter(userId).incrementAndGet();
		return picture;
	}
}
