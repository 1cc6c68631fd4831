package com.telvilix.mhsdk.config;

/**
 * A video source (a camera) that can be checked and applied to the media core.
 */
public interface IMHVideoDevice {
    /** False for the "no valid camera" device. */
    boolean isLegal();

    /** Makes this device the core's current video device. */
    void apply();
}
