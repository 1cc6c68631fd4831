/*
 * Maps a camera id to a configured video device by scanning the device list and returning the
 * first match. A miss returns the shared illegal-device instance rather than null, so callers need
 * no null check.
 */
package cn.com.homedoor.videosource;

import com.telvilix.mhsdk.config.IMHVideoDevice;
import com.telvilix.mhsdk.config.VideoDeviceConfig;

import org.linphone.VideoDeviceAndroid;
import org.linphone.VideoDeviceIllegal;

/**
 * Finds a camera by id; an unknown id is the "no valid camera" device.
 */
public class VideoSourceManager {
    private static final VideoSourceManager INSTANCE = new VideoSourceManager();

    public static VideoSourceManager getInstance() {
        return INSTANCE;
    }

    public IMHVideoDevice getVideoDevice(int id) {
        for (IMHVideoDevice device : VideoDeviceConfig.getInstance().getVideoDevices()) {
            // The cast requires every configured device to be a VideoDeviceAndroid; any other type
            // throws ClassCastException.
            if (((VideoDeviceAndroid) device).getCameraId() == id) {
                return device;
            }
        }
        return VideoDeviceIllegal.getInstance();
    }
}
