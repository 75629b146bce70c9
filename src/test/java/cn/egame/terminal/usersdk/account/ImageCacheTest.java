/*
 * Checks that an avatar shown through Universal Image Loader with SdkPrefs' avatar options comes
 * out masked, with a transparent corner, and that after the memory cache is cleared a second
 * display is served from the SDK's DiskCache without another download. Downloads are counted
 * through the test server's served counter, read before and after each display.
 */
package cn.egame.terminal.usersdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testing.Wait;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {
	private static final int USER_ID = 424242;
	private static final String URL = "http://api.gamehub.example/image/avatar.png?user_id=" + USER_ID;
	/** The colour the stand-in draws this account's avatar in. */
	private static final int COLOR = java.awt.Color.getHSBColor((USER_ID * 0.618f) % 1f, 0.6f, 0.85f).getRGB();

	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void anAvatarIsShownMaskedAndComesFromTheDiskCacheOnceMemoryIsCleared() throws Exception {
		SdkPrefs.initImageLoader(activity);
		assertTrue(ImageLoader.getInstance().getDiskCache() instanceof DiskCache);
		// The counter is read first, so the checks below are relative to it and do not depend on
		// earlier runs.
		int served = served();

		Bitmap first = show();
		// Pixel (1,1) is fully transparent, which shows the mask cut the corner.
		assertEquals(0, Color.alpha(first.getPixel(1, 1)));
		assertEquals(served + 1, served());

		ImageLoader.getInstance().clearMemoryCache();
		Bitmap second = show();
		assertEquals(0, Color.alpha(second.getPixel(1, 1)));
		// Still one more than at the start: the second display did not download the image again.
		assertEquals(served + 1, served());
	}

	/** Shows the avatar as the SDK does, and returns the picture once the avatar itself is in the view. */
	private Bitmap show() throws Exception {
		final ImageView view = new ImageView(activity);
		ImageLoader.getInstance().displayImage(URL, view, SdkPrefs.avatarOptions);
		final Bitmap[] shown = new Bitmap[1];
		assertTrue(Wait.until(() -> {
			if (view.getDrawable() instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
				// The centre pixel is checked because the corners are masked. A bitmap whose
				// centre does not match the avatar colour is not accepted.
				int center = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
				if (near(center, COLOR)) {
					shown[0] = bitmap;
				}
			}
			return shown[0] != null;
		}));
		return shown[0];
	}

	/** The same colour once squeezed into 16 bits (the avatar options decode to RGB_565). */
	private static boolean near(int a, int b) {
		// RGB_565 keeps 5 bits of red and blue and 6 of green, so a channel can lose up to 7, and
		// a difference below 9 is accepted.
		return Color.alpha(a) == 255 && Math.abs(Color.red(a) - Color.red(b)) < 9
				&& Math.abs(Color.green(a) - Color.green(b)) < 9 && Math.abs(Color.blue(a) - Color.blue(b)) < 9;
	}

	private static int served() throws Exception {
		// Asks the test server how many times this user's avatar has been served so far.
		try (InputStream in = new URL("http://api.gamehub.example/standin/avatar_served?user_id=" + USER_ID).openStream()) {
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getInt("served");
		}
	}
}
