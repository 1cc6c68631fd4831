package com.telvilix.mhsdk.group;

public interface MHIGroup {
    String getId();

    int getMemberCount();

    /** A group made for one conference only. */
    boolean isTemporary();

    boolean isInactive();
}
