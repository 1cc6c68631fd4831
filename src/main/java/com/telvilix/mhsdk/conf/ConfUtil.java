package com.telvilix.mhsdk.conf;

public class ConfUtil {
    /** Whether I am in a sub-class rather than the main class of a class conference. */
    public static boolean imOtherThanMainClass(IMHConference conference) {
        return conference != null && conference.isLessonClass() && !conference.imMainClass();
    }
}
