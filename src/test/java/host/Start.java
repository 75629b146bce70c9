package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The start: runs the game in Robolectric (Session) and takes typed commands on standard input. See README. */
public class Start {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Session.class);
		if (!result.wasSuccessful()) {
			System.out.println(result.getFailures());
		}
		// Exits with 0 only when the session passed; exiting also ends any threads still running.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
