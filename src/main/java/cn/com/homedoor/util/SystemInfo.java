package cn.com.homedoor.util;

import android.content.Context;
import android.provider.Settings;

public class SystemInfo {
    /** Whether the system's auto-rotate setting is on. */
    public static boolean isAutoRotate(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}
