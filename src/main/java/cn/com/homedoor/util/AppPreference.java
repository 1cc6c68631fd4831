package cn.com.homedoor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvilix.mhsdk.config.MHAppRuntimeInfo;

/**
 * The app's settings, kept in its shared preferences.
 */
public class AppPreference {
    private static AppPreference instance;
    /** Whether a conference may be shown in landscape. */
    public final BoolPref confLandscape = new BoolPref("conf_landscape", true);
    /** Whether the bar has the members button. */
    public final BoolPref showConfMember = new BoolPref("show_conf_member", true);

    public static synchronized AppPreference getInstance() {
        if (instance == null) instance = new AppPreference();
        return instance;
    }

    private static SharedPreferences prefs() {
        return MHAppRuntimeInfo.getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public static class BoolPref {
        private final String key;
        private final boolean def;

        BoolPref(String key, boolean def) {
            this.key = key;
            this.def = def;
        }

        public boolean get() {
            return prefs().getBoolean(key, def);
        }
    }
}
