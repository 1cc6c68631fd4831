// Plain stand-in for a call of the native SIP/media core that keeps the state the app sets.
package org.linphone.core;

public class LinphoneCall {
    private final String remoteAddress;
    private boolean playerMuted;
    private long lastMediaTime = System.currentTimeMillis();

    LinphoneCall(String remoteAddress) { this.remoteAddress = remoteAddress; }

    public String getRemoteAddress() { return remoteAddress; }
    public void mutePlayer(boolean muted) { playerMuted = muted; }
    public boolean isPlayerMuted() { return playerMuted; }
    public void onMediaReceived() { lastMediaTime = System.currentTimeMillis(); }
    public long getLastMediaTime() { return lastMediaTime; }
}
