/*
 * Shared placeholder that reports not legal. Applying it hands camera id -1 to the main media
 * core.
 */
package org.linphone;

import com.telvilix.mhsdk.config.IMHVideoDevice;

/**
 * The "no valid camera" device, camera id -1.
 */
public class VideoDeviceIllegal implements IMHVideoDevice {
    private static final VideoDeviceIllegal INSTANCE = new VideoDeviceIllegal();

    public static VideoDeviceIllegal getInstance() {
        return INSTANCE;
    }

    public int getCameraId() {
        return -1;
    }

    @Override
    public boolean isLegal() {
        return false;
    }

    @Override
    public void apply() {
        // Makes the same call as VideoDeviceAndroid.apply, with -1 as the id.
        LinphoneManager.getLc().setVideoDevice(-1);
    }
}
