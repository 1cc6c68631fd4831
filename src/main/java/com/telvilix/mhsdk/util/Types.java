/*
 * Chooses where ThreadUtil.runDelayedIn runs a delayed task: on the main looper or on a new
 * thread.
 */
package com.telvilix.mhsdk.util;

public class Types {
    public enum ThreadMode {MAIN_THREAD, BACKGROUND}
}
