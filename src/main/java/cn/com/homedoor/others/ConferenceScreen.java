package cn.com.homedoor.others;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The pager's screens, in pager order.
 */
public class ConferenceScreen {
    public enum ConferenceScreenEnum {
        /** The main layout: the speaker and members by the conference's layout type. */
        MAIN,
        /** The grid of all members (split screen). */
        GRID
    }

    private static final List<ConferenceScreenEnum> SCREENS =
            Collections.unmodifiableList(Arrays.asList(ConferenceScreenEnum.MAIN, ConferenceScreenEnum.GRID));

    public static List<ConferenceScreenEnum> getScreens() {
        return SCREENS;
    }
}
