package com.telvilix.mhsdk.util;

import android.util.Log;

import java.util.Arrays;

/**
 * Logger taking any values; each call logs them under the caller's class and method.
 */
public class MxLog {
    private static final String TAG = "MX";

    public static void d(Object... args) {
        Log.d(TAG, format(args));
    }

    public static void info(Object... args) {
        Log.i(TAG, format(args));
    }

    public static void trace(Object... args) {
        Log.v(TAG, format(args));
    }

    private static String format(Object[] args) {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        return caller.getClassName() + "." + caller.getMethodName() + " " + Arrays.deepToString(args);
    }
}
