/*
 * Checks how the conference screen fragment's speak-mode and raise-hand controls follow the
 * conference data held by the test server. Each test opens a conference by id, taps controls and
 * waits for a label to change. It then reads the conference or member data back through conf and
 * member to confirm the write reached it. Conference c1001 shows the speak-mode switch and hides
 * the hand, and c1002 does the reverse, so the fixture data decides which controls a test can
 * reach.
 */
package com.telvilix.mhapp.conference.controller;

import static org.junit.Assert.*;

import android.view.View;

import com.telvilix.mhsdk.MHCore;
import com.telvilix.mhsdk.conf.IMHConference;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Speak mode, raising a hand, the apply-floor badge and the change events. */
@RunWith(RobolectricTestRunner.class)
public class SpeakModeTest extends ScreenTest {

    @Test
    public void theChairSwitchesTheModeAndTheBarFollowsTheServerUntilTheScreenCloses() {
        ConferenceNewFragment f = open("c1001");
        // In c1001 the speak-mode switch is visible and the hand switch is not; the second test
        // asserts the opposite for c1002.
        assertEquals(View.VISIBLE, f.laySwitchSpeakMode.getVisibility());
        assertNotEquals(View.VISIBLE, f.laySwitchHand.getVisibility());
        assertEquals("自由发言", text(f.txtCurrentSpeakMode));
        tap(f.laySwitchSpeakMode);
        // One tap moves the current mode to controlled speaking (控制发言), the switch then offers
        // free speaking (自由发言), and chairControl in the conference data becomes true.
        await(() -> text(f.txtCurrentSpeakMode).equals("控制发言"));
        assertEquals("自由发言", text(f.txtSwitchSpeakMode));
        assertTrue(conf("c1001").get("chairControl").getAsBoolean());
        tap(f.laySwitchSpeakMode);
        await(() -> text(f.txtCurrentSpeakMode).equals("自由发言"));
        // After teardown no EventBus subscriber may remain for chair-control changes; a leftover
        // one would keep getting events for a closed screen.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(IMHConference.MessageEventChairControlChange.class));
    }

    @Test
    public void aMutedMemberRaisesAHandAndTheBadgeAndTimerFollowTheCount() {
        ConferenceNewFragment f = open("c1002");
        assertEquals(View.VISIBLE, f.laySwitchHand.getVisibility());
        assertNotEquals(View.VISIBLE, f.laySwitchSpeakMode.getVisibility());
        // A hand can only be raised while muted (the third test shows the refusal otherwise), so
        // the test mutes first.
        tap(f.layChangeMic); // the screen unmuted me on opening
        await(() -> MHCore.getInstance().getConfService().getConference("c1002").getMyself().isMute());
        tap(f.laySwitchHand);
        await(() -> text(f.txtSwitchHand).equals("取消举手"));
        // Raising the hand sets appliedFloor for member 1001, shows the badge with a count of 1
        // and starts applyFloorTimer.
        assertTrue(member("c1002", 1001).get("appliedFloor").getAsBoolean());
        assertEquals(View.VISIBLE, f.ivHandupTips.getVisibility());
        assertEquals("1", text(f.txtHandupCountTips));
        assertNotNull(f.applyFloorTimer);
        tap(f.laySwitchHand);
        await(() -> text(f.txtSwitchHand).equals("举手"));
        // Cancelling brings the count back to zero, hides both badge views and clears the timer.
        assertEquals(View.GONE, f.ivHandupTips.getVisibility());
        assertEquals(View.GONE, f.txtHandupCountTips.getVisibility());
        assertNull(f.applyFloorTimer);
    }

    @Test
    public void anUnmutedMemberIsRefusedAndWithoutChairControlTheHandIsGrey() {
        ConferenceNewFragment f = open("c1002");
        await(() -> !MHCore.getInstance().getConfService().getConference("c1002").getMyself().isMute()); // the opening's unmute
        tap(f.laySwitchHand);
        // While unmuted, tapping the hand only shows this toast.
        assertEquals("您未被静音，可直接发言，无需申请", toast());
        // Editing the member data directly and then settling imitates a mute done by the chair
        // rather than by this client.
        member("c1002", 1001).addProperty("mute", true); // the chair mutes me
        settle("c1002");
        assertEquals("取消静音", text(f.txtChangeMic));
        assertTrue(f.getConferenceModel().getConference().getMyself().isMute());
        conf("c1002").addProperty("chairControl", false); // the chair switches it off
        // chairControl is changed in the data without an event, so it only takes effect once the
        // reload after this mic write runs.
        tap(f.layChangeMic); // a write, so a reload
        await(() -> !f.ivSwitchHand.isEnabled());
        assertEquals("举手", text(f.txtSwitchHand));
        // With chair control off, the hand is disabled, reset to 举手, drawn grey and not applied
        // for.
        assertEquals(f.getResources().getColor(com.telvilix.mhapp.R.color.gray), f.txtSwitchHand.getCurrentTextColor());
        assertFalse(member("c1002", 1001).get("appliedFloor").getAsBoolean());
    }

}
