package cn.com.homedoor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import io.reactivex.Observable;

public class MHNetworkUtil {
    /**
     * The network's quality: 0 bad (none), 1 so-so, 2 good. Wi-Fi by its signal; a mobile
     * network is good on LTE and so-so otherwise.
     */
    public static Observable<Integer> getNetworkLevel(Context context) {
        return Observable.fromCallable(() -> {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return 0;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                return WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 3);
            }
            return info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE ? 2 : 1;
        });
    }
}
