// Plain stand-in for the native SIP/media core that keeps the state the app sets.
package org.linphone.core;

public class LinphoneCore {
    private int videoDevice, sharedFrames;
    private Object previewWindow;
    private LinphoneCall currentCall;
    private boolean micMuted, speaker = true, video = true, registered = true;
    private byte[] lastSharedFrame;

    public int getVideoDevice() { return videoDevice; }
    public void setVideoDevice(int id) { videoDevice = id; }
    public void setPreviewWindow(Object w) { previewWindow = w; }
    public Object getPreviewWindow() { return previewWindow; }
    public LinphoneCall getCurrentCall() { return currentCall; }
    /**
     * Here invite only records a new current call for the address and returns it, unlike the
     * Linphone core, which starts an outgoing SIP call.
     */
    public LinphoneCall invite(String address) { return currentCall = new LinphoneCall(address); }
    public void terminateCall() { currentCall = null; }
    public void muteMic(boolean muted) { micMuted = muted; }
    public boolean isMicMuted() { return micMuted; }
    public void enableSpeaker(boolean enable) { speaker = enable; }
    public boolean isSpeakerEnabled() { return speaker; }
    public void enableVideo(boolean enable) { video = enable; }
    public boolean isVideoEnabled() { return video; }
    public synchronized void sendSharedVideo(byte[] frame) { sharedFrames++; lastSharedFrame = frame; }
    public synchronized int getSharedVideoFrameCount() { return sharedFrames; }
    public synchronized byte[] getLastSharedVideoFrame() { return lastSharedFrame; }
    public void stopRegister() { registered = false; }
    public boolean isRegistered() { return registered; }
}
