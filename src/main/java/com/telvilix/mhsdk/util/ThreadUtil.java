/*
 * Runs work on the main looper, now or after a delay, or hands it to a new thread once the delay
 * ends.
 */
package com.telvilix.mhsdk.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runDelayed(long delayMs, Runnable r) {
        MAIN.postDelayed(r, delayMs);
    }

    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    public static void runDelayedIn(long delayMs, Types.ThreadMode mode, Runnable r) {
        // The delay always elapses on the main looper. Any mode other than MAIN_THREAD, null
        // included, then starts a fresh thread.
        if (mode == Types.ThreadMode.MAIN_THREAD) runDelayed(delayMs, r);
        else runDelayed(delayMs, () -> new Thread(r).start());
    }
}
