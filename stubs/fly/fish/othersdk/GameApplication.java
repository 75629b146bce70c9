/* Stand-in for the application class of the host app the ShouMeng wrapper was written for (not in this build). */
package fly.fish.othersdk;

public class GameApplication {
	private static final GameApplication instance = new GameApplication();

	public static GameApplication getInstance() {
		return instance;
	}

	public void onCreate() {
	}
}
