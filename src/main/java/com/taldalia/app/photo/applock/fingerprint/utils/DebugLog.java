/*
 * Thin wrappers over android.util.Log that drop every message when the static mDEBUG flag is false
 * and turn a null message into an empty string. The upper-case methods do the logging, the
 * lower-case ones just forward to them, and the logD/logW helpers build one line from several
 * values and always log under the shared TAG.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import android.util.Log;

public class DebugLog {
    /**
     * Single switch read by every method before it calls Log; it is true by default, so all output
     * reaches logcat unless this is changed.
     */
    private static boolean mDEBUG = true;
    public static String TAG = "android.support.v4";

    public static void D(String tag, String s) {
        if (mDEBUG) {
            Log.d(tag, s != null ? s : "");
        }
    }

    /**
     * Appends the exception's message, or the word " null" when ex is null, before logging. Any
     * exception thrown while building or logging the text is swallowed, so a logging call never
     * propagates an error to its caller.
     */
    public static void D(String tag, String message, Exception ex) {
        try {
            if (ex != null) {
                message += ": " + ex.getMessage();
            } else {
                message += " null";
            }
            if (mDEBUG) {
                Log.d(tag, message);
            }
        } catch (Exception e) {
        }
    }

    public static void E(String tag, String s) {
        if (mDEBUG) {
            Log.e(tag, s != null ? s : "");
        }
    }

    public static void I(String tag, String s) {
        if (mDEBUG) {
            Log.i(tag, s != null ? s : "");
        }
    }

    public static void W(String tag, String s) {
        if (mDEBUG) {
            Log.w(tag, s != null ? s : "");
        }
    }

    public static void d(String tag, String s) {
        D(tag, s);
    }

    public static void e(String tag, String s) {
        E(tag, s);
    }

    public static void i(String tag, String s) {
        I(tag, s);
    }

    public static void w(String tag, String s) {
        W(tag, s);
    }

    public static void logD(String message, Exception ex) {
        if (ex != null) {
            d(TAG, message + ": " + ex.getMessage());
        } else {
            d(TAG, message + " null");
        }
    }

    /**
     * Null or empty input logs nothing, and null elements are skipped. For example, logD("a",
     * null, 3) logs "a | 3 | ", with a trailing separator after the last value.
     */
    public static void logD(Object... messageArr) {
        if (messageArr != null && messageArr.length != 0) {
            StringBuilder builder = new StringBuilder();
            for (Object message : messageArr) {
                if (message != null) {
                    builder.append(message.toString()).append(" | ");
                }
            }
            d(TAG, builder.toString());
        }
    }

    /**
     * Joins values the same way as logD(Object...), but at warning level, and it builds the text
     * before checking mDEBUG.
     */
    public static void logW(Object... messageArr) {
        StringBuilder tt = new StringBuilder();
        for (Object s : messageArr) {
            if (s != null) {
                tt.append(s.toString()).append(" | ");
            }
        }
        if (mDEBUG) {
            Log.w(TAG, tt.toString());
        }
    }
}
