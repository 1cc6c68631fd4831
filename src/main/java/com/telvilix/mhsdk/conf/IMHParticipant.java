package com.telvilix.mhsdk.conf;

/**
 * A member of a conference.
 */
public interface IMHParticipant {
    long getContactId();

    String getName();

    boolean isInConf();

    boolean isMute();

    boolean isAppliedFloor();

    /** An observer (patrol) member, who watches but may not act. */
    boolean isObservedType();

    boolean isMyself();
}
