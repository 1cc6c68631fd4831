/*
 * Process-wide static state for the SDK. init stores the application context and tracks the
 * resumed activity through lifecycle callbacks. The getters hand out that state and the
 * camera-list singleton, and the device checks read the UI mode or the build's phone flag. init
 * must run before getContext or getCurrentActivity return anything other than null, and before
 * isTvDevice can run.
 */
package com.telvilix.mhsdk.config;

import android.app.Activity;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The app's runtime state: its context, the activity in front, the cameras and its modes.
 */
public class MHAppRuntimeInfo {
    private static Context context;
    private static Activity currentActivity;
    private static boolean liveMode, teachingMode, subClassMode, confFinished;

    /** Called by the application once; from then on the resumed activity is the current one. */
    public static void init(Application app) {
        context = app;
        // Only resume and destroy change the current activity. Pausing or stopping leaves it
        // current until another activity resumes.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                currentActivity = a;
            }

            public void onActivityDestroyed(Activity a) {
                // The identity check keeps a later resumed activity current when an older one is
                // destroyed after it.
                if (currentActivity == a) currentActivity = null;
            }

            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityPaused(Activity a) {
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static VideoDeviceConfig getVideoDeviceConfig() {
        return VideoDeviceConfig.getInstance();
    }

    /**
     * Returns the same singleton as getVideoDeviceConfig.
     */
    public static VideoDeviceConfig getVideoDeviceManager() {
        return VideoDeviceConfig.getInstance();
    }

    public static boolean isLiveMode() {
        return liveMode;
    }

    public static boolean isTeachingMode() {
        return teachingMode;
    }

    public static boolean isSubClassMode() {
        return subClassMode;
    }

    /** Back to an ordinary conference: no live, teaching or sub-class mode. */
    public static void resetSpeakMode() {
        liveMode = false;
        teachingMode = false;
        subClassMode = false;
    }

    /** The core's one audio codec needs no choice here. */
    public static void checkAudioCodec() {
    }

    public static boolean isTvDevice() {
        // Reads the context stored by init, so a call before init throws.
        UiModeManager ui = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isBoxDevice() {
        // isPhone returns true, so this is false in this build.
        return !MHConstants.isPhone();
    }

    public static void setConfFinished(boolean finished) {
        confFinished = finished;
    }
}
