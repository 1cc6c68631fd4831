/*
 * Checks the conference enums' conversions between constants and wire values. valueOf(int) maps a
 * number to its constant, getValue gives the number or string back, and a number with no constant
 * gives null rather than throwing.
 */
package com.telvilix.mhsdk.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The conference enums' wire values. */
public class ConferenceEnumsTest {

    @Test
    public void wireValuesMapBothWays() {
        assertEquals(IMHConference.LayoutType.TILE_4, IMHConference.LayoutType.valueOf(104));
        assertEquals(0, IMHConference.LayoutType.PIP.getValue());
        assertEquals(4, IMHConference.LayoutType.GRID_2X2.getValue());
        // 999 is itself mapped to OTHER; valueOf(0) below still gives null, so OTHER is no
        // catch-all.
        assertEquals(IMHConference.ReleaseCause.OTHER, IMHConference.ReleaseCause.valueOf(999));
        assertEquals(IMHConference.PollType.TYPE_1BY1, IMHConference.PollType.valueOf(0x7FFFFFFE));
        assertEquals("E-GOV", IMHConference.ConfScenes.E_GOV.getValue());
        assertEquals("OBSERVED", IMHConference.ConfMode.OBSERVED.getValue());
    }

    @Test
    public void anUnknownValueFindsNoConstant() {
        assertNull(IMHConference.LayoutType.valueOf(5));
        assertNull(IMHConference.ReleaseCause.valueOf(0));
    }
}
