package cn.com.homedoor.util;

import com.telvilix.mhsdk.conf.IMHConference;

public class UserPermissionUtil {
    /** The grid (split) screen is not offered while everyone must see one screen (all strictly in sync). */
    public static boolean isSplitScreenAllowed(IMHConference conference) {
        return conference != null && !conference.isAllStrictSync();
    }
}
