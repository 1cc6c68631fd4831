/*
 * A camera entry from VideoDeviceConfig. apply hands its id to the main media core, and equality
 * ignores the front flag.
 */
package org.linphone;

import com.telvilix.mhsdk.config.IMHVideoDevice;

/**
 * One android.hardware.Camera, equal by camera id.
 */
public class VideoDeviceAndroid implements IMHVideoDevice {
    private final int cameraId;
    private final boolean front;

    public VideoDeviceAndroid(int cameraId, boolean front) {
        this.cameraId = cameraId;
        this.front = front;
    }

    @Override
    public boolean isLegal() {
        return true;
    }

    @Override
    public void apply() {
        LinphoneManager.getLc().setVideoDevice(cameraId);
    }

    public boolean isFrontCamera() {
        return front;
    }

    public int getCameraId() {
        return cameraId;
    }

    @Override
    public boolean equals(Object o) {
        // Equal by id alone, so two entries for camera 1 match whatever their front flag; hashCode
        // returns the id to agree with this.
        return o instanceof VideoDeviceAndroid && ((VideoDeviceAndroid) o).cameraId == cameraId;
    }

    @Override
    public int hashCode() {
        return cameraId;
    }
}
