package org.linphone;

import org.linphone.core.LinphoneCore;

/**
 * Holds the media cores: the main one, and a second one only for the preview window.
 */
public class LinphoneManager {
    private static LinphoneCore lc;
    private static LinphoneCore lc2;

    public static synchronized LinphoneCore getLc() {
        if (lc == null) lc = new LinphoneCore();
        return lc;
    }

    public static synchronized LinphoneCore getLc2() {
        if (lc2 == null) lc2 = new LinphoneCore();
        return lc2;
    }

    public static void stopRegisterSip() {
        getLc().stopRegister();
    }
}
