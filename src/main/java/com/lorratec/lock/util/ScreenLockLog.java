/*
 * Writes info messages to Logcat under one shared tag.
 */
package com.lorratec.lock.util;

import android.util.Log;

public class ScreenLockLog {
    private static final String TAG = "ScreenLock";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
