package com.obralix.lock.themes.utils;

import android.util.Log;

public class DebugLog {
    private static boolean mDEBUG = true;
    public static String TAG = "LockThemes";

    /**
     * Joins the non-null messages with " | " into one debug line.
     */
    public static void logD(Object... messageArr) {
        if (!mDEBUG || messageArr == null || messageArr.length == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (Object message : messageArr) {
            if (message != null) {
                builder.append(message.toString()).append(" | ");
            }
        }
        Log.d(TAG, builder.toString());
    }
}
