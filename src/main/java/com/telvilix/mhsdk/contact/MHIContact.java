package com.telvilix.mhsdk.contact;

public interface MHIContact {
    long getId();

    String getName();

    String getPhone();

    /** Whether this contact's box can be controlled locally. */
    boolean isControllable();
}
