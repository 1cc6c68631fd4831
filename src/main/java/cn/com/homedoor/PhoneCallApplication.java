/*
 * Holds the single application object for static access, sets up the SDK runtime info, and tracks
 * a network status code. The code is read once at start and again on each connectivity broadcast.
 * A package-local broadcast goes out only when the code changes, and listeners then call
 * getNetStatus for the new value.
 */
package cn.com.homedoor;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvilix.mhsdk.config.MHAppRuntimeInfo;

/**
 * The app. It keeps the network status and broadcasts "cn.com.homedoor.network.status" when it
 * changes.
 */
public class PhoneCallApplication extends Application {
    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    private static PhoneCallApplication instance;
    private int netStatus;

    public static PhoneCallApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MHAppRuntimeInfo.init(this);
        // Seeded before the receiver is registered, so the first connectivity broadcast is
        // compared against a real reading and not the default 0, which would mean connected.
        netStatus = readNetStatus();
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int status = readNetStatus();
                // Several connectivity broadcasts can give the same result, so comparing codes
                // means listeners hear only real changes, e.g. 0 to 1 when the active network
                // drops.
                if (status != netStatus) {
                    netStatus = status;
                    // setPackage limits the broadcast to this app's own receivers.
                    sendBroadcast(new Intent("cn.com.homedoor.network.status").setPackage(getPackageName()));
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** 0 connected; 1 no network; 2 a network that is not connected; 3 connecting. */
    public int getNetStatus() {
        return netStatus;
    }

    /**
     * Maps the active network to the codes on getNetStatus. No active network gives 1 and a
     * connected one gives 0. Otherwise it gives 3 while connecting and 2 when neither.
     */
    private int readNetStatus() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null) return 1;
        if (info.isConnected()) return 0;
        return info.isConnectedOrConnecting() ? 3 : 2;
    }
}
