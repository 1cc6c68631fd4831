/*
 * Lists the device's cameras as VideoDeviceAndroid entries with their front-facing flag. It builds
 * a new list on each call, and returns an empty list when there are no cameras.
 */
package com.telvilix.mhsdk.config;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import org.linphone.VideoDeviceAndroid;

/**
 * The cameras, read afresh on each call, each as a VideoDeviceAndroid.
 */
public class VideoDeviceConfig {
    private static final VideoDeviceConfig INSTANCE = new VideoDeviceConfig();

    public static VideoDeviceConfig getInstance() {
        return INSTANCE;
    }

    public List<IMHVideoDevice> getVideoDevices() {
        List<IMHVideoDevice> devices = new ArrayList<>();
        // One CameraInfo is reused because getCameraInfo overwrites it for each id.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            devices.add(new VideoDeviceAndroid(id, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT));
        }
        return devices;
    }
}
