/*
 * Gives each activity its own lifecycle registry, driven by hand from the activity callbacks so
 * that lifecycle-aware observers follow it. On the way in, the event is sent after super. On the
 * way out, it is sent before super, so observers get ON_PAUSE, ON_STOP and ON_DESTROY before the
 * activity moves on. The progress handler is made on first use and kept for the activity's life.
 * changeOrientation flips the requested orientation based on the current configuration.
 */
package cn.com.homedoor.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The app's activities: a lifecycle owner (the scope of their subscriptions) with a progress
 * dialog, and able to turn the screen.
 */
public class BaseActivity extends Activity implements LifecycleOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private ProgressHandler progressHandler;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public ProgressHandler getProgressHandler() {
        // Made on first use, so an activity that never shows progress never builds one; later
        // calls reuse the same handler.
        if (progressHandler == null) progressHandler = new ProgressHandler(this);
        return progressHandler;
    }

    /** Turns the screen to the other orientation. */
    public void changeOrientation() {
        // Any orientation other than landscape, including undefined, counts as portrait here and
        // so requests landscape.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }
}
