package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the main looper while the stand-in server's answers come in on other threads, until a condition holds. */
public final class Wait {
	public static boolean until(Callable<Boolean> condition) throws Exception {
		// A zero step runs only the tasks already due; the looper's clock does not move.
		return until(Duration.ZERO, condition);
	}

	/** The same, the looper's clock going on by step a round (for the code's own delays). */
	public static boolean until(Duration step, Callable<Boolean> condition) throws Exception {
		// 1500 rounds of at least 20 ms each: gives false after about 30 seconds or more.
		for (int i = 0; i < 1500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(step);
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}
}
