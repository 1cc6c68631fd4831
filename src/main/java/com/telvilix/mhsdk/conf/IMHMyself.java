package com.telvilix.mhsdk.conf;

/**
 * The local member.
 */
public interface IMHMyself extends IMHParticipant {
    /** The member id the server gave; 0 while it is not known. */
    int getMemberId();

    boolean isVideoEnabled();
}
