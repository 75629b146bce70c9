/*
 * Wraps android.util.Log behind the static enabled switch; a null tag or message is dropped
 * silently instead of reaching Log.
 */
package cn.egame.terminal.usersdk.account;

import android.util.Log;

public class Logger {

  /**
   * Public and mutable; setting it to false silences every method here.
   */
  public static boolean enabled = true;

  public static void logDebug(String tag, String msg) {
    if (tag == null || msg == null) {
      return;
    }
    if (enabled) {
      Log.d ( tag, msg );
    }
  }

  public static void logInfo(String tag, String msg) {
    if (tag == null || msg == null) {
      return;
    }
    if (enabled) {
      Log.d ( tag, msg );
    }
  }

  public static void logVerbose(String tag, String msg) {
    if (tag == null || msg == null) {
      return;
    }
    if (enabled) {
      Log.d ( tag, msg );
    }
  }

  public static void logError(String tag, String msg) {
    if (tag == null || msg == null) {
      return;
    }
    if (enabled) {
      // logError alone writes at error level.
      Log.e ( tag, msg );
    }
  }
}
