/* Stand-in for the Cocos2d-x engine's activity: the engine (GL view, Lua runtime) is not part of this build.
   runOnGLThread runs the task on the main thread, where the stand-in's Lua side is called. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class Cocos2dxActivity extends Activity {
	private final Handler glHandler = new Handler(Looper.getMainLooper());

	public void runOnGLThread(Runnable runnable) {
		glHandler.post(runnable);
	}
}
