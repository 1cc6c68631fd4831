package cn.com.homedoor.util;

public class Constants {
    /** The picked contact ids (a long[]) in a contact picker's result. */
    public static final String EXTRA_CONTACT_IDS = "extra_contact_ids";
    /** Set to keep the "network unavailable" toast from showing. */
    public static boolean hideNetworkTip = false;
}
