/*
 * Holds one process-wide debug flag behind setDebug and isDebug, and wraps android.util.Log at
 * debug, warn and error level, passing tag and message straight through.
 */
package com.lanrevo.sdk;

import android.util.Log;

/**
 * Shared logging for the SDK. The debug logs stay off until setDebug(true) is called.
 */
public class Utile {
    private static boolean mDebug = false;

    public static void setDebug(boolean debug) {
        mDebug = debug;
    }

    public static boolean isDebug() {
        return mDebug;
    }

    public static void LogDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void LogWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void LogError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
