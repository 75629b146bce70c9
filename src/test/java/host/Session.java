/*
 * Drives the game activity in Robolectric from text commands on standard input and prints what
 * changed after each one. run installs the in-memory album provider and a printing Lua bridge
 * callback, sets up Tank, and then, for each command line, calls command and then settle. command
 * either acts on the UI (tap, type, back, shot), drives the activity lifecycle, or calls an engine
 * method by reflection. settle advances the main looper, runs requested services and activities,
 * pops finished activities, and reports new toasts, clipboard text and windows. The activity
 * stack, the toast count, the last clipboard text and the set of seen window roots are shared
 * between these calls; top() needs a non-empty stack, which the first push provides and settle
 * keeps by never popping the last entry.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.quavavex.tank.Tank;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of the start: creates Tank as Android would, then runs one command a line from standard input and
 * prints what reaches Lua, each toast, and each window (dialog, popup) that appears, with its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {
	/**
	 * Controllers of the activities started so far, oldest first; the last one is the top that
	 * commands act on.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Window roots already reported, compared by identity; settle trims it to the roots still
	 * attached.
	 */
	private final IdentityHashMap<View, Boolean> seen = new IdentityHashMap<>();
	/**
	 * Toasts already reported, compared with ShadowToast's running count; when several arrive in
	 * one settle, only the latest is printed.
	 */
	private int toasts;
	/**
	 * Last clipboard text printed, null until the first copy, so the same text is reported only
	 * once.
	 */
	private String clipboard;
	/**
	 * Makes sure "finished:" is printed once for a top activity that finishes but is never popped,
	 * which is the first one in the stack.
	 */
	private boolean finished;

	/** The device's album: the media store's rows in memory, their pictures in files. */
	public static class Album extends ContentProvider {
		/**
		 * Each row holds only its display name; the picture bytes live in a file named after the
		 * same id.
		 */
		private final Map<Long, String> titles = new HashMap<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Ids start at 1 and count up with the number of rows: on an empty map, the first
			// insert gets 1 and the next gets 2.
			long id = titles.size() + 1;
			titles.put(id, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
			return ContentUris.withAppendedId(uri, id);
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Row 5's picture is the file album-5 in the files dir; the mode string, such as "w",
			// is turned into ParcelFileDescriptor flags.
			File picture = new File(getContext().getFilesDir(), "album-" + ContentUris.parseId(uri));
			return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.parseMode(mode));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// Ignores the values and only prints the row's title, always reporting one row
			// changed.
			System.out.println("album: saved " + titles.get(ContentUris.parseId(uri)));
			return 1;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Row count: 1 if the id was present, 0 otherwise.
			return titles.remove(ContentUris.parseId(uri)) != null ? 1 : 0;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// No query is served, so callers get no cursor.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			// Every uri is reported as JPEG.
			return "image/jpeg";
		}
	}

	@Test
	public void run() throws Exception {
		// Registers the album under the media store authority, so the game's MediaStore inserts
		// and file opens reach it.
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
		Cocos2dxLuaJavaBridge.luaSide = (id, value) -> System.out.println("lua(" + id + "): " + value);
		// setup runs create, start and resume; the settle that follows lets posted startup work
		// run and reports the first windows.
		push(Robolectric.buildActivity(Tank.class).setup());
		settle(1000);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		System.out.println("ready");
		// Ends at end of input or on a line that is "quit" after trimming.
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			// A failing command is printed and the loop goes on, so one bad line does not end the
			// session.
			try {
				command(line.trim());
			} catch (Throwable e) {
				System.out.println("error: " + e);
			}
			// Runs after every command, including failed ones, so their side effects are still
			// reported.
			settle(1000);
		}
	}

	private void command(String line) throws Exception {
		// For "type name Bob", name is "type" and rest is "name Bob"; for "back" alone, rest is
		// "".
		String name = line.split(" ", 2)[0];
		String rest = line.length() > name.length() ? line.substring(name.length() + 1) : "";
		Activity top = top();
		switch (name) {
		case "tap":
			View found = find(rest, false);
			View view = found;
			// Climbs to the first clickable ancestor but stops below an AdapterView, because list
			// rows are clicked through the list itself.
			while (!view.isClickable() && view.getParent() instanceof View
					&& !(view.getParent() instanceof AdapterView)) {
				view = (View) view.getParent();
			}
			if (view.isClickable()) {
				view.performClick();
			} else if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				// Goes through the adapter's position and id so the list's item click listener
				// runs.
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
			} else {
				// a view that takes touches rather than clicks (the float button): a touch on its window
				int[] at = new int[2];
				found.getLocationInWindow(at);
				// Centre of the view in window coordinates: a view at (100,40) that is 60x20 gives
				// (130,50).
				float x = at[0] + found.getWidth() / 2f;
				float y = at[1] + found.getHeight() / 2f;
				long now = SystemClock.uptimeMillis();
				View window = found.getRootView();
				// A down and an up 50 ms apart, sent to the root view so the window routes the
				// touch itself.
				window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
				window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
			}
			break;
		case "type":
			// Only id names are matched, not texts; "type field" with no text clears the field.
			String[] field = rest.split(" ", 2);
			((EditText) find(field[0], true)).setText(field.length > 1 ? field[1] : "");
			break;
		case "back":
			back(top);
			break;
		case "shot":
			// Newest shown window; each size is at least 1 because createBitmap rejects zero.
			View root = shown().get(0);
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream(rest);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("wrote " + rest);
			break;
		case "start":
			// "start a.B k=v" adds string extras; every word after the class name needs an '=', or
			// pair[1] throws and run prints the error.
			String[] words = rest.split(" ");
			Intent intent = new Intent(top, Class.forName(words[0]));
			for (int i = 1; i < words.length; i++) {
				String[] pair = words[i].split("=", 2);
				intent.putExtra(pair[0], pair[1]);
			}
			top.startActivity(intent);
			break;
		case "result":
			String[] codes = rest.split(" ");
			// onActivityResult is protected, so it is reached by reflection; the data intent is
			// always null.
			Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			result.setAccessible(true);
			result.invoke(top, Integer.parseInt(codes[0]), Integer.parseInt(codes[1]), null);
			break;
		case "pause":
			// Acts on the top controller without changing the stack.
			stack.get(stack.size() - 1).pause();
			break;
		case "resume":
			stack.get(stack.size() - 1).resume();
			break;
		case "wait":
			// The argument is in milliseconds, used in 50 ms steps: 120 gives two steps, and under
			// 50 gives none.
			settle(Integer.parseInt(rest));
			break;
		default:
			// A limit of -1 keeps trailing empty arguments: "a||" gives "a", "" and "".
			call(name, rest.isEmpty() ? new String[0] : rest.split("\\|", -1));
		}
	}

	/** An engine call: a public static method of Tank, else a method of its SDKController; arguments split on '|'. */
	private void call(String name, String[] args) throws Exception {
		Object target = null;
		// Static methods of Tank are tried first, with a null target; only if none matches is the
		// Controller instance used.
		Method method = find(Tank.class, name, args.length);
		if (method == null) {
			method = find(Tank.Controller.getClass(), name, args.length);
			target = Tank.Controller;
		}
		if (method == null) {
			throw new NoSuchMethodException(name);
		}
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			// Only int and float parameters are parsed; every other type is passed the raw string,
			// so invoke fails on a parameter such as long or boolean.
			Class<?> type = method.getParameterTypes()[i];
			values[i] = type == int.class ? (Object) Integer.parseInt(args[i])
					: type == float.class ? (Object) Float.parseFloat(args[i]) : args[i];
		}
		method.invoke(target, values);
	}

	private static Method find(Class<?> type, String name, int count) {
		// Matches on name and argument count only, over public methods including inherited ones;
		// if overloads share a count, whichever getMethods lists first is used.
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == count) {
				return method;
			}
		}
		return null;
	}

	/** Back goes to the newest shown window that is a dialog or an activity, as a key press. */
	private void back(Activity top) {
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// Walks shown windows from newest to oldest; a dialog above the activity gets the key, and
		// reaching the activity's own window stops the search, so dialogs below it are skipped.
		for (View root : shown()) {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.isShowing() && dialog.getWindow().getDecorView() == root) {
					dialog.dispatchKeyEvent(down);
					dialog.dispatchKeyEvent(up);
					return;
				}
			}
			if (root == top.getWindow().getDecorView()) {
				break;
			}
		}
		// With no dialog above the activity, the activity gets the key pair.
		top.dispatchKeyEvent(down);
		top.dispatchKeyEvent(up);
	}

	/** The windows that show, newest first. */
	private static List<View> shown() {
		List<View> shown = new ArrayList<>();
		for (View root : roots()) {
			if (root.getVisibility() == View.VISIBLE) {
				// Inserting at 0 reverses roots(), which lists the oldest window first.
				shown.add(0, root);
			}
		}
		return shown;
	}

	/** A view by its id name or its text, in the newest window first. */
	private View find(String key, boolean byIdOnly) {
		List<View> roots = roots();
		// roots() ends with the newest window, so the loop runs backwards.
		for (int i = roots.size() - 1; i >= 0; i--) {
			View found = find(roots.get(i), key, byIdOnly);
			if (found != null) {
				return found;
			}
		}
		throw new IllegalArgumentException("no view " + key);
	}

	private View find(View view, String key, boolean byIdOnly) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Only positive ids can have resource names; getResourceEntryName throws for ids made in
		// code.
		if (view.getId() > 0 && view.getResources() != null) {
			try {
				if (key.equals(view.getResources().getResourceEntryName(view.getId()))) {
					return view;
				}
			} catch (RuntimeException e) {
				// an id made in code has no name
			}
		}
		// The whole text must match exactly.
		if (!byIdOnly && view instanceof TextView && key.equals(String.valueOf(((TextView) view).getText()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Later children are searched first, so a view drawn on top wins.
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View found = find(group.getChildAt(i), key, byIdOnly);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<View> roots() {
		try {
			// Reads WindowManagerGlobal's private list of attached root views (activities, dialogs
			// and popups) and copies it, so later attach or detach does not change the caller's
			// list.
			Class<?> global = Class.forName("android.view.WindowManagerGlobal");
			Object instance = global.getMethod("getInstance").invoke(null);
			java.lang.reflect.Field views = global.getDeclaredField("mViews");
			views.setAccessible(true);
			return new ArrayList<>((List<View>) views.get(instance));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	private void push(ActivityController<? extends Activity> controller) {
		stack.add(controller);
		// Registers the new activity as the task's top before anything else runs.
		setTop(controller.get());
		System.out.println("activity: " + controller.get().getClass().getSimpleName());
	}

	/** The running task's top activity, which the float checks before it shows. */
	private static void setTop(Activity activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// A single running task whose top is this activity.
		task.topActivity = activity.getComponentName();
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/** Runs the main looper for a while, its clock going on with real time, then reports what changed. */
	private void settle(int millis) throws Exception {
		// Each round advances the looper clock by 50 ms and sleeps 50 ms, so background threads
		// keep pace with it; 1000 ms gives 20 rounds.
		for (int i = 0; i < millis / 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			Intent service;
			// Started services are not run by Robolectric on their own here, so each one is built,
			// created and given startCommand with flags 0 and startId 1.
			while ((service = shadowOf(top().getApplication()).getNextStartedService()) != null) {
				Class<? extends Service> type = Class.forName(service.getComponent().getClassName())
						.asSubclass(Service.class);
				Robolectric.buildService(type, service).create().startCommand(0, 1);
			}
			Intent started = shadowOf(top()).getNextStartedActivity();
			// At most one activity starts per round; an intent without a component is taken from
			// the queue and dropped.
			if (started != null && started.getComponent() != null) {
				Class<? extends Activity> type = Class.forName(started.getComponent().getClassName())
						.asSubclass(Activity.class);
				// The old top is paused before the new activity is set up, as Android does.
				stack.get(stack.size() - 1).pause();
				push(Robolectric.buildActivity(type, started).setup());
			}
			while (stack.size() > 1 && top().isFinishing()) {
				ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
				// The result is read before teardown; the activity below is resumed and made the
				// task top before the finished one is stopped and destroyed.
				int code = shadowOf(done.get()).getResultCode();
				Intent data = shadowOf(done.get()).getResultIntent();
				done.pause();
				setTop(top());
				stack.get(stack.size() - 1).resume();
				done.stop().destroy();
				System.out.println("finished: " + done.get().getClass().getSimpleName() + " result " + code
						+ (data != null && data.getExtras() != null ? " " + data.getExtras() : ""));
			}
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			StringBuilder text = new StringBuilder();
			// A toast with no text but a custom view is reported through the texts of that view.
			if (ShadowToast.getTextOfLatestToast() != null) {
				text.append(' ').append(ShadowToast.getTextOfLatestToast());
			} else if (ShadowToast.getLatestToast().getView() != null) {
				texts(ShadowToast.getLatestToast().getView(), text);
			}
			System.out.println("toast:" + text);
		}
		CharSequence copied = ((ClipboardManager) top().getSystemService(Context.CLIPBOARD_SERVICE)).getText();
		if (copied != null && !copied.toString().equals(clipboard)) {
			clipboard = copied.toString();
			System.out.println("clipboard: " + clipboard);
		}
		List<View> roots = roots();
		// Forgets windows that are gone, so only the ones still attached are remembered.
		seen.keySet().retainAll(roots);
		for (View root : roots) {
			// put returns null only for a root not seen before; the top activity's own window is
			// not reported as a window.
			if (seen.put(root, true) == null && root.getRootView() != top().getWindow().getDecorView()) {
				StringBuilder texts = new StringBuilder();
				texts(root, texts);
				System.out.println("window:" + texts);
			}
		}
		if (top().isFinishing() && !finished) {
			finished = true;
			System.out.println("finished: " + top().getClass().getSimpleName());
		}
	}

	/**
	 * Depth-first in child order over visible views, giving for example " [OK] [Cancel]"; empty
	 * texts are skipped.
	 */
	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
