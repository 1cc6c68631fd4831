package com.telvilix.mhsdk.conf;

/** Sub-conferences (sub-classes) of a class conference. */
public class ConfChildrenChangeBean {
    public static class ConfChildren {
    }
}
