package com.telvilix.mhsdk.conf;

/** The user-chosen layout of member views. */
public class ConfLayoutControl {
    public static class MemberViewLayoutRect {
    }
}
