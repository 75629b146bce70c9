package fly.fish.asdk;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
	/** the channel wrappers read their preferences through this, so it is set before any activity starts */
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
}
