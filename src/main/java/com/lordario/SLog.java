/*
 * Sends every message to android.util.Log under the one tag SLog, after formatting it with format.
 */
package com.lordario;

import android.util.Log;

/**
 * printf-style logging: SLog.d("cid: %s", cid). A message without arguments is logged as it is.
 */
public class SLog {
    private static final String TAG = "SLog";

    private static String format(String msg, Object... args) {
        // Without arguments String.format is skipped, so a literal % stays as written and a null
        // message logs as null. With arguments, a pattern that does not match them throws.
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        return String.format(msg, args);
    }

    public static void d(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void i(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void w(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }
}
